/*
 * Holds one page of messages under data; each row has an icon, title, body, type and creation
 * time, with create_time kept as text, so it is shown or parsed as given.
 */
package com.cw.hichange.bean;

import java.util.List;

/**
 * Message list page.
 */
public class MessageBean {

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

            private String icon;
            private String title;
            private String message;
            private String create_time;
            /**
             * Unlike the text fields, type is an int, so an absent key reads as 0, not null.
             */
            private int type;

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
        }
    }
}
