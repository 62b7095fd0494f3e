/*
 * Holds one page of transaction history read from a JSON reply: data wraps the total row count and
 * this page's rows, each row being one balance change. Only getters exist, so a field the reply
 * leaves out stays null or 0.
 */
package com.cw.hichange.bean;

import java.util.List;

/**
 * Transaction list page; count is the total number of rows.
 */
public class AmountDetailBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        /**
         * count covers every page, so list.size() below count means more pages remain.
         */
        private int count;
        private List<ListBean> list;

        public int getCount() {
            return count;
        }

        public List<ListBean> getList() {
            return list;
        }

        /**
         * type 1 = income; change_time in seconds.
         */
        public static class ListBean {

            private String order_no;
            private int type;
            private String amount;
            private int channel;
            private int pay_channel;
            /**
             * Multiply by 1000 before building a Date, which takes milliseconds: 1500000000
             * becomes 1500000000000.
             */
            private long change_time;

            public String getOrder_no() {
                return order_no;
            }

            public int getType() {
                return type;
            }

            public String getAmount() {
                return amount;
            }

            public int getChannel() {
                return channel;
            }

            public int getPay_channel() {
                return pay_channel;
            }

            public long getChange_time() {
                return change_time;
            }
        }
    }
}
