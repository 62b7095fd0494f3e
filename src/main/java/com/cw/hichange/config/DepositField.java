/*
 * Holds app-wide string constants used as preference keys, request header values and mode tags. It
 * also holds two mutable static slots, sing and bean, that any caller can set and read through the
 * static accessors; both are shared by the whole process and start as null.
 */
package com.cw.hichange.config;

import com.cw.hichange.bean.CooperationBean;

/**
 * <p>Description:  JavaBean封装存默认的一变量.</p>
 */
public class DepositField {



    public static final String TOKEN="token";
    public static final String COUNTRY_CODE="country_code";
    public static final String PHONE_NUMBE="change_mobile_phone_number";
    public static final String KEY_IS_FIRST = "isFirst";
    public static final String IS_LOGIN = "isLogin";
    public static final String KEY = "API_KEY_PLACEHOLDER";
    /**
     * Sent as the os request header, as MapDialog does when asking for battery counts.
     */
    public static final String SYSTEM = "android";
    public static final String configBean="ConfigBean";
    public static final String timeDifference="ConfigBean";
    /**
     * Preference key for the chosen language; MapDialog reads it and falls back to zh-CN when the
     * stored value is empty.
     */
    public static final String LANGUAGE ="language" ;
    public static final String ANINT="anInt";
    public static final String LOGIN="login";
    public static final String REGISTER="register";
    public static final String FIND_PASSWORD="find_password";
    public static final String DISPLAY="display_distance";
    public static final String LOGIN_METHOD="Login method";

    /**
     * No synchronization: a reader sees whatever the last setSing call stored.
     */
    public static String sing;

    public static String getSing() {
        return sing;
    }

    public static void setSing(String sing) {
        DepositField.sing = sing;
    }
    
    public static CooperationBean.DataBean getBean() {
        return bean;
    }

    public static void setBean(CooperationBean.DataBean bean) {
        DepositField.bean = bean;
    }

    public static CooperationBean.DataBean bean;
}
