package com.cw.hichange.bean;

/**
 * Sign-in/register reply: data is the DES text of the user JSON. The decrypted JSON is
 * read with this class too, for user_token and user_token_expire_time (seconds).
 */
public class LoginBean {

    private String message;
    private String data;
    private String user_token;
    private long user_token_expire_time;

    public String getMessage() {
        return message;
    }

    public String getData() {
        return data;
    }

    public String getUser_token() {
        return user_token;
    }

    public long getUser_token_expire_time() {
        return user_token_expire_time;
    }
}
