package com.cw.hichange.bean;

/**
 * Plain reply carrying only a message.
 */
public class CoopreaBean {

    private String message;

    public String getMessage() {
        return message;
    }
}
