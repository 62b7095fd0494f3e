/*
 * Shows the privacy agreement in a WebView, choosing the text by the app locale's language and
 * un-escaping it before display. Its two buttons forward their taps to a caller-supplied
 * ClickListenerInterface. init reads the bound views, so binding must have run first, and
 * setClicklistener must be called before the user taps either button.
 */
package com.cw.hichange.dialog;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.BindView;

import com.cw.hichange.R;
import com.cw.hichange.app.MyApp;
import com.cw.hichange.base.BaseDialog;
import com.cw.hichange.utils.LocalManageUtil;

public class AgreementDialog extends BaseDialog {
    @BindView(R.id.wb1)
    WebView wb1;
    @BindView(R.id.tv)
    TextView tv;
    @BindView(R.id.tv2)
    TextView tv2;


    private ClickListenerInterface clickListenerInterface;
    private String html;

    public AgreementDialog(@NonNull Context context) {
        super(context);
    }
    @Override
    protected void init() {
        // Only th, en and zh have their own text; any other language code, such as fr, falls
        // through to the English version.
        switch (LocalManageUtil.getAppLocale().getLanguage()) {
            case "th":
                html = MyApp.getInstance().getConfigBean().getAgreement().getPrivacy().getThTH();
                break;
            case "en":
                html = MyApp.getInstance().getConfigBean().getAgreement().getPrivacy().getEnUS();
                break;
            case "zh":
                html = MyApp.getInstance().getConfigBean().getAgreement().getPrivacy().getZhCN();
                break;
            default:
                html = MyApp.getInstance().getConfigBean().getAgreement().getPrivacy().getEnUS();
        }


        // A null base URL leaves relative links in the agreement with no base to resolve against;
        // the HTML is first turned back from escaped entities by translation.
        wb1.loadDataWithBaseURL(null, translation(html),"text/html","UTF-8",null);
        // One listener class serves both buttons and tells them apart by view id.
        tv.setOnClickListener(new clickListener());
        tv2.setOnClickListener(new clickListener());

    }
    public void setClicklistener(ClickListenerInterface clickListenerInterface) {
        this.clickListenerInterface = clickListenerInterface;
    }

    public interface ClickListenerInterface {
        void doConfirm();
        void doCancel();
    }
    private class clickListener implements View.OnClickListener  {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.tv:
                    // tv maps to doCancel and tv2 to doConfirm; neither dismisses the dialog here,
                    // so the listener decides whether to close it.
                    clickListenerInterface.doCancel();
                    break;
                case R.id.tv2:
                    clickListenerInterface.doConfirm();
                    break;
                    default:
                        break;
            }

        }
    }

    /**
     * Order matters: &amp; is decoded after &lt; and &gt;. For example, "&amp;lt;" becomes the
     * literal text "&lt;", not "<".
     */
    private String translation(String escapedHtml) {
        return escapedHtml.replace("&lt;", "<").replace("&gt;", ">").replace("&amp;", "&")
                .replace("&quot;", "\"").replace("&copy;", "©");
    }
    @Override
    protected int getLayout() {
        // Layout resource handed to BaseDialog; the binding class requires it to contain wb1, tv
        // and tv2, or binding throws.
        return R.layout.popupwindow_agreement;
    }
}
