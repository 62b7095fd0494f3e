package com.cw.hichange.bean;

/**
 * Lease order created from a scanned cabinet.
 */
public class ScanBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String order_no;

        public String getOrder_no() {
            return order_no;
        }
    }
}
