/*
 * Holds a payment status query reply. resp_code is a String, so compare it with "000".equals(...),
 * not ==; null means the reply lacked it.
 */
package com.cw.hichange.bean;

/**
 * 2C2P transaction query; resp_code "000" = paid.
 */
public class QueryBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String resp_code;
        private String respDesc;

        public String getResp_code() {
            return resp_code;
        }

        public String getRespDesc() {
            return respDesc;
        }
    }
}
