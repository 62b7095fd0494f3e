/*
 * Shows a paged list of coupons fetched from the coupons endpoint inside a pull-to-refresh and
 * load-more layout. initView wires the listeners and the adapter over beanList, then calls
 * autoRefresh, which leads to onRefresh; onRefresh resets the page and list and calls getCoupons.
 * onLoadMore moves to the next page only when the list is non-empty and the previous request
 * succeeded. getCoupons appends each non-empty page, switches between the list, the empty text and
 * the error view, and ends the refresh or load animation through the layout captured by those
 * callbacks. An HTTP 403 with a positive server time opens a restart dialog, and a 401 clears
 * stored preferences and sends the user to login.
 */
package com.cw.hichange.fragment;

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
 * describe  优惠券
 */
public class BorrowCouponFragment extends BaseFragment implements OnRefreshListener, OnLoadMoreListener {


    /**
     * Zero-based page index sent as current-page-no; onRefresh and a successful exchange reset it
     * to 0, and only onLoadMore advances it.
     */
    private int page = 0;
    /**
     * The adapter is built over this same list, so each addAll or clear needs only
     * notifyDataSetChanged, and click positions index straight into it.
     */
    private ArrayList<CouponsBean.DataBean.ListBean> beanList = new ArrayList<>();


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
    /**
     * Set by onRefresh and onLoadMore, so it stays null until one of them has run; cancelRefresh
     * checks for that.
     */
    RefreshLayout refreshlayout;


    CouponAdapter adapter;
    private String title;

    /**
     * Tracks whether the last request succeeded, so a failed load-more retries the same page.
     * Example: if page 2 fails, the next load-more sends page 2 again instead of 3.
     */
    private boolean isSuccess = true;

    public String getTitle() {
        return title;
    }

