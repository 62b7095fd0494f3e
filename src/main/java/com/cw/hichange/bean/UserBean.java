package com.cw.hichange.bean;

/**
 * User reply: data is the DES text of UserBeanData JSON.
 */
public class UserBean {

    private String data;

    public String getData() {
        return data;
    }

    /**
     * The signed-in user (also cached as JSON in PreferenceUtil under this class name).
     */
    public static class UserBeanData {

        private int id;
        private String name;
        private String mobile;
        private String email;
        private String picture;
        private String country_code;
        private String balance;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getMobile() {
            return mobile;
        }

        public String getEmail() {
            return email;
        }

        public String getPicture() {
            return picture;
        }

        public String getCountry_code() {
            return country_code;
        }

        public String getBalance() {
            return balance;
        }
    }
}
