/*
 * Models two separate replies: the coupon list under data, and messageBean, which carries only the
 * text returned after redeeming a code. messageBean is nested only for grouping and shares nothing
 * with DataBean.
 */
package com.cw.hichange.bean;

import java.util.List;

/**
 * Coupon list page; messageBean is the reply to redeeming a code.
 */
public class CouponsBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        /**
         * status: 0 unused, 1 used, 2 expired, 3 invalid; channel: 1 borrow, 2 merchant; expire_time
         * in seconds.
         */
        public static class ListBean {

            private String name;
            private String coupons_no;
            private int status;
            /**
             * An int holds at most 2147483647, so multiply by 1000L, not 1000, when making
             * milliseconds, or the int product overflows to a wrong, possibly negative, time.
             */
            private int expire_time;
            private int channel;

            public String getName() {
                return name;
            }

            public String getCoupons_no() {
                return coupons_no;
            }

            public int getStatus() {
                return status;
            }

            public int getExpire_time() {
                return expire_time;
            }

            public int getChannel() {
                return channel;
            }
        }
    }

    public static class messageBean {

        private String message;

        public String getMessage() {
            return message;
        }
    }
}
