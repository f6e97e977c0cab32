/*
 * Unlock reply; its one field is the remark string.
 */
package com.selrenix.acekid.entity;

public class UnlockImageEntity {
    public String remark;
}
