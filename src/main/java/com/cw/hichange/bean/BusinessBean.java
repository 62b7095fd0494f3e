/*
 * Holds a paged listing reply. An int status and a message wrap a DataBean with page and count
 * numbers and a list of MerchantsBean entries. Each entry carries location, contact, opening-time
 * and price fields, plus its own list of CabinetBean entries. Every level is a plain mutable
 * holder whose getters return the stored field itself, including both lists, so changes a caller
 * makes to a returned list are seen by the bean. toString walks down all three levels, so printing
 * the outer object prints every merchant and every cabinet.
 */
package com.cw.hichange.bean;

import java.util.List;

public class BusinessBean {

    /**
     * Primitive int, so it is 0 until set, and a missing value and an explicit zero cannot be told
     * apart.
     */
    private int status;
    private String message;
    /**
     * Null until setData runs, so reading getData().getMerchants() without a null check can throw.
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
     * For example, status 1, message ok and no data print as BusinessBean{status=1, message='ok',
     * data=null}. With data set, the nested DataBean text replaces null.
     */
    @Override
    public String toString() {
        return "BusinessBean{" +
                "status=" + status +
                ", message='" + message + '\'' +
                ", data=" + data +
                '}';
    }

    /**
     * This DataBean is a separate type from the ones nested in AlipayBean and CabinetBean. Outside
     * this file it has to be named BusinessBean.DataBean.
     */
    public static class DataBean {

        /**
         * page and count are stored exactly as given. Nothing in this class ties count to the size
         * of the merchants list.
         */
        private int page;
        private int count;
        /**
         * Null until setMerchants runs. In toString, a null list prints as null, while an empty
         * list prints as [].
         */
        private List<MerchantsBean> merchants;

        public int getPage() {
            return page;
        }

        public void setPage(int page) {
            this.page = page;
        }

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }

        /**
         * Returns the same list object that is stored, not a copy, so adding or removing entries
         * through it changes this bean.
         */
        public List<MerchantsBean> getMerchants() {
            return merchants;
        }

        /**
         * Keeps the caller's list reference, so later edits the caller makes to that list show up
         * here as well.
         */
        public void setMerchants(List<MerchantsBean> merchants) {
            this.merchants = merchants;
        }

        /**
         * The list's own toString calls each MerchantsBean toString, which in turn prints every
         * cabinet. Output length grows with merchants times cabinets.
         */
        @Override
        public String toString() {
            return "DataBean{" +
                    "page=" + page +
                    ", count=" + count +
                    ", merchants=" + merchants +
                    '}';
        }

        /**
         * Static nested type, so entries are created without a DataBean instance and can be moved
         * between lists freely.
         */
        public static class MerchantsBean {

            /**
             * A double, unlike the other numeric fields, so it can hold fractions. It reads 0.0
             * when never set.
             */
            private double distance_sort;
            private int id;
            private String merchants_name;
            /**
             * longitude and latitude are kept as Strings, so any distance or map arithmetic must
             * parse them first. A malformed value only fails at that parse, not when it is stored.
             */
            private String longitude;
            private String latitude;
            private String picture;
            private String ad_message;
            /**
             * Declared as Object, so it accepts any value type. toString prints it through that
             * value's own toString, without quotes, and shows null unquoted.
             */
            private Object advertising_image;
            private String merchants_phone;
            private String addr;
            /**
             * shopstart and shopend are ints stored as given. Both read 0 when never set.
             */
            private int shopstart;
            private int shopend;
            /**
             * Held as a String rather than a number, so it must be parsed before any comparison or
             * sum.
             */
            private String averageprice;
            private String address;
            /**
             * Null until setCabinet runs. toString prints it through the list's toString, which
             * lists each nested CabinetBean.
             */
            private List<CabinetBean> cabinet;


            public double getDistance_sort() {
                return distance_sort;
            }

            public void setDistance_sort(double distance_sort) {
                this.distance_sort = distance_sort;
            }

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getMerchants_name() {
                return merchants_name;
            }

            public void setMerchants_name(String merchants_name) {
                this.merchants_name = merchants_name;
            }

            public String getLongitude() {
                return longitude;
            }

            public void setLongitude(String longitude) {
                this.longitude = longitude;
            }

            public String getLatitude() {
                return latitude;
            }

            public void setLatitude(String latitude) {
                this.latitude = latitude;
            }

            public String getPicture() {
                return picture;
            }

            public void setPicture(String picture) {
                this.picture = picture;
            }

            public String getAd_message() {
                return ad_message;
            }

            public void setAd_message(String ad_message) {
                this.ad_message = ad_message;
            }

            public Object getAdvertising_image() {
                return advertising_image;
            }

