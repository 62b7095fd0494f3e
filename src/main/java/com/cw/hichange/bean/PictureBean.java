/*
 * Holds the address of an uploaded picture under data; data is null when the reply has none.
 */
package com.cw.hichange.bean;

/**
 * Uploaded picture.
 */
public class PictureBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String url;

        public String getUrl() {
            return url;
        }
    }
}
