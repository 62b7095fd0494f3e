/*
 * Shows an agreement or about page as HTML in a WebView, choosing the text by the screen title and
 * the app language. initData sets the title from the "title" intent extra, then setWebView
 * configures the WebView, reads the matching text from the config held by MyApp, unescapes it with
 * translation and loads it. The back button closes the screen. From onStart on, a layout listener
 * on the window's decor view sizes a bottom placeholder view to either zero or the navigation bar
 * height.
 */
package com.cw.hichange.activity;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cw.hichange.R;
import com.cw.hichange.app.MyApp;
import com.cw.hichange.base.BaseActivity;
import com.cw.hichange.utils.LocalManageUtil;
import com.cw.hichange.utils.ScreenUtils;

public class AgreementActivity extends BaseActivity {

    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.register_wv)
    WebView registerWv;
    @BindView(R.id.navigate_placeholder)
    View navigatePlaceholder;
    @BindView(R.id.title_rl)
    RelativeLayout titleRl;
    /**
     * Holds the page text picked in setWebView; it starts empty so that, when no title or language
     * case matches, translation and loadDataWithBaseURL still get a string and show an empty page.
     */
    private String html = "";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_agreement;
    }

    @Override
    protected void initView() {


    }

    @Override
    protected void initData() {
        // The title text decides which page setWebView loads, so it is set before setWebView runs;
        // the fallback title matches none of the four pages, so html stays empty.
        if (getIntent().getStringExtra("title") == null) {
            initTitle(title, "...");
        } else {
            initTitle(title, getIntent().getStringExtra("title"));
        }
        setWebView();
    }


    @OnClick({R.id.back})
    public void onViewClicked() {
        finish();
    }

    /**
     * Configures the WebView, then picks the page text in two steps: the app locale's language
     * code selects the translation (zh, en and th each have one, anything else falls back to en),
     * and the title text selects one of four config entries. For example, language "th" with the
     * user_agreement title reads getUser().getThTH(), while language "fr" with the about_us title
     * reaches default and reads getAbout().getEnUS().
     */
    private void setWebView() {
        WebSettings webSettings = registerWv.getSettings();
        // Wide viewport with overview mode fits the page to the screen width; zoom support is on
        // while the on-screen zoom controls are not displayed.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setDatabaseEnabled(true);
        webSettings.setAppCacheEnabled(true);
        webSettings.setDisplayZoomControls(false);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setSupportZoom(true);
        webSettings.setLoadsImagesAutomatically(true);
        switch (LocalManageUtil.getAppLocale().getLanguage()) {
            case "zh":
                // A title matching none of the four strings leaves html unchanged, here and in
                // each case below.
                if (title.getText().equals(getString(R.string.Privacy_agreement))) {
                    html = MyApp.getInstance().getConfigBean().getAgreement().getRegistration().getZhCN();
                } else if (title.getText().equals(getString(R.string.user_agreement))) {
                    html = MyApp.getInstance().getConfigBean().getAgreement().getUser().getZhCN();
                } else if (title.getText().equals(getString(R.string.privacy))) {
                    html = MyApp.getInstance().getConfigBean().getAgreement().getPrivacy().getZhCN();
                } else if (title.getText().equals(getString(R.string.about_us))) {
                    html = MyApp.getInstance().getConfigBean().getAgreement().getAbout().getZhCN();
                }
                break;
            case "en":
                if (title.getText().equals(getString(R.string.Privacy_agreement))) {
                    html = MyApp.getInstance().getConfigBean().getAgreement().getRegistration().getEnUS();
                } else if (title.getText().equals(getString(R.string.user_agreement))) {
                    html = MyApp.getInstance().getConfigBean().getAgreement().getUser().getEnUS();
                } else if (title.getText().equals(getString(R.string.privacy))) {
                    html = MyApp.getInstance().getConfigBean().getAgreement().getPrivacy().getEnUS();
                } else if (title.getText().equals(getString(R.string.about_us))) {
                    html = MyApp.getInstance().getConfigBean().getAgreement().getAbout().getEnUS();
                }
                break;
            case "th":
                if (title.getText().equals(getString(R.string.Privacy_agreement))) {
                    html = MyApp.getInstance().getConfigBean().getAgreement().getRegistration().getThTH();
                } else if (title.getText().equals(getString(R.string.user_agreement))) {
                    html = MyApp.getInstance().getConfigBean().getAgreement().getUser().getThTH();
                } else if (title.getText().equals(getString(R.string.privacy))) {
                    html = MyApp.getInstance().getConfigBean().getAgreement().getPrivacy().getThTH();
                } else if (title.getText().equals(getString(R.string.about_us))) {
                    html = MyApp.getInstance().getConfigBean().getAgreement().getAbout().getThTH();
                }
                break;
            default:
                if (title.getText().equals(getString(R.string.Privacy_agreement))) {
                    html = MyApp.getInstance().getConfigBean().getAgreement().getRegistration().getEnUS();
                } else if (title.getText().equals(getString(R.string.user_agreement))) {
                    html = MyApp.getInstance().getConfigBean().getAgreement().getUser().getEnUS();
                } else if (title.getText().equals(getString(R.string.privacy))) {
                    html = MyApp.getInstance().getConfigBean().getAgreement().getPrivacy().getEnUS();
                } else if (title.getText().equals(getString(R.string.about_us))) {
                    html = MyApp.getInstance().getConfigBean().getAgreement().getAbout().getEnUS();
                }
                break;

        }
        // Loads the text as UTF-8 HTML with no base URL and no history URL; translation first
        // turns the escaped entities back into markup.
        registerWv.loadDataWithBaseURL(null, translation(html), "text/html", "UTF-8", null);
    }

    /**
     * Turns five HTML entities back into characters. &amp; is replaced after &lt; and &gt;, so
     * only one level of escaping is undone: "&lt;p&gt;A &amp;amp; B" becomes "<p>A &amp; B".
     * &quot; and &copy; come later, so "&amp;quot;" does end up as a plain quote.
     */
    private String translation(String escapedHtml) {
        escapedHtml = escapedHtml.replace("&lt;", "<");
        escapedHtml = escapedHtml.replace("&gt;", ">");
        escapedHtml = escapedHtml.replace("&amp;", "&");
        escapedHtml = escapedHtml.replace("&quot;", "\"");
        escapedHtml = escapedHtml.replace("&copy;", "©");
        return escapedHtml;
    }

    @Override
    protected void onStart() {
        super.onStart();
        final AgreementActivity activity = this;
        // Runs on every layout change of the whole window to size the bottom placeholder.
        this.getWindow().getDecorView().addOnLayoutChangeListener(
                (v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) -> {
//                    getWindowVisibleDisplayFrame() 可以获取当前界面可视部分
                    Rect rect = new Rect();
                    activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
                    // When both the new and old bottoms are nonzero and the visible frame reaches
                    // at least down to the decor view's bottom, the placeholder collapses to zero;
                    // otherwise, including the first layout where oldBottom is 0, it takes the
                    // navigation bar height. For example, bottom 2000 with a visible frame bottom
                    // of 2000 gives 0, so zero height; a visible bottom of 1850 gives -150, so the
                    // navigation bar height.
                    if (bottom != 0 && oldBottom != 0 && rect.bottom - bottom >= 0) {
                        ViewGroup.LayoutParams layoutParams = navigatePlaceholder.getLayoutParams();
                        layoutParams.height = 0;
                        // setLayoutParams is only called when the current height differs, so a
                        // pass that already has the right height does not request another layout.
                        if (navigatePlaceholder.getHeight() != layoutParams.height) navigatePlaceholder.setLayoutParams(layoutParams);
                    } else {
                        ViewGroup.LayoutParams layoutParams = navigatePlaceholder.getLayoutParams();
                        layoutParams.height = ScreenUtils.getNavigationBarHeight(activity);
                        if (navigatePlaceholder.getHeight() != layoutParams.height) navigatePlaceholder.setLayoutParams(layoutParams);
                    }
                }
        );
    }
}
