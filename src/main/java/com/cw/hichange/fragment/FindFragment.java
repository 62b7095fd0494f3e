/*
 * Shows a paged, pull-to-refresh list of merchants below an advertising carousel. initView wires
 * the refresh layout, list adapter and banner, then requests merchant page 0. initData fetches
 * carousel ads into three parallel lists of image, link and title. getMerchants appends each
 * returned page to beanList and switches between the list, loading and error views. onRefresh
 * resets to page 0, and onLoadMore advances the page only after a successful load into a non-empty
 * list. Both requests treat HTTP 401 as a lost login and HTTP 403 with a positive server time as a
 * restart prompt.
 */
package com.cw.hichange.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.jpush.android.api.JPushInterface;

import com.cw.hichange.R;
import com.cw.hichange.activity.FindDetailsActivity;
import com.cw.hichange.adapter.FindAdapder;
import com.cw.hichange.adapter.FindTowAdapder;
import com.cw.hichange.app.MyApp;
import com.cw.hichange.base.BaseFragment;
import com.cw.hichange.bean.BannerViewBean;
import com.cw.hichange.bean.BusinessBean;
import com.cw.hichange.bean.CodeBean;
import com.cw.hichange.dialog.LoadingDialog;
import com.cw.hichange.dialog.RestartDialog;
import com.cw.hichange.network.Api;
import com.cw.hichange.utils.Decoration;
import com.cw.hichange.utils.Installation;
import com.cw.hichange.utils.PreferenceUtil;
import com.cw.hichange.utils.SPUtils;
import com.cw.hichange.utils.SetUpUtil;
import com.cw.hichange.utils.UIUtils;
import com.cw.hichange.weight.BannerView;
import com.google.gson.Gson;
import com.rxjava.rxlife.RxLife;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;

import rxhttp.wrapper.exception.HttpStatusCodeException;
import rxhttp.wrapper.param.RxHttp;
import rxhttp.wrapper.param.RxHttpNoBodyParam;

/**
 * 发现
 */
