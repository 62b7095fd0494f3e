package com.cw.hichange.bean;

/**
 * Body of every non-2xx answer: {"message", "server_time"}. server_time > 0 on a 403
 * means the sign was refused (clock or key) and the app offers a restart.
 */
public class CodeBean {

    private String message;
    private long server_time;

    public String getMessage() {
        return message;
    }

    public long getServer_time() {
        return server_time;
    }
}
