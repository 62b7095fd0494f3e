/*
 * Shows a paged list of coupons from the coupons endpoint with channel 2, using pull-to-refresh
 * and load-more on one SmartRefreshLayout. onRefresh resets the page to 0 and clears the list,
 * while onLoadMore advances the page only after a successful, non-empty load; both then call
 * getCoupons. getCoupons appends each page to the list shared with the adapter and switches
 * between the list, the empty text and the error panel. The last RefreshLayout passed to a
 * callback is kept so the asynchronous response can end its animation. Returning from the exchange
 * screen with result 300 starts a fresh load.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.jpush.android.api.JPushInterface;

import com.cw.hichange.R;
import com.cw.hichange.activity.CouponDetailsActivity;
import com.cw.hichange.activity.ExchangeActivity;
import com.cw.hichange.adapter.CouponAdapter;
import com.cw.hichange.app.MyApp;
import com.cw.hichange.base.BaseFragment;
import com.cw.hichange.bean.CodeBean;
import com.cw.hichange.bean.CouponsBean;
import com.cw.hichange.dialog.LoadingDialog;
import com.cw.hichange.dialog.RestartDialog;
import com.cw.hichange.network.Api;
import com.cw.hichange.utils.Installation;
import com.cw.hichange.utils.PreferenceUtil;
import com.cw.hichange.utils.SPUtils;
import com.cw.hichange.utils.SetUpUtil;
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

/**
 * Registers itself as both the refresh and the load-more listener of srl, so one instance holds
 * the paging state for both gestures.
 */
public class BusinessCouponFragment extends BaseFragment implements OnRefreshListener, OnLoadMoreListener {

