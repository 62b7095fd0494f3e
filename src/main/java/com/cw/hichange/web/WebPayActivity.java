package com.cw.hichange.web;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.cw.hichange.R;
import com.cw.hichange.base.BaseActivity;

/**
 * Web page with a title bar: extras "url" and "title".
 * <p>
 * Started for a result, the page reports its outcome by navigating to any URL whose query has
 * {@code result=1} (success, with {@code transactionID=<id>}) or {@code result=2} (failure), for
 * example {@code https://host/pay/return?result=1&transactionID=T123} or
 * {@code hichange://pay?result=2}. That URL is not loaded; the screen finishes with:
 * <ul>
 * <li>no extra "code" (2C2P 3-D Secure redirect, request code 1): result code 3 and extras
 * "result" ("1"/"2") and "transactionID"; back without an outcome also answers 3 with "2";</li>
 * <li>extra "code" (BaseActivity.jumpWebViewForResult): result code == code on result=1,
 * RESULT_CANCELED (extra "result" = "2") on result=2 or back.</li>
 * </ul>
 * Pages opened with startActivity (ads, help) are shown as they are.
 */
public class WebPayActivity extends BaseActivity {
    private WebView webView;
    private ProgressBar progressBar;
    private int code;
    private boolean hasCode;
    private boolean finished;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_web_pay;
    }

    @Override
    protected void initData() {
        hasCode = getIntent().hasExtra("code");
        code = getIntent().getIntExtra("code", 0);
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void initView() {
        String title = getIntent().getStringExtra("title");
        initTitle(findViewById(R.id.title), title == null ? "" : title);
        findViewById(R.id.back).setOnClickListener(v -> finishWithResult("2", null));
        progressBar = findViewById(R.id.web_progress);
        webView = findViewById(R.id.web_view);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (checkCompletion(url)) {
                    return true;
                }
                // Only web pages stay in the WebView; other schemes cannot be loaded here
                return !(url.startsWith("http://") || url.startsWith("https://"));
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // Redirects do not always pass shouldOverrideUrlLoading
                if (checkCompletion(url)) {
                    view.stopLoading();
                    return;
                }
                super.onPageStarted(view, url, favicon);
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                progressBar.setProgress(newProgress);
                progressBar.setVisibility(newProgress >= 100 ? View.GONE : View.VISIBLE);
            }
        });
        String url = getIntent().getStringExtra("url");
        if (url != null && !checkCompletion(url)) {
            webView.loadUrl(url);
        }
    }

    /**
     * true when url carries the outcome (query "result" = "1" or "2") and this screen was started
     * for a result; the screen then finishes with it.
     */
    private boolean checkCompletion(String url) {
        if (finished || getCallingActivity() == null || url == null) {
            return finished;
        }
        Uri uri = Uri.parse(url);
        if (!uri.isHierarchical()) {
            return false;
        }
        String result = uri.getQueryParameter("result");
        if (!"1".equals(result) && !"2".equals(result)) {
            return false;
        }
        finishWithResult(result, uri.getQueryParameter("transactionID"));
        return true;
    }

    private void finishWithResult(String result, String transactionID) {
        if (!finished) {
            finished = true;
            Intent data = new Intent();
            data.putExtra("result", result);
            if (transactionID != null) {
                data.putExtra("transactionID", transactionID);
            }
            if (!hasCode) {
                setResult(3, data);
            } else {
                setResult("1".equals(result) ? code : RESULT_CANCELED, data);
            }
        }
        finish();
    }

    @Override
    public void onBackPressed() {
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            finishWithResult("2", null);
        }
    }

    @Override
    protected void onDestroy() {
        if (webView != null) {
            webView.stopLoading();
            ((ViewGroup) webView.getParent()).removeView(webView);
            webView.destroy();
        }
        super.onDestroy();
    }
}
