package com.selrenix.acekid.entity;

/**
 * Envelope of every API reply: code 0 carries data, other codes a message.
 */
public class ApiResponse<T> {
    public int code;
    public String msg;
    /**
     * This is read only when code is 0. Otherwise msg says why.
     */
    public T data;
}
