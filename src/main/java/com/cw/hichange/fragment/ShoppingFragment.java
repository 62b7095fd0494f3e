package com.cw.hichange.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cw.hichange.R;
import com.cw.hichange.app.MyApp;
import com.cw.hichange.base.BaseFragment;
import com.cw.hichange.bean.ConfigBean;
import com.cw.hichange.utils.MyNetUtils;

/**
 * Shopping tab: the shop page from the config (shop_url) in a WebView. When the config hides the
 * shop (is_show_shop 0) or has no URL, a notice shows instead; without network (or when the page
 * fails to load) the no-network panel offers a retry.
 */
public class ShoppingFragment extends BaseFragment {
    WebView shopWeb;
    LinearLayout networkError;
    TextView retry;
    TextView shopClosed;
    private String shopUrl;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_shopping;
    }

    @Override
    protected void initData() {
        ConfigBean.DataBean config = MyApp.getInstance().getConfigBean();
        if (config != null && config.getIs_show_shop() != 0) {
            shopUrl = config.getShop_url();
        }
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        // This fragment has no ViewBinding: the views are looked up in onViewCreated, when the
        // root view is available.
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        shopWeb = view.findViewById(R.id.shop_web);
        networkError = view.findViewById(R.id.shop_network_error);
        retry = view.findViewById(R.id.shop_retry);
        shopClosed = view.findViewById(R.id.shop_closed);
        if (shopUrl == null || shopUrl.isEmpty()) {
            shopWeb.setVisibility(View.GONE);
            shopClosed.setVisibility(View.VISIBLE);
            return;
        }
        WebSettings settings = shopWeb.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        shopWeb.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
                // Main-frame errors only (newer WebViews route those here too)
                showNetworkError(true);
            }
        });
        retry.setOnClickListener(v -> loadShop());
        loadShop();
    }

    private void loadShop() {
        if (!MyNetUtils.isNetConnected(getContext())) {
            showNetworkError(true);
            return;
        }
        showNetworkError(false);
        shopWeb.loadUrl(shopUrl);
    }

    private void showNetworkError(boolean show) {
        networkError.setVisibility(show ? View.VISIBLE : View.GONE);
        shopWeb.setVisibility(show ? View.GONE : View.VISIBLE);
    }
}
