/*
 * Holds one page of refund requests under data; each row has an order number, status, amount and
 * creation time, with amount and create_time kept as text.
 */
package com.cw.hichange.bean;

import java.util.List;

/**
 * Refund (withdrawal) list page; status 0 = to be reviewed.
 */
public class RefundBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {

            private String order_no;
            /**
             * An absent status reads as 0, the same value as "to be reviewed", so a missing status
             * looks like a pending request.
             */
            private int status;
            private String amount;
            private String create_time;

            public String getOrder_no() {
                return order_no;
            }

            public int getStatus() {
                return status;
            }

            public String getAmount() {
                return amount;
            }

            public String getCreate_time() {
                return create_time;
            }
        }
    }
}
