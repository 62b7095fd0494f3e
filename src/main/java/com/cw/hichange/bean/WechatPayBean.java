/*
 * Holds the parameters of a WeChat Pay request under data, every one of them text, to be passed on
 * as sent.
 */
package com.cw.hichange.bean;

import com.google.gson.annotations.SerializedName;

/**
 * WeChat Pay request parameters.
 */
public class WechatPayBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String appId;
        private String prepay_id;
        /**
         * package is a Java keyword, so the JSON key package is mapped onto packageX.
         */
        @SerializedName("package")
        private String packageX;
        private String nonceStr;
        /**
         * timeStamp is text, not a number, so it keeps the exact form the server sent.
         */
        private String timeStamp;

        public String getAppId() {
            return appId;
        }

        public String getPrepay_id() {
            return prepay_id;
        }

        public String getPackageX() {
            return packageX;
        }

        public String getNonceStr() {
            return nonceStr;
        }

        public String getTimeStamp() {
            return timeStamp;
        }
    }
}