public class FindFragment extends BaseFragment implements OnRefreshListener, OnLoadMoreListener, BannerView.OnItemClickListener {
    @BindView(R.id.bannerView)
    BannerView bannerView;
    @BindView(R.id.find_rv)
    RecyclerView findRv;
    @BindView(R.id.srl)
    SmartRefreshLayout srl;
    @BindView(R.id.srl_header)
    MaterialHeader srlHeader;
    @BindView(R.id.srl_footer)
    ClassicsFooter srlFooter;
    @BindView(R.id.loading_progress)
    LinearLayout loadingProgress;
    @BindView(R.id.network_error)
    LinearLayout networkError;
    @BindView(R.id.retry)
    TextView retry;
    FindAdapder adapder;
    FindTowAdapder mAdapder;
    Intent intent;
    /**
     * The same instance is handed to FindAdapder in initView, and each change is followed by
     * notifyDataSetChanged. It accumulates merchants across pages and is cleared only by
     * onRefresh.
     */
    private ArrayList<BusinessBean.DataBean.MerchantsBean> beanList = new ArrayList<>();
    /**
     * Filled together in getAdvertising, so index i in each of the three lists refers to the same
     * ad. onItemClick relies on that to pair a banner position with its link and title.
     */
    private ArrayList<String> list_path;
    private ArrayList<String> list_url;
    private ArrayList<String> list_title;
    /**
     * The layout passed to the latest onRefresh or onLoadMore. It stays null until the user first
     * pulls or loads more, so the initial load has no refresh animation to finish.
     */
    RefreshLayout refreshlayout;
    /**
     * Zero-based page index sent as current-page-no; onRefresh resets it to 0.
     */
    private int page = 0;
    /**
     * Outcome of the last merchant request. onLoadMore advances page only when this is true, so a
     * failed page is requested again rather than skipped.
     */
    private boolean isSuccess = true;//是否成功

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_find;
    }

    @SuppressLint("NewApi")
    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        // The fragment itself handles refresh, load-more and banner clicks.
        srl.setOnRefreshListener(this);
        srlHeader.setColorSchemeResources(R.color.colorAccent);
        srl.setOnLoadMoreListener(this);
        bannerView.setOnItemClickListener(this);
        bannerView.setDisplayPadding(25);
        LinearLayoutManager manager = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
        findRv.setLayoutManager(manager);
        findRv.addItemDecoration(new Decoration(getContext(), 0, UIUtils.dip2px(15), "#ffffff"));
        adapder = new FindAdapder(getContext(), beanList);
        findRv.setAdapter(adapder);
        adapder.setOnItemClickListener(new FindAdapder.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // position indexes beanList, so adapter positions must stay aligned with this list.
                Log.e("TAG", "------------发现界面商铺ID：" + beanList.get(position).getId());
                Intent intent = new Intent(getContext(), FindDetailsActivity.class);
                intent.putExtra("id", String.valueOf(beanList.get(position).getId()));
                intent.putExtra("latitude", beanList.get(position).getLatitude());
                intent.putExtra("longitude", beanList.get(position).getLongitude());
                startActivity(intent);
            }
        });
        // The list stays hidden behind the loading view until the first getMerchants call succeeds
        // or fails.
        srl.setVisibility(View.GONE);
        loadingProgress.setVisibility(View.VISIBLE);
        // Coordinates come from the first available source: getLatLng, then getGoogLatLng, then a
        // fixed fallback pair, so a request is made even without a location. The same choice is
        // repeated in retry, onRefresh and onLoadMore.
        if (MyApp.getInstance().getLatLng() != null) {
            getMerchants(10, page, String.valueOf(MyApp.getInstance().getLatLng().latitude), String.valueOf(MyApp.getInstance().getLatLng().longitude));
        } else if (MyApp.getInstance().getGoogLatLng() != null) {
            getMerchants(10, page, String.valueOf(MyApp.getInstance().getGoogLatLng().latitude), String.valueOf(MyApp.getInstance().getGoogLatLng().longitude));
        } else {
            getMerchants(10, page, "13.749900000000000", "100.492000000000000");
        }
        // Retry requests the current page again without clearing beanList. After a failed
        // load-more, the missing page is appended to what was already loaded.
        retry.setOnClickListener(view -> {
            //刷新点击retry
            loadingProgress.setVisibility(View.VISIBLE);
            networkError.setVisibility(View.GONE);
            if (MyApp.getInstance().getLatLng() != null) {
                getMerchants(10, page, String.valueOf(MyApp.getInstance().getLatLng().latitude), String.valueOf(MyApp.getInstance().getLatLng().longitude));
            } else if (MyApp.getInstance().getGoogLatLng() != null) {
                getMerchants(10, page, String.valueOf(MyApp.getInstance().getGoogLatLng().latitude), String.valueOf(MyApp.getInstance().getGoogLatLng().longitude));
            } else {
                getMerchants(10, page, "13.749900000000000", "100.492000000000000");
            }
        });
    }

    @Override
    protected void initData() {
        // The lists are created here rather than at declaration, so getAdvertising must run after
        // this for its callback to have lists to fill.
        list_path = new ArrayList<>();
        list_url = new ArrayList<>();
        list_title = new ArrayList<>();
        getAdvertising();///轮播图
    }

    //获取广告
    @SuppressLint("CheckResult")
    private void getAdvertising() {
        // Sends the common client headers; Accept-Language falls back to zh-CN when no language is
        // stored. RxLife.asOnMain delivers the result on the main thread and ends the subscription
        // with this fragment's lifecycle.
        RxHttp.get(Api.ADVERTISING)
                .addHeader("version", SetUpUtil.getLocalVersion(getContext()))
                .addHeader("os", "android")
                .addHeader("os-version", Build.VERSION.RELEASE)
                .addHeader("model", Build.MODEL)
                .addHeader("udid", Installation.getDeviceId(getContext()))
                .addHeader("sign", MyApp.getSign(getContext()))
                .addHeader("Accept-Language", PreferenceUtil.getString("language", "").isEmpty() ? "zh-CN" : PreferenceUtil.getString("language", ""))
                .addHeader("content-type", "application/x-www-form-urlencoded")
                .asClass(BannerViewBean.class)
                .as(RxLife.asOnMain(this))
                .subscribe(bean -> {
                    //轮播图地址
                    for (int i = 0; i < bean.getData().getAdvertising().size(); i++) {
                        // Only ads whose location value equals 2 go into the carousel; all others
                        // are skipped.
                        if (bean.getData().getAdvertising().get(i).getLocation() == 2) {
                            list_path.add(bean.getData().getAdvertising().get(i).getImages());
                            //轮播图链接跳转
                            list_url.add(bean.getData().getAdvertising().get(i).getUrl());
                            //轮播图标题
                            list_title.add(bean.getData().getAdvertising().get(i).getName());
                        }
                    }
                    //展示轮播图
                    if (list_path != null && list_path.size() > 0) {
                        //设置轮播图
                        if (list_path.size() > 1) {
                            // With two or more images the carousel scrolls and shows indicators; a
                            // single image is shown still and without them. For example, three
                            // matching ads give list_path size 3, so this branch runs. With no
                            // matching ads nothing is loaded.
                            bannerView.setDisplayIndicator(true);
                            bannerView.setCarousel(true);
                            bannerView.loadFromUrl(list_path);
                        } else {
                            bannerView.setDisplayIndicator(false);
                            bannerView.setCarousel(false);
                            bannerView.loadFromUrl(list_path);
                        }
                    }
                }, throwable -> {
                    // Only HTTP status errors are handled. Other failures, such as a missing
                    // connection, leave the banner empty without notice.
                    if (throwable instanceof HttpStatusCodeException) {
                        // RehttpStatusCodeException为状态码异常
                        final HttpStatusCodeException httpStatusCodeException = (HttpStatusCodeException) throwable;
                        String errorResult = httpStatusCodeException.getResult();
                        CodeBean codeBean = CodeBean.from(errorResult);
                        // A 403 prompts a restart only when the error body carries a positive
                        // server time. Confirming calls exit before dismissing the dialog.
                        if (httpStatusCodeException.getStatusCode().equals("403")) {
                            if (codeBean.getServer_time()>0){
                                RestartDialog dialog = new RestartDialog(getContext());
                                dialog.show();
                                dialog.setClicklistener(new RestartDialog.ClickListenerInterface() {
                                    @Override
                                    public void doConfirm() {
                                        exit();
                                        dialog.dismiss();
                                    }
                                });
                            }
                        } else if (httpStatusCodeException.getStatusCode().equals("401")) {
                            // A 401 means a lost login: stored preferences are cleared, the push
                            // alias is removed with sequence 1, and the user is sent to login.
                            showToast(getResources().getString(R.string.login_failure));
                            SPUtils.clear(getContext());
                            JPushInterface.deleteAlias(getContext(), 1);
                            jumpLogin();
                        }
                    }
                });
    }

    //商家列表
    @SuppressLint("CheckResult")
    private void getMerchants(int showNumber, int currentPage, String lat, String lng) {
        // showNumber and currentPage travel as headers, not query parameters, together with the
        // latitude and longitude strings.
        RxHttp.get(Api.MERCHANTS)
                .addHeader("version", SetUpUtil.getLocalVersion(getContext()))
                .addHeader("os", "android")
                .addHeader("os-version", Build.VERSION.RELEASE)
                .addHeader("model", Build.MODEL)
                .addHeader("udid", Installation.getDeviceId(getContext()))
                .addHeader("sign", MyApp.getSign(getContext()))
                .addHeader("show-number", String.valueOf(showNumber))//每页数量 传
                .addHeader("current-page-no", String.valueOf(currentPage))//当前页面从0开始 传
                .addHeader("latitude", lat)//我当前经纬度  传
                .addHeader("longitude", lng)//我当前经纬度   传
                .addHeader("Accept-Language", PreferenceUtil.getString("language", "").isEmpty() ? "zh-CN" : PreferenceUtil.getString("language", ""))
                .addHeader("content-type", "application/x-www-form-urlencoded")
                .asClass(BusinessBean.class)
                .as(RxLife.asOnMain(this))
                .subscribe(bean -> {
                    // Success marks the request as good, shows the list and hides the loading
                    // dialog, error view and spinner before the page is appended.
                    isSuccess = true;
                    srl.setVisibility(View.VISIBLE);
                    LoadingDialog.cancelDialogForLoading();
                    networkError.setVisibility(View.GONE);
                    loadingProgress.setVisibility(View.GONE);
                    Log.e("TAG", "----------商家列表:" + bean.getData().getMerchants());
                    // Pages are appended, never replaced, so onRefresh must clear beanList first
                    // to avoid duplicate rows.
                    beanList.addAll(bean.getData().getMerchants());
                    adapder.notifyDataSetChanged();
                    //提示没有更多数据
                    if (bean.getData().getMerchants().size() == 0 && refreshlayout != null) {
                        // An empty page means the list has ended, so the footer switches to its
                        // no-more-data state. The refreshlayout check skips this on the initial
                        // load, where no layout has been handed in yet.
                        refreshlayout.finishLoadMoreWithNoMoreData();
                    }
                    // Finishes any running refresh or load-more animation. It does nothing before
                    // the first user gesture.
                    cancelRefresh();
                }, throwable -> {
                    // Any failure hides the whole list and shows the error view with its retry
                    // button, even when earlier pages were already shown.
                    isSuccess = false;
                    srl.setVisibility(View.GONE);
                    LoadingDialog.cancelDialogForLoading();
                    networkError.setVisibility(View.VISIBLE);
                    loadingProgress.setVisibility(View.GONE);
                    cancelRefresh();
                    Log.e("TAG", "----------商家列表错误:" + throwable);
                    if (throwable instanceof HttpStatusCodeException) {
                        // RehttpStatusCodeException为状态码异常
                        HttpStatusCodeException httpStatusCodeException = (HttpStatusCodeException) throwable;
                        String errorResult = httpStatusCodeException.getResult();
                        CodeBean codeBean = CodeBean.from(errorResult);
                        //如果请求状态码异常为401，说明token过期
                        if (httpStatusCodeException.getStatusCode().equals("401")) {
                            // Same lost-login handling as in getAdvertising.
                            showToast(getResources().getString(R.string.login_failure));
                            SPUtils.clear(getContext());
                            JPushInterface.deleteAlias(getContext(), 1);
                            jumpLogin();
                        } else if (httpStatusCodeException.getStatusCode().equals("403") && codeBean.getServer_time()>0) {
                            RestartDialog dialog = new RestartDialog(getContext());
                            dialog.show();
                            dialog.setClicklistener(new RestartDialog.ClickListenerInterface() {
                                @Override
                                public void doConfirm() {
                                    exit();
                                    dialog.dismiss();
                                }
                            });
                        } else {
                            // Any other status shows the message parsed from the error body.
                            showToast(codeBean.getMessage());
                        }
                    }
                });
    }

    private void cancelRefresh() {
        // Both finish calls are made because the same layout may be in either the refresh or the
        // load-more state.
        if (refreshlayout != null) {
            refreshlayout.finishRefresh();
            refreshlayout.finishLoadMore();
        }
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshlayout) {
        this.refreshlayout = refreshlayout;
        // Refresh restarts from page 0. The list is emptied and the adapter notified first, so
        // stale rows disappear before the new page arrives.
        page = 0;
        beanList.clear();
        adapder.notifyDataSetChanged();
        // Posted to the view's message queue so the scroll runs after the notify above has been
        // handled.
        findRv.post(new Runnable() {
            @Override
            public void run() {
                findRv.scrollToPosition(0);
            }
        });
        networkError.setVisibility(View.GONE);
        if (MyApp.getInstance().getLatLng() != null) {
            getMerchants(10, page, String.valueOf(MyApp.getInstance().getLatLng().latitude), String.valueOf(MyApp.getInstance().getLatLng().longitude));
        } else if (MyApp.getInstance().getGoogLatLng() != null) {
            getMerchants(10, page, String.valueOf(MyApp.getInstance().getGoogLatLng().latitude), String.valueOf(MyApp.getInstance().getGoogLatLng().longitude));
        } else {
            getMerchants(10, page, "13.749900000000000", "100.492000000000000");
        }
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
        //刷新加载更多页
        this.refreshlayout = refreshlayout;
        // Example: after page 0 returns 10 merchants successfully, page becomes 1. If that request
        // fails, isSuccess is false and the next load-more asks for page 1 again. While the list
        // is empty, page stays at 0.
        if (beanList.size() > 0 && isSuccess){
            page = page + 1;
        }
        if (MyApp.getInstance().getLatLng() != null) {
            getMerchants(10, page, String.valueOf(MyApp.getInstance().getLatLng().latitude), String.valueOf(MyApp.getInstance().getLatLng().longitude));
        } else if (MyApp.getInstance().getGoogLatLng() != null) {
            getMerchants(10, page, String.valueOf(MyApp.getInstance().getGoogLatLng().latitude), String.valueOf(MyApp.getInstance().getGoogLatLng().longitude));
        } else {
            getMerchants(10, page, "13.749900000000000", "100.492000000000000");
        }
    }

    @Override
    public void onItemClick(int position) {
        // position indexes the parallel banner lists built in getAdvertising.
        Log.e("TAG", "-------点击了" + position + "-------url:" + list_url.get(position));
        // An empty link opens nothing. Otherwise jumpWeb receives the link and its matching title.
        if (!list_url.get(position).isEmpty()) {
            jumpWeb(list_url.get(position), list_title.get(position));
        }
    }


}
