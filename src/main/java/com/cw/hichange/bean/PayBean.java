/*
 * Holds the payment token under data; check data and payment_token for null before starting
 * payment.
 */
package com.cw.hichange.bean;

/**
 * 2C2P payment token.
 */
public class PayBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String payment_token;

        public String getPayment_token() {
            return payment_token;
        }
    }
}
