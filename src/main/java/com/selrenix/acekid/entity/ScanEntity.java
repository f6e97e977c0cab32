package com.selrenix.acekid.entity;

/**
 * What a scanned QR code holds (JSON).
 */
public class ScanEntity {
    /**
     * This is parsed from the scanned text. data carries the packet and record ids.
     */
    public String action;
    public Data data;

    public static class Data {
        public int packet_id;
        public int record_id;
    }
}
