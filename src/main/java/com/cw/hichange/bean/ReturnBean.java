/*
 * Models the extras of a push notification: type tells which kind of payload data holds, and
 * DataBean merges the fields of all three kinds so one class can parse any of them. Fields outside
 * the sent kind stay null or 0, so read only those that match type.
 */
package com.cw.hichange.bean;

/**
 * Push extras: {"type": "1" message | "2" order | "3" coupon, "data": {...}}.
 */
public class ReturnBean {

    /**
     * type is a String, so compare with "1".equals(type); a switch on a null String throws
     * NullPointerException.
     */
    private String type;
    private DataBean data;

    public String getType() {
        return type;
    }

    public DataBean getData() {
        return data;
    }

    /**
     * starttime/endtime are seconds as text.
     */
    public static class DataBean {

        /**
         * status and the other ints read 0 when the sent kind lacks them, which cannot be told
         * apart from a real 0, so branch on the outer type first.
         */
        private int status;
        private String action;
        private String order_no;
        private String icon;
        private String title;
        private String message;
        private String create_time;
        private int type;
        private String name;
        private String coupons_no;
        /**
         * expire_time is numeric while starttime and endtime are text, so they need different
         * conversion before being used as times.
         */
        private int expire_time;
        private int channel;
        private int billingunit;
        /**
         * Long.parseLong("1500000000") * 1000 gives the milliseconds a Date needs; parseLong
         * throws on null, so guard first.
         */
        private String starttime;
        private String endtime;
        /**
         * discountamount, per_price, amount, cost_price and real_amount are text; parse with
         * BigDecimal before arithmetic.
         */
        private String discountamount;
        private String per_price;
        private String amount;
        private String cost_price;
        private String real_amount;

        public int getStatus() {
            return status;
        }

        public String getAction() {
            return action;
        }

        public String getOrder_no() {
            return order_no;
        }

        public String getIcon() {
            return icon;
        }

        public String getTitle() {
            return title;
        }

        public String getMessage() {
            return message;
        }

        public String getCreate_time() {
            return create_time;
        }

        public int getType() {
            return type;
        }

        public String getName() {
            return name;
        }

        public String getCoupons_no() {
            return coupons_no;
        }

        public int getExpire_time() {
            return expire_time;
        }

        public int getChannel() {
            return channel;
        }

        public int getBillingunit() {
            return billingunit;
        }

        public String getStarttime() {
            return starttime;
        }

        public String getEndtime() {
            return endtime;
        }

        public String getDiscountamount() {
            return discountamount;
        }

        public String getPer_price() {
            return per_price;
        }

        public String getAmount() {
            return amount;
        }

        public String getCost_price() {
            return cost_price;
        }

        public String getReal_amount() {
            return real_amount;
        }
    }
}
