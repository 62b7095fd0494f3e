package com.cw.hichange.bean;

import com.cw.hichange.R;
import com.cw.hichange.app.MyApp;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;

/**
 * Body of every non-2xx answer: {"message", "server_time"}. server_time > 0 on a 403
 * means the sign was refused (clock or key) and the app offers a restart.
 */
public class CodeBean {

    private String message;
    private long server_time;

    /** Reads an error body; an empty or non-JSON one (a gateway's page) gives the network error message. */
    public static CodeBean from(String json) {
        try {
            CodeBean bean = new Gson().fromJson(json, CodeBean.class);
            if (bean != null) {
                return bean;
            }
        } catch (JsonParseException ignored) {
        }
        CodeBean bean = new CodeBean();
        bean.message = MyApp.getInstance().getString(R.string.network_error);
        return bean;
    }

    public String getMessage() {
        return message;
    }

    public long getServer_time() {
        return server_time;
    }
}
