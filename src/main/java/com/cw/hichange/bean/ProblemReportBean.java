/*
 * Holds the feedback problem types under data; each row pairs a numeric id with the title shown to
 * the user. An absent id reads as 0, an absent title as null.
 */
package com.cw.hichange.bean;

import java.util.List;

/**
 * Feedback problem types.
 */
public class ProblemReportBean {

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

            private int id;
            private String title;

            public int getId() {
                return id;
            }

            public String getTitle() {
                return title;
            }
        }
    }
}
