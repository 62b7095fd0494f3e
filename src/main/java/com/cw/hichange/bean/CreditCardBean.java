/*
 * data arrives as one encrypted string; CardBean is the shape of each element once that string is
 * decrypted and read as a JSON array. Nothing here decrypts, so callers must do that before
 * parsing.
 */
package com.cw.hichange.bean;

/**
 * Saved cards reply: data is the DES text of a JSON array of CardBean.
 */
public class CreditCardBean {

    private String data;

    public String getData() {
        return data;
    }

    public static class CardBean {

        private int id;
        private String card_no_unencrypted;
        private String card_encrypted;
        /**
         * expiry_month and expiry_year are ints, so an absent value reads as 0 rather than null.
         */
        private int expiry_month;
        private int expiry_year;
        private String security_code;

        public int getId() {
            return id;
        }

        public String getCard_no_unencrypted() {
            return card_no_unencrypted;
        }

        public String getCard_encrypted() {
            return card_encrypted;
        }

        public int getExpiry_month() {
            return expiry_month;
        }

        public int getExpiry_year() {
            return expiry_year;
        }

        public String getSecurity_code() {
            return security_code;
        }
    }
}
