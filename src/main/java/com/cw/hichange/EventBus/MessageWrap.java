package com.cw.hichange.EventBus;

/**
 * EventBus event from the WeChat callbacks: a sign-in code (message only), a payment result
 * (code = errCode, no message) or a share result (code 2 with "success"/"cancel").
 */
public class MessageWrap {

    public String message;
    public int code;

    private MessageWrap(int code, String message) {
        this.code = code;
        this.message = message;
    }

    /** Sign-in code; code is -1 so payment subscribers (code 0 = paid) ignore it. */
    public static MessageWrap getInstance(String message) {
        return new MessageWrap(-1, message);
    }

    public static MessageWrap getInstance(int code) {
        return new MessageWrap(code, null);
    }

    public static MessageWrap getInstance(int code, String message) {
        return new MessageWrap(code, message);
    }

    public String getMessage() {
        return message;
    }
}
