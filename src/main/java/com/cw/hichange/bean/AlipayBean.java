/*
 * Holds one reply as an int status, a text message and a nested DataBean with seven String fields.
 * The outer object only refers to the nested one. toString prints the whole pair by calling the
 * nested toString.
 */
package com.cw.hichange.bean;

public class AlipayBean {

    /**
     * Primitive int, so it reads 0 until setStatus runs, and a reply whose status was never set
     * looks the same as one with status 0.
     */
    private int status;
    private String message;
    /**
     * Stays null until setData is called, so callers must check it before reading any nested
     * field.
     */
    private DataBean data;



    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }


    /**
     * Concatenation turns null fields into the text null. For example, status 1, message null and
     * data null print as AlipayBean{status=1, message='null', data=null}.
     */
    @Override
    public String toString() {
        return "AlipayBean{" +
                "status=" + status +
                ", message='" + message + '\'' +
                ", data=" + data +
                '}';
    }

    /**
     * Static nested, so it can be built without an outer instance. The simple name DataBean is
     * also used inside the other bean classes, so code outside this class must write
     * AlipayBean.DataBean to pick this one.
     */
    public static class DataBean {

        private String ksher_order_no;
        private String nonce_str;
        private String result;
        private String redirect_url;
        private String appid;
        private String order_str;
        private String mch_order_no;


        public String getKsher_order_no() {
            return ksher_order_no;
        }

        public void setKsher_order_no(String ksher_order_no) {
            this.ksher_order_no = ksher_order_no;
        }

        public String getNonce_str() {
            return nonce_str;
        }

        public void setNonce_str(String nonce_str) {
            this.nonce_str = nonce_str;
        }

        public String getResult() {
            return result;
        }

        public void setResult(String result) {
            this.result = result;
        }

        public String getRedirect_url() {
            return redirect_url;
        }

        public void setRedirect_url(String redirect_url) {
            this.redirect_url = redirect_url;
        }

        public String getAppid() {
            return appid;
        }

        public void setAppid(String appid) {
            this.appid = appid;
        }

        public String getOrder_str() {
            return order_str;
        }

        public void setOrder_str(String order_str) {
            this.order_str = order_str;
        }

        public String getMch_order_no() {
            return mch_order_no;
        }

        public void setMch_order_no(String mch_order_no) {
            this.mch_order_no = mch_order_no;
        }

        /**
         * Every field is wrapped in quotes, so a null field and a field holding the four letters
         * null print identically.
         */
        @Override
        public String toString() {
            return "DataBean{" +
                    "ksher_order_no='" + ksher_order_no + '\'' +
                    ", nonce_str='" + nonce_str + '\'' +
                    ", result='" + result + '\'' +
                    ", redirect_url='" + redirect_url + '\'' +
                    ", appid='" + appid + '\'' +
                    ", order_str='" + order_str + '\'' +
                    ", mch_order_no='" + mch_order_no + '\'' +
                    '}';
        }
    }
}