            public void setAdvertising_image(Object advertising_image) {
                this.advertising_image = advertising_image;
            }

            public String getMerchants_phone() {
                return merchants_phone;
            }

            public void setMerchants_phone(String merchants_phone) {
                this.merchants_phone = merchants_phone;
            }

            public String getAddr() {
                return addr;
            }

            public void setAddr(String addr) {
                this.addr = addr;
            }

            public int getShopstart() {
                return shopstart;
            }

            public void setShopstart(int shopstart) {
                this.shopstart = shopstart;
            }

            public int getShopend() {
                return shopend;
            }

            public void setShopend(int shopend) {
                this.shopend = shopend;
            }

            public String getAverageprice() {
                return averageprice;
            }

            public void setAverageprice(String averageprice) {
                this.averageprice = averageprice;
            }

            public String getAddress() {
                return address;
            }

            public void setAddress(String address) {
                this.address = address;
            }

            /**
             * Returns the stored list itself, so callers share it with this entry.
             */
            public List<CabinetBean> getCabinet() {
                return cabinet;
            }

            public void setCabinet(List<CabinetBean> cabinet) {
                this.cabinet = cabinet;
            }

            /**
             * Quotes every String field but not the int, double, Object or list fields. A null
             * String therefore prints as 'null', while a null Object or list prints as plain null.
             */
            @Override
            public String toString() {
                return "MerchantsBean{" +
                        "distance_sort=" + distance_sort +
                        ", id=" + id +
                        ", merchants_name='" + merchants_name + '\'' +
                        ", longitude='" + longitude + '\'' +
                        ", latitude='" + latitude + '\'' +
                        ", picture='" + picture + '\'' +
                        ", ad_message='" + ad_message + '\'' +
                        ", advertising_image=" + advertising_image +
                        ", merchants_phone='" + merchants_phone + '\'' +
                        ", addr='" + addr + '\'' +
                        ", shopstart=" + shopstart +
                        ", shopend=" + shopend +
                        ", averageprice='" + averageprice + '\'' +
                        ", address='" + address + '\'' +
                        ", cabinet=" + cabinet +
                        '}';
            }

            /**
             * Shares its simple name with the top-level CabinetBean in the same package. Inside
             * MerchantsBean, the bare name means this nested type, because member types shadow
             * package types. Elsewhere in the package, the bare name means the top-level class,
             * and this one must be written BusinessBean.DataBean.MerchantsBean.CabinetBean.
             */
            public static class CabinetBean {

                private String cabinet_id;
                /**
                 * These int fields all read 0 until set, so an absent value cannot be told apart
                 * from 0.
                 */
                private int online;
                private int sid;
                private int is_delete;
                private String model;
                private int status;
                private int devicenum;
                /**
                 * Typed Object like advertising_image, so any value type is accepted, and toString
                 * prints it unquoted.
                 */
                private Object heartbeattime;


                public String getCabinet_id() {
                    return cabinet_id;
                }

                public void setCabinet_id(String cabinet_id) {
                    this.cabinet_id = cabinet_id;
                }

                public int getOnline() {
                    return online;
                }

                public void setOnline(int online) {
                    this.online = online;
                }

                public int getSid() {
                    return sid;
                }

                public void setSid(int sid) {
                    this.sid = sid;
                }

                public int getIs_delete() {
                    return is_delete;
                }

                public void setIs_delete(int is_delete) {
                    this.is_delete = is_delete;
                }

                public String getModel() {
                    return model;
                }

                public void setModel(String model) {
                    this.model = model;
                }

                public int getStatus() {
                    return status;
                }

                public void setStatus(int status) {
                    this.status = status;
                }

                public int getDevicenum() {
                    return devicenum;
                }

                public void setDevicenum(int devicenum) {
                    this.devicenum = devicenum;
                }

                public Object getHeartbeattime() {
                    return heartbeattime;
                }

                public void setHeartbeattime(Object heartbeattime) {
                    this.heartbeattime = heartbeattime;
                }

                /**
                 * Produces the innermost piece of the listing's printed tree. For example,
                 * cabinet_id A1 with every other field unset prints as
                 * CabinetBean{cabinet_id='A1', online=0, sid=0, is_delete=0, model='null',
                 * status=0, devicenum=0, heartbeattime=null}.
                 */
                @Override
                public String toString() {
                    return "CabinetBean{" +
                            "cabinet_id='" + cabinet_id + '\'' +
                            ", online=" + online +
                            ", sid=" + sid +
                            ", is_delete=" + is_delete +
                            ", model='" + model + '\'' +
                            ", status=" + status +
                            ", devicenum=" + devicenum +
                            ", heartbeattime=" + heartbeattime +
                            '}';
                }
            }
        }
    }
}