    @BindView(R.id.coupon_rv)
    RecyclerView couponRv;
    @BindView(R.id.coupon_exchange)
    RelativeLayout couponExchange;
    @BindView(R.id.srl_header)
    MaterialHeader srlHeader;
    @BindView(R.id.srl_footer)
    ClassicsFooter srlFooter;
    @BindView(R.id.srl)
    SmartRefreshLayout srl;
    @BindView(R.id.coupon_text)
    TextView couponText;
    @BindView(R.id.retry)
    TextView retry;
    @BindView(R.id.network_error)
    LinearLayout networkError;
    Unbinder unbinder;
    /**
     * Zero-based page index, sent in the current-page-no header; it is reset to 0 on refresh and
     * on an exchange result, and advanced only in onLoadMore.
     */
    private int page = 0;
    /**
     * The adapter is built on this same list, so the list is changed in place and the adapter
     * notified. Item clicks index into it by adapter position.
     */
    private ArrayList<CouponsBean.DataBean.ListBean> beanList = new ArrayList<>();
    CouponAdapter adapter;
    /*是否加载成功*/
    private boolean isSuccess = true;
    //传的标题
    private String title;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_coupon;
    }


    @Override
    protected void initData() {

    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) throws NullPointerException {
        couponExchange.setVisibility(View.VISIBLE);
        srl.setOnRefreshListener(this);
        srlHeader.setColorSchemeResources(R.color.colorAccent);
        srl.setOnLoadMoreListener(this);
        couponRv.setLayoutManager(new LinearLayoutManager(getContext(),RecyclerView.VERTICAL,false));
        Log.e("TAG", "---------" + getTitle());
        // Draws the exchange button above its sibling views so it stays visible over the refresh
        // layout.
        couponExchange.bringToFront();
        // The title is read once here, so setTitle must be called before initView for the adapter
        // to receive it; later calls do not reach the adapter.
        adapter = new CouponAdapter(getContext(), beanList,getTitle());
        couponRv.setAdapter(adapter);
        adapter.setOnItemClickListener(new CouponAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent(getContext(), CouponDetailsActivity.class);
                // The position comes from the adapter and indexes beanList directly, which holds
                // only because the adapter renders this same list.
                intent.putExtra("name", beanList.get(position).getName());
                intent.putExtra("Coupons_no", beanList.get(position).getCoupons_no());
                intent.putExtra("Status", beanList.get(position).getStatus());
                intent.putExtra("time", beanList.get(position).getExpire_time());
                intent.putExtra("Channel", beanList.get(position).getChannel());
                intent.putExtra("text", getString(R.string.Merchant_coupons_s));
                startActivity(intent);
            }
        });
        // Starts the first load through onRefresh, which resets the page and stores the
        // RefreshLayout that later responses finish.
        srl.autoRefresh();
        // Retries with the current page, so a failed load-more repeats that page instead of
        // skipping it.
        retry.setOnClickListener(view -> {
            LoadingDialog.showDialogForLoading(getActivity());
            getCoupons(10, page, 2);

        });
    }

    /*优惠券列表  channel 2商家券*/
    @SuppressLint("CheckResult")
    private void getCoupons(int pageSize, int pageNo, int channel) {
        // Page size, page number and channel travel as request headers, not query parameters.
        // Accept-Language falls back to zh-CN when no language preference is stored.
        // RxLife.asOnMain delivers results on the main thread, bound to this fragment's lifecycle.
        RxHttp.get(Api.COUPONS)
                .addHeader("version", SetUpUtil.getLocalVersion(getContext()))
                .addHeader("os", "android")
                .addHeader("os-version", Build.VERSION.RELEASE)
                .addHeader("model", Build.MODEL)
                .addHeader("udid", Installation.getDeviceId(getContext()))
                .addHeader("sign", MyApp.getSign(getContext()))
                .addHeader("access-user-token", MyApp.replaceBlank(String.valueOf(SPUtils.get(getContext(), "token", ""))))
                .addHeader("show-number", String.valueOf(pageSize))
                .addHeader("current-page-no", String.valueOf(pageNo))
                .addHeader("channel", String.valueOf(channel))
                .addHeader("Accept-Language",PreferenceUtil.getString("language","").isEmpty()?"zh-CN":PreferenceUtil.getString("language",""))
                .addHeader("content-type", "application/x-www-form-urlencoded")
                .asClass(CouponsBean.class)
                .as(RxLife.asOnMain(this))
                .subscribe(bean -> {
                    // Marks success so that the next onLoadMore may advance the page.
                    isSuccess = true;
                    LoadingDialog.cancelDialogForLoading();
                    srl.setVisibility(View.VISIBLE);
                    networkError.setVisibility(View.GONE);
                    Log.e("TAG", "---------优惠券列表商家:" + bean.getData().getList());
                    Log.e("TAG", "---------优惠券列表商家数量:" + bean.getData().getList().size());
                    // A non-empty page is appended. For example, page 0 with 10 items followed by
                    // page 1 with 4 items gives 14 rows.
                    if (bean.getData().getList().size() > 0) {
                        beanList.addAll(bean.getData().getList());
                        adapter.notifyDataSetChanged();
                        couponText.setVisibility(View.GONE);
                    } else {
                        // An empty page makes the footer report that no more data exists. The
                        // empty text appears only when nothing has loaded at all, so an empty
                        // later page leaves the existing rows shown.
                        if (bean.getData().getList().size() == 0) {
                            Log.e("TAG", "---------优惠券列表商家数量: refreshlayout.finishLoadMoreWithNoMoreData()");
                            refreshlayout.finishLoadMoreWithNoMoreData();}
                        if (beanList.size()<=0){
                            couponText.setVisibility(View.VISIBLE);
                        }
                    }
                    cancelRefresh();
                    Log.e("TAG", "----------优惠券列表商家1:" + beanList.size());
                    }, throwable -> {
                    // With isSuccess false, the next onLoadMore keeps the same page number. The
                    // list is hidden behind the error panel until a retry or refresh succeeds.
                    isSuccess=false;
                    LoadingDialog.cancelDialogForLoading();
                    srl.setVisibility(View.GONE);
                    networkError.setVisibility(View.VISIBLE);
                    couponText.setVisibility(View.GONE);
                    cancelRefresh();
                    if (throwable instanceof HttpStatusCodeException) {
                        HttpStatusCodeException statusCodeException = (HttpStatusCodeException) throwable;
                        String msg = statusCodeException.getResult();
                        CodeBean codeBean = CodeBean.from(msg);
                        // A 403 whose body has a positive server_time opens a restart dialog whose
                        // confirm calls exit(). Any other 403 only shows the error panel.
                        if (statusCodeException.getStatusCode().equals("403")&&codeBean.getServer_time()>0L) {
                            RestartDialog dialog = new RestartDialog(getContext());
                            dialog.show();
                            dialog.setClicklistener(new RestartDialog.ClickListenerInterface() {
                                @Override
                                public void doConfirm() {
                                    exit();
                                    dialog.dismiss();
                                }
                            });
                        } else if (statusCodeException.getStatusCode().equals("401")) {
                            showToast(getResources().getString(R.string.login_failure));
                            SPUtils.clear(getContext());
                            JPushInterface.deleteAlias(getContext(), 1);
                            jumpLogin();
                            getActivity().finish();
                        }
                    }
                    Log.e("TAG", "---------优惠券列表失败:" + throwable);
                });
    }

    @OnClick({R.id.coupon_exchange})
    public void onViewClicked() {
        // Request code 100 is matched in onActivityResult to reload the list after an exchange.
        startActivityForResult(new Intent(getContext(), ExchangeActivity.class), 100);
        /*兑换优惠券*/
    }
    /**
     * Ends both the refresh and the load-more state on the last RefreshLayout seen. Before any
     * callback has run the field is null and nothing happens.
     */
    private void cancelRefresh() {
        if (refreshlayout != null) {
            refreshlayout.finishRefresh();
            refreshlayout.finishLoadMore();
        }
    }

    /**
     * Set by onRefresh and onLoadMore, then read by the response handlers after the request
     * completes.
     */
    RefreshLayout refreshlayout;

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshlayout) {
        this.refreshlayout = refreshlayout;
        page = 0;
        // Clearing before page 0 is requested again keeps old rows from being duplicated. The
        // scroll is posted so it runs after the adapter change has been handled.
        beanList.clear();
        adapter.notifyDataSetChanged();
        couponRv.post(new Runnable() {
            @Override
            public void run() {
                couponRv.scrollToPosition(0);
            }
        });
        networkError.setVisibility(View.GONE);
        getCoupons(10, page, 2);
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
        this.refreshlayout = refreshlayout;
        // Example: page 0 returned 10 items and succeeded, so the page becomes 1. After a failure
        // or an empty list the page stays the same, and the same page is requested again.
        if (beanList.size() > 0&&isSuccess){
            ++page;
        }
        getCoupons(10, page, 2);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request 100 with result code 300 reloads. autoRefresh starts the refresh gesture,
        // and the list is also cleared and scrolled to the top here directly.
        if (requestCode == 100 && resultCode == 300) {
            srl.autoRefresh();
            page = 0;
            beanList.clear();
            adapter.notifyDataSetChanged();
            couponRv.post(new Runnable() {
                @Override
                public void run() {
                    couponRv.scrollToPosition(0);
                }
            });
        }
    }
}
