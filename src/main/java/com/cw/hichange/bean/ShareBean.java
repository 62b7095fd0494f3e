/*
 * Holds invitation figures: count is the number of invited users as an int, while sum is text and
 * needs parsing before arithmetic.
 */
package com.cw.hichange.bean;

/**
 * Invitation figures: invited users and reward sum.
 */
public class ShareBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private int count;
        private String sum;

        public int getCount() {
            return count;
        }

        public String getSum() {
            return sum;
        }
    }
}
