/*
 * Holds a reply about a single cabinet. Status and message wrap a DataBean with the cabinet id and
 * several int fields, plus exactly one nested MerchantsBean with name, picture and pricing fields.
 * Each level holds one object rather than a list, and the getters return the stored references
 * directly. toString prints the outer fields, then the data fields, then the merchant fields, each
 * level nested inside the one before.
 */
package com.cw.hichange.bean;

/**
 * An unrelated top-level type that shares its simple name with the cabinet entry nested in
 * BusinessBean. The two have different fields, so a wrong import compiles only until a missing
 * accessor is called.
 */
public class CabinetBean {

    /**
     * Primitive int, so it is 0 until setStatus runs.
     */
    private int status;
    private String message;
    /**
     * Null until setData is called, so getData().getMerchants() needs a null check first.
     */
    private DataBean data;


    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * For example, status 0, message null and no data print as CabinetBean{status=0,
     * message='null', data=null}.
     */
    @Override
    public String toString() {
        return "CabinetBean{" +
                "status=" + status +
                ", message='" + message + '\'' +
                ", data=" + data +
                '}';
    }

    /**
     * A separate type from the DataBean classes in AlipayBean and BusinessBean. Outside this file
     * it must be named CabinetBean.DataBean.
     */
    public static class DataBean {

        /**
         * Held as a String, while sid and aid are ints. Comparisons with the nested cabinet in
         * BusinessBean work because that class also stores cabinet_id as a String.
         */
        private String cabinet_id;
        private int sid;
        private int aid;
        /**
         * Like the other int fields here, it reads 0 until set, so an unset value and 0 cannot be
         * told apart.
         */
        private int is_delete;
        private int devicenum;
        private int online;
        private int status;
        /**
         * Holds a single MerchantsBean, not a list. It stays null until setMerchants runs, and
         * toString then prints merchants=null.
         */
        private MerchantsBean merchants;


        public String getCabinet_id() {
            return cabinet_id;
        }

        public void setCabinet_id(String cabinet_id) {
            this.cabinet_id = cabinet_id;
        }

        public int getSid() {
            return sid;
        }

        public void setSid(int sid) {
            this.sid = sid;
        }

        public int getAid() {
            return aid;
        }

        public void setAid(int aid) {
            this.aid = aid;
        }

        public int getIs_delete() {
            return is_delete;
        }

        public void setIs_delete(int is_delete) {
            this.is_delete = is_delete;
        }

        public int getDevicenum() {
            return devicenum;
        }

        public void setDevicenum(int devicenum) {
            this.devicenum = devicenum;
        }

        public int getOnline() {
            return online;
        }

        public void setOnline(int online) {
            this.online = online;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public MerchantsBean getMerchants() {
            return merchants;
        }

        public void setMerchants(MerchantsBean merchants) {
            this.merchants = merchants;
        }

        /**
         * Prints the nested MerchantsBean through its own toString, so the merchant's fields
         * appear inside this DataBean's braces.
         */
        @Override
        public String toString() {
            return "DataBean{" +
                    "cabinet_id='" + cabinet_id + '\'' +
                    ", sid=" + sid +
                    ", aid=" + aid +
                    ", is_delete=" + is_delete +
                    ", devicenum=" + devicenum +
                    ", online=" + online +
                    ", status=" + status +
                    ", merchants=" + merchants +
                    '}';
        }

        /**
         * A different type from BusinessBean.DataBean.MerchantsBean, with pricing fields instead
         * of location fields. The two cannot be passed in place of each other.
         */
        public static class MerchantsBean {

            private String merchants_name;
            private String name;
            private String picture;
            private int is_delete;
            /**
             * per_deposit, per_price and per_ceiling are Strings, so any charge computed from them
             * needs a parse first. A non-numeric value fails only at that parse.
             */
            private String per_deposit;
            private String per_price;
            /**
             * per_billingunit, per_billingtime and per_freetime are ints stored as given. Each
             * reads 0 when never set.
             */
            private int per_billingunit;
            private int per_billingtime;
            private int per_freetime;
            private String per_ceiling;
            /**
             * mode, brokerage and salesman are plain ints with no range enforced here, and they
             * default to 0.
             */
            private int mode;
            private int brokerage;
            private int salesman;

            public String getMerchants_name() {
                return merchants_name;
            }

            public void setMerchants_name(String merchants_name) {
                this.merchants_name = merchants_name;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getPicture() {
                return picture;
            }

            public void setPicture(String picture) {
                this.picture = picture;
            }

            public int getIs_delete() {
                return is_delete;
            }

            public void setIs_delete(int is_delete) {
                this.is_delete = is_delete;
            }

            public String getPer_deposit() {
                return per_deposit;
            }

            public void setPer_deposit(String per_deposit) {
                this.per_deposit = per_deposit;
            }

            public String getPer_price() {
                return per_price;
            }

            public void setPer_price(String per_price) {
                this.per_price = per_price;
            }

            public int getPer_billingunit() {
                return per_billingunit;
            }

            public void setPer_billingunit(int per_billingunit) {
                this.per_billingunit = per_billingunit;
            }

            public int getPer_billingtime() {
                return per_billingtime;
            }

            public void setPer_billingtime(int per_billingtime) {
                this.per_billingtime = per_billingtime;
            }

            public int getPer_freetime() {
                return per_freetime;
            }

            public void setPer_freetime(int per_freetime) {
                this.per_freetime = per_freetime;
            }

            public String getPer_ceiling() {
                return per_ceiling;
            }

            public void setPer_ceiling(String per_ceiling) {
                this.per_ceiling = per_ceiling;
            }

            public int getMode() {
                return mode;
            }

            public void setMode(int mode) {
                this.mode = mode;
            }

            public int getBrokerage() {
                return brokerage;
            }

            public void setBrokerage(int brokerage) {
                this.brokerage = brokerage;
            }

            public int getSalesman() {
                return salesman;
            }

            public void setSalesman(int salesman) {
                this.salesman = salesman;
            }

            /**
             * Quotes the five String fields but not the ints. For example, a null per_price prints
             * as per_price='null', while an unset mode prints as mode=0.
             */
            @Override
            public String toString() {
                return "MerchantsBean{" +
                        "merchants_name='" + merchants_name + '\'' +
                        ", name='" + name + '\'' +
                        ", picture='" + picture + '\'' +
                        ", is_delete=" + is_delete +
                        ", per_deposit='" + per_deposit + '\'' +
                        ", per_price='" + per_price + '\'' +
                        ", per_billingunit=" + per_billingunit +
                        ", per_billingtime=" + per_billingtime +
                        ", per_freetime=" + per_freetime +
                        ", per_ceiling='" + per_ceiling + '\'' +
                        ", mode=" + mode +
                        ", brokerage=" + brokerage +
                        ", salesman=" + salesman +
                        '}';
            }
        }
    }
}
