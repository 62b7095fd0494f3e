package com.cw.hichange.bean;

/**
 * Third-party sign-in parameters: data is DES text (the Alipay auth string).
 */
public class OauthBean {

    private String data;

    public String getData() {
        return data;
    }
}
