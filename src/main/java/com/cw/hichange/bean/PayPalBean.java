/*
 * Holds the client token under data; check data and client_token for null before starting the
 * payment client.
 */
package com.cw.hichange.bean;

/**
 * Braintree client token.
 */
public class PayPalBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String client_token;

        public String getClient_token() {
            return client_token;
        }
    }
}
