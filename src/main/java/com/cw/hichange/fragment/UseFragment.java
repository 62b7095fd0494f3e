package com.cw.hichange.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import com.cw.hichange.R;
import com.cw.hichange.base.BaseFragment;

/**
 * One page of the user guide: shows the HTML GuideActivity hands over with setHtml (called
 * before the fragment is attached, so it is kept and loaded in initView). Without HTML the
 * no-network panel shows instead. Views come from UseFragment_ViewBinding.
 */
public class UseFragment extends BaseFragment {
    WebView webview;
    RelativeLayout rv_internet;

    private String html;

    public void setHtml(String html) {
        this.html = html;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_use;
    }

    @Override
    protected void initData() {

    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        WebSettings settings = webview.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        if (html == null || html.isEmpty()) {
            webview.setVisibility(View.GONE);
            rv_internet.setVisibility(View.VISIBLE);
        } else {
            rv_internet.setVisibility(View.GONE);
            webview.setVisibility(View.VISIBLE);
            webview.loadDataWithBaseURL(null, translation(html), "text/html", "utf-8", null);
        }
    }

    /**
     * The guide arrives HTML-escaped; &amp; is decoded after &lt; and &gt;, as in CommonFragment.
     */
    private String translation(String escapedHtml) {
        return escapedHtml.replace("&lt;", "<")
                .replace("&gt;", ">")
                .replace("&amp;", "&")
                .replace("&quot;", "\"")
                .replace("&copy;", "©");
    }
}