    /**
     * Must be set before initView runs, because the title is passed to the adapter when it is
     * built.
     */
    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_coupon;
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) throws NullPointerException {

        couponExchange.setVisibility(View.GONE);
        srl.setOnRefreshListener(this);
        srlHeader.setColorSchemeResources(R.color.colorAccent);
        srl.setOnLoadMoreListener(this);
        couponRv.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL,
                false));
        Log.e("TAG", "---------" + getTitle());
        couponExchange.bringToFront();
        // The title passed here decides nothing in this class; it is only handed to the adapter.
        adapter = new CouponAdapter(getContext(), beanList, getTitle());
        couponRv.setAdapter(adapter);
        adapter.setOnItemClickListener(new CouponAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent(getContext(), CouponDetailsActivity.class);
                // The position indexes beanList directly, which holds while the adapter and the
                // list are kept in step.
                intent.putExtra("name", beanList.get(position).getName());
                intent.putExtra("Coupons_no", beanList.get(position).getCoupons_no());
                intent.putExtra("Status", beanList.get(position).getStatus());
                intent.putExtra("time", beanList.get(position).getExpire_time());
                intent.putExtra("Channel", beanList.get(position).getChannel());
                intent.putExtra("text", getString(R.string.debit_coupon_s));
                startActivity(intent);
            }
        });

        // Triggers onRefresh, which makes the first page request.
        srl.autoRefresh();


        // Retry shows the loading dialog and asks for the current page again without clearing the
        // list.
        retry.setOnClickListener(v -> {
            LoadingDialog.showDialogForLoading(BorrowCouponFragment.this.getActivity());
            getCoupons(10, page, 1);
        });



    }


    /**
     * 请求优惠券列表
     */
    private void getCoupons(int showNumber, int pageNo, int channel) {

        // Every request sends device, version, sign, token and paging headers, with 10 items per
        // page and channel 1 from the callers; Accept-Language falls back to zh-CN when no
        // language is stored, and RxLife delivers results on the main thread, bound to this
        // fragment's lifecycle.
        RxHttp.get(Api.COUPONS)
                .addHeader("version", SetUpUtil.getLocalVersion(getContext()))
                .addHeader("os", "android")
                .addHeader("os-version", Build.VERSION.RELEASE)
                .addHeader("model", Build.MODEL)
                .addHeader("udid", Installation.getDeviceId(getContext()))
                .addHeader("sign",
                        MyApp.getSign(getContext()))
                .addHeader("access-user-token",
                        MyApp.replaceBlank(String.valueOf(SPUtils.get(getContext(), "token", ""))))
                .addHeader("show-number", String.valueOf(showNumber))
                .addHeader("current-page-no", String.valueOf(pageNo))
                .addHeader("channel", String.valueOf(channel))
                .addHeader("Accept-Language", PreferenceUtil.getString("language", "").isEmpty() ?
                        "zh-CN" : PreferenceUtil.getString("language", ""))
                .addHeader("content-type", "application/x-www-form-urlencoded")
                .asClass(CouponsBean.class)
                .as(RxLife.asOnMain(this))
                .subscribe(bean -> {
                    // Showing the list and hiding the error view undo the views set by an earlier
                    // failure.
                    isSuccess = true;
                    srl.setVisibility(View.VISIBLE);
                    LoadingDialog.cancelDialogForLoading();
                    networkError.setVisibility(View.GONE);
                    Log.e("TAG", "----------优惠券列表1111:" + bean.getData().getList().size());
                    // A non-empty page is appended. An empty page marks that no more data remains,
                    // and the empty text appears only when nothing is loaded at all, for example
                    // when page 0 returns 0 items.
                    if (bean.getData().getList().size() > 0) {
                        beanList.addAll(bean.getData().getList());
                        adapter.notifyDataSetChanged();
                        couponText.setVisibility(View.GONE);
                    } else {
                        if (bean.getData().getList().size() == 0) {
                            refreshlayout.finishLoadMoreWithNoMoreData();
                        }
                        if (beanList.size() <= 0) {
                            couponText.setVisibility(View.VISIBLE);
                        }
                    }
                    // Stops the header or footer animation in both branches.
                    cancelRefresh();
                    Log.e("TAG", "----------优惠券列表1111222:" + beanList.size());


                }, e -> {
                    // A failure hides the whole list, shows the error view with its retry button,
                    // and sets isSuccess to false so the next load-more does not advance the page.
                    isSuccess = false;
                    srl.setVisibility(View.GONE);
                    LoadingDialog.cancelDialogForLoading();
                    networkError.setVisibility(View.VISIBLE);
                    couponText.setVisibility(View.GONE);
                    cancelRefresh();


                    // Only HTTP status errors parse the response body into a CodeBean; any other
                    // error just updates the views above.
                    if (e instanceof HttpStatusCodeException) {
                        HttpStatusCodeException statusException = (HttpStatusCodeException) e;
                        String result = statusException.getResult();
                        CodeBean codeBean = CodeBean.from(result);
                        if (statusException.getStatusCode().equals("403") &&
                                codeBean.getServer_time() > 0) {
                            RestartDialog dialog = new RestartDialog(getContext());
                            dialog.show();
                            dialog.setClicklistener(new RestartDialog.ClickListenerInterface() {
                                @Override
                                public void doConfirm() {
                                    exit();
                                    dialog.dismiss();
                                }
                            });

                            // 登陆失败
                        } else if (statusException.getStatusCode().equals("401")) {
                            showToast(getResources().getString(R.string.login_failure));
                            SPUtils.clear(getContext());
                            JPushInterface.deleteAlias(getContext(), 1);
                            jumpLogin();
                            getActivity().finish();
                        }

                    }


                    Log.e("TAG", "---------优惠券列表失败:" + e);


                });
    }


    @Override
    public void onStart() {
        super.onStart();
    }


    @OnClick({R.id.coupon_exchange})
    public void onViewClicked() {
        Intent intent=new Intent(getContext(), ExchangeActivity.class);
        startActivityForResult(intent,200);
    }


    /**
     * Ends both the refresh and the load-more, because the request does not record which gesture
     * started it.
     */
    private void cancelRefresh() {
        if (refreshlayout != null) {
            refreshlayout.finishRefresh();
            refreshlayout.finishLoadMore();
        }
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshlayout) throws NullPointerException {
        this.refreshlayout = refreshlayout;
        page = 0;
        // The list is cleared before the request so page 0 replaces the old items, and the adapter
        // is told at once so it never points at removed rows.
        beanList.clear();
        adapter.notifyDataSetChanged();
        // Posted so that the scroll runs after the RecyclerView has handled the data change.
        couponRv.post(new Runnable() {
            @Override
            public void run() {
                couponRv.scrollToPosition(0);
            }
        });

        networkError.setVisibility(View.GONE);
        getCoupons(10, page, 1);
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
        this.refreshlayout=refreshlayout;
        // Example: after page 0 returns 10 items successfully, page becomes 1; with an empty list
        // or a failed last call, the same page is sent again.
        if (beanList.size() > 0 && isSuccess) {
            page = page + 1;
        }
        getCoupons(10, page, 1);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) throws NullPointerException {
        // Request code 200 matches the exchange screen opened in onViewClicked, and result 300
        // triggers a reload from page 0.
        if (requestCode==200&& resultCode==300){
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
