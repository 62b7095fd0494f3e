/*
 * Shows the registration agreement in a dialog. BaseDialog calls init after the layout is set, so
 * init finds the web view, picks the agreement text for the app's language from the app config,
 * unescapes it and loads it as HTML. A missing config, agreement or translation gives an empty
 * page rather than an error.
 */
package com.cw.hichange.dialog;

import android.content.Context;
import android.support.annotation.NonNull;
import android.webkit.WebView;

import com.cw.hichange.R;
import com.cw.hichange.app.MyApp;
import com.cw.hichange.base.BaseDialog;
import com.cw.hichange.bean.ConfigBean;
import com.cw.hichange.utils.LocalManageUtil;

/**
 * Shows the registration agreement from the config in the app's language (English for any other
 * language), with a close button.
 */
public class RegisterDialog extends BaseDialog {

    public RegisterDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    protected int getLayout() {
        return R.layout.dialog_register;
    }

    @Override
    protected void init() {
        WebView registerWeb = findViewById(R.id.register_web);
        String html = null;
        ConfigBean.DataBean config = MyApp.getInstance().getConfigBean();
        // Each level is checked so a config without agreement or registration leaves html null
        // instead of throwing.
        if (config != null && config.getAgreement() != null && config.getAgreement().getRegistration() != null) {
            ConfigBean.DataBean.AgreementBean.RegistrationBean registration = config.getAgreement().getRegistration();
            // getLanguage returns the bare code, so zh_TW also matches "zh" and gets the zhCN
            // text.
            switch (LocalManageUtil.getAppLocale().getLanguage()) {
                case "th":
                    html = registration.getThTH();
                    break;
                case "zh":
                    html = registration.getZhCN();
                    break;
                default:
                    html = registration.getEnUS();
            }
        }
        // html falls back to an empty string so translation never calls replace on null; a null
        // base URL gives the page no origin.
        registerWeb.loadDataWithBaseURL(null, translation(html == null ? "" : html), "text/html", "UTF-8", null);
        findViewById(R.id.register_close).setOnClickListener(v -> dismiss());
    }

    /**
     * The agreement arrives HTML-escaped: &amp; is decoded after &lt; and &gt;, as in AgreementDialog.
     */
    private String translation(String escapedHtml) {
        // &amp; must come last: done first, &amp;lt; would become &lt; and then <, unescaping the
        // text twice.
        return escapedHtml.replace("&lt;", "<").replace("&gt;", ">").replace("&amp;", "&")
                .replace("&quot;", "\"").replace("&copy;", "©");
    }
}
