/*
 * Holds the rental guide reply: a status code plus, under data, the HTML of the borrow and return
 * tabs.
 */
package com.cw.hichange.bean;

import com.google.gson.annotations.SerializedName;

/**
 * Rental guide: HTML of the borrow and return tabs.
 */
public class GuideBean {

    private int status;
    private DataBean data;

    public int getStatus() {
        return status;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String borrow;
        /**
         * return is a Java keyword, so the JSON key return is mapped onto returnX.
         */
        @SerializedName("return")
        private String returnX;

        public String getBorrow() {
            return borrow;
        }

        public String getReturnX() {
            return returnX;
        }
    }
}
