/*
 * Holds the FAQ text under data; data or help is null when the reply omits it.
 */
package com.cw.hichange.bean;

/**
 * FAQ page: HTML-escaped text.
 */
public class HelpBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String help;

        public String getHelp() {
            return help;
        }
    }
}
