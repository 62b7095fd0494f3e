/*
 * Holds merchant details as a list under data, so a caller must check for null or an empty list
 * before reading the first element. Hours, price and coordinates are text and need parsing before
 * use.
 */
package com.cw.hichange.bean;

import java.util.List;

/**
 * Merchant details; shopstart/shopend are hours as text ("900" = 9:00).
 */
public class FindDetailsBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String merchants_name;
        private double distance_sort;
        private String ad_message;
        /**
         * Parse and split: 900 / 100 = 9 hours and 900 % 100 = 0 minutes; 1730 gives 17:30.
         * Integer.parseInt throws on null or non-digit text.
         */
        private String shopstart;
        private String shopend;
        private String merchants_phone;
        private String address;
        private String averageprice;
        private String picture;
        /**
         * Latitude and longitude are text; Double.parseDouble throws on null or malformed text, so
         * guard before building a map position.
         */
        private String latitude;
        private String longitude;

        public String getMerchants_name() {
            return merchants_name;
        }

        public double getDistance_sort() {
            return distance_sort;
        }

        public String getAd_message() {
            return ad_message;
        }

        public String getShopstart() {
            return shopstart;
        }

        public String getShopend() {
            return shopend;
        }

        public String getMerchants_phone() {
            return merchants_phone;
        }

        public String getAddress() {
            return address;
        }

        public String getAverageprice() {
            return averageprice;
        }

        public String getPicture() {
            return picture;
        }

        public String getLatitude() {
            return latitude;
        }

        public String getLongitude() {
            return longitude;
        }
    }
}
