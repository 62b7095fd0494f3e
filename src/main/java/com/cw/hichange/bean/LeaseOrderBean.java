/*
 * Models two replies: a page of lease orders under data, and LeaseOederIdBean, whose data holds
 * one order with its full billing fields. List rows carry only summary fields. Every money value
 * is text, so parse it, for example with BigDecimal, before any arithmetic or comparison.
 */
package com.cw.hichange.bean;

import java.util.List;

/**
 * Lease orders page; LeaseOederIdBean is one order by number. Times in seconds.
 */
public class LeaseOrderBean {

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
         * status: 1 on loan, 2 paid, 3 overdue, 4 abnormal.
         */
        public static class ListBean {

            private String order_no;
            private int status;
            private String loan_merchant_name;
            /**
             * Multiply by 1000 before creating a Date: 1500000000 seconds becomes 1500000000000
             * ms.
             */
            private long starttime;
            /**
             * real_amount and cost_price are text; BigDecimal keeps cents exact where double would
             * round.
             */
            private String real_amount;
            private String cost_price;

            public String getOrder_no() {
                return order_no;
            }

            public int getStatus() {
                return status;
            }

            public String getLoan_merchant_name() {
                return loan_merchant_name;
            }

            public long getStarttime() {
                return starttime;
            }

            public String getReal_amount() {
                return real_amount;
            }

            public String getCost_price() {
                return cost_price;
            }
        }
    }

    /**
     * The single-order reply; it shares field names such as order_no and status with ListBean but
     * is a separate class.
     */
    public static class LeaseOederIdBean {

        private OrderBean data;

        public OrderBean getData() {
            return data;
        }

        public static class OrderBean {

            private int status;
            private String order_no;
            private long starttime;
            /**
             * endtime reads as 0 when the reply omits it; check for that before subtracting
             * starttime, or the duration turns hugely negative.
             */
            private long endtime;
            /**
             * server_time - starttime measures elapsed time on the server's clock instead of the
             * device's: 4000 - 400 = 3600 s, one hour.
             */
            private long server_time;
            private int billingunit;
            private int billingtime;
            /**
             * billingunit, billingtime and freetime are ints, so an absent value reads as 0 rather
             * than null.
             */
            private int freetime;
            private String per_price;
            /**
             * ceiling and deposit are text like per_price; compare them as numbers, since as
             * strings "9" sorts after "10".
             */
            private String ceiling;
            private String deposit;
            private String loan_merchant_name;
            private String return_merchant_name;
            private String accounting_rules;
            /**
             * coupons_no and coupon_name are null when the reply omits them, so check before
             * showing coupon details.
             */
            private String coupons_no;
            private String coupon_name;
            /**
             * discountamount, real_amount and amount are text; sum them with BigDecimal so 0.1 +
             * 0.2 stays exactly 0.3.
             */
            private String discountamount;
            private String real_amount;
            private String amount;
            private String cost_price;

            public int getStatus() {
                return status;
            }

            public String getOrder_no() {
                return order_no;
            }

            public long getStarttime() {
                return starttime;
            }

            public long getEndtime() {
                return endtime;
            }

            public long getServer_time() {
                return server_time;
            }

            public int getBillingunit() {
                return billingunit;
            }

            public int getBillingtime() {
                return billingtime;
            }

            public int getFreetime() {
                return freetime;
            }

            public String getPer_price() {
                return per_price;
            }

            public String getCeiling() {
                return ceiling;
            }

            public String getDeposit() {
                return deposit;
            }

            public String getLoan_merchant_name() {
                return loan_merchant_name;
            }

            public String getReturn_merchant_name() {
                return return_merchant_name;
            }

            public String getAccounting_rules() {
                return accounting_rules;
            }

            public String getCoupons_no() {
                return coupons_no;
            }

            public String getCoupon_name() {
                return coupon_name;
            }

            public String getDiscountamount() {
                return discountamount;
            }

            public String getReal_amount() {
                return real_amount;
            }

            public String getAmount() {
                return amount;
            }

            public String getCost_price() {
                return cost_price;
            }
        }
    }
}
