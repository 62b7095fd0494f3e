/*
 * Fetches help content from the HELP endpoint and shows it in a WebView after unescaping HTML
 * entities. initView configures the WebView, which immediately starts the first load under a
 * loading dialog. The retry button hides the error panel and repeats the same request. A success
 * shows the WebView, and a failure shows the error panel, with extra handling for 403 and 401
 * responses.
 */
package com.cw.hichange.fragment;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.jpush.android.api.JPushInterface;

import com.cw.hichange.R;
import com.cw.hichange.app.MyApp;
import com.cw.hichange.base.BaseFragment;
import com.cw.hichange.bean.CodeBean;
import com.cw.hichange.bean.HelpBean;
import com.cw.hichange.dialog.LoadingDialog;
import com.cw.hichange.dialog.RestartDialog;
import com.cw.hichange.network.Api;
import com.cw.hichange.utils.Installation;
import com.cw.hichange.utils.PreferenceUtil;
import com.cw.hichange.utils.SPUtils;
import com.cw.hichange.utils.SetUpUtil;
import com.google.gson.Gson;
import com.rxjava.rxlife.RxLife;

import rxhttp.wrapper.exception.HttpStatusCodeException;
import rxhttp.wrapper.param.RxHttp;

public class CommonFragment extends BaseFragment {
    @BindView(R.id.common_web)
    WebView commonWeb;
    @BindView(R.id.retry)
    TextView retry;
    @BindView(R.id.network_error)
    LinearLayout networkError;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_common;
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        setWebView();
        // Retry shows the loading dialog again, and both response branches dismiss it.
        retry.setOnClickListener(view -> {
            LoadingDialog.showDialogForLoading(getActivity());
            networkError.setVisibility(View.GONE);
            loadData();
        });
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void setWebView() {
        WebSettings webNewSetting = commonWeb.getSettings();
        // JavaScript and DOM storage let scripts in the help HTML run.
        webNewSetting.setJavaScriptEnabled(true);
        webNewSetting.setDomStorageEnabled(true);
        webNewSetting.setDatabaseEnabled(true);
        webNewSetting.setAppCacheEnabled(true);
        webNewSetting.setDisplayZoomControls(false);
        //缩放操作
        webNewSetting.setUseWideViewPort(true);
        //缩放至屏幕的大小
        webNewSetting.setLoadWithOverviewMode(true);
        //设置是否支持缩放
        webNewSetting.setSupportZoom(true);
        webNewSetting.setLoadsImagesAutomatically(true);
        // The first request is sent here, so loading starts as soon as the view is set up, before
        // initData.
        LoadingDialog.showDialogForLoading(getActivity());
        loadData();
    }

    @SuppressLint("CheckResult")
    private void loadData() {
        // Accept-Language uses the stored language preference, or zh-CN when that preference is
        // empty.
        RxHttp.get(Api.HELP)
                .addHeader("version", SetUpUtil.getLocalVersion(getContext()))
                .addHeader("os", "android")
                .addHeader("os-version", Build.VERSION.RELEASE)
                .addHeader("model", Build.MODEL)
                .addHeader("udid", Installation.getDeviceId(getContext()))
                .addHeader("sign", MyApp.getSign(getContext()))
                .addHeader("Accept-Language",PreferenceUtil.getString("language","").isEmpty()?"zh-CN":PreferenceUtil.getString("language",""))
                .asClass(HelpBean.class)
                .as(RxLife.asOnMain(this))
                .subscribe(helpBean -> {
                    commonWeb.setVisibility(View.VISIBLE);
                    networkError.setVisibility(View.GONE);
                    LoadingDialog.cancelDialogForLoading();
                    Log.e("TAG", "-------------helpBean:" + helpBean.getData().getHelp());
                    // A null base URL makes WebView use about:blank as the base. The server sends
                    // the help body escaped, so it is unescaped before rendering.
                    commonWeb.loadDataWithBaseURL(null, translation(helpBean.getData().getHelp()), "text/html", "utf-8", null);
                }, throwable -> {
                    commonWeb.setVisibility(View.GONE);
                    networkError.setVisibility(View.VISIBLE);
                    LoadingDialog.cancelDialogForLoading();
                    if (throwable instanceof HttpStatusCodeException) {
                        HttpStatusCodeException codeException = (HttpStatusCodeException) throwable;
                        String msg = codeException.getResult();
                        CodeBean codeBean = CodeBean.from(msg);
                        // A 403 with a positive server_time in its body opens a restart dialog
                        // whose confirm calls exit(). Other failures leave only the error panel
                        // showing.
                        if (codeException.getStatusCode().equals("403") && codeBean.getServer_time() > 0L) {
                            RestartDialog dialog = new RestartDialog(getContext());
                            dialog.show();
                            dialog.setClicklistener(new RestartDialog.ClickListenerInterface() {
                                @Override
                                public void doConfirm() {
                                    exit();
                                    dialog.dismiss();
                                }
                            });
                        } else if (codeException.getStatusCode().equals("401")) {
                            showToast(getResources().getString(R.string.login_failure));
                            SPUtils.clear(getContext());
                            JPushInterface.deleteAlias(getContext(), 1);
                            jumpLogin();
                        }
                    }
                    Log.e("TAG", "-------------helpBeanthrowable:" + throwable);
                });
    }

    /**
     * Unescapes only these five entities, in this order. For example, "&lt;b&gt;" becomes "<b>",
     * while "&amp;lt;" becomes "&lt;" because &amp; is replaced after &lt;.
     */
    private String translation(String escapedHtml) {
        return escapedHtml.replace("&lt;", "<")
                .replace("&gt;", ">")
                .replace("&amp;", "&")
                .replace("&quot;", "\"")
                .replace("&copy;", "©");
    }

    @Override
    protected void initData() {

    }
}
