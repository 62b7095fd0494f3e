/*
 * Shows a paged list of withdrawal (refund) records. It supports pull-to-refresh, load-more and a
 * retry button on an error panel. initData creates the list, and initView hands it to the adapter
 * and starts an automatic refresh. onRefresh and onLoadMore keep the RefreshLayout they are given
 * and adjust page before calling getRefund. getRefund's result appends to the shared list or
 * switches to the error panel, then closes the refresh or load-more animation. onStart sizes a
 * bottom placeholder so content clears a navigation bar that overlays the window.
 */
package com.cw.hichange.activity;

import android.graphics.Rect;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.cw.hichange.R;
import com.cw.hichange.adapter.ExtractAdapder;
import com.cw.hichange.app.MyApp;
import com.cw.hichange.base.BaseActivity;
import com.cw.hichange.bean.CodeBean;
import com.cw.hichange.bean.RefundBean;
import com.cw.hichange.dialog.LoadingDialog;
import com.cw.hichange.dialog.RestartDialog;
import com.cw.hichange.network.Api;
import com.cw.hichange.utils.Installation;
import com.cw.hichange.utils.PreferenceUtil;
import com.cw.hichange.utils.SPUtils;
import com.cw.hichange.utils.ScreenUtils;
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
import java.util.List;

import rxhttp.wrapper.exception.HttpStatusCodeException;
import rxhttp.wrapper.param.RxHttp;
import rxhttp.wrapper.param.RxHttpNoBodyParam;

public class ExtractActivity extends BaseActivity implements OnRefreshListener, OnLoadMoreListener {


    @BindView(R.id.extract_rv)
    RecyclerView extractRv;
    @BindView(R.id.srl_header)
    MaterialHeader srlHeader;
    @BindView(R.id.srl_footer)
    ClassicsFooter srlFooter;
    @BindView(R.id.srl)
    SmartRefreshLayout srl;
    @BindView(R.id.navigate_placeholder)
    View navigatePlaceholder;
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.title_rl)
    RelativeLayout titleRl;
    @BindView(R.id.coupon_text)
    TextView couponText;
    @BindView(R.id.network_error)
    LinearLayout networkError;
    @BindView(R.id.retry)
    TextView retry;
    /**
     * Rows from every page loaded since the last refresh. The adapter holds this same instance, so
     * appends show up after notifyDataSetChanged.
     */
    List<RefundBean.DataBean.ListBean> listBeans;
    ExtractAdapder adapder;
    /**
     * Stays null until the first onRefresh or onLoadMore call, which is why cancelRefresh checks
     * for null.
     */
    RefreshLayout refreshlayout;
    /**
     * Records whether the last request succeeded, so that onLoadMore repeats a failed page instead
     * of skipping it.
     */
    private boolean isSuccess = true;
    /**
     * Zero-based page index sent as current-page-no. It is not an item offset.
     */
    private int page = 0;


    @Override
    protected void onStart() {
        super.onStart();
        final ExtractActivity activity = this;
        // Runs on every layout pass of the decor view and recomputes the placeholder height from
        // the visible display frame.
        activity.getWindow().getDecorView().addOnLayoutChangeListener(
                (v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) -> {
                    Rect r = new Rect();
                    activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(r);

                    // The bottoms are compared only once both layouts have a non-zero bottom, so
                    // the first layout, with oldBottom 0, takes the else branch. For example, if
                    // the decor bottom and the visible bottom are both 1920, the difference is 0,
                    // so the placeholder collapses. If the visible bottom is 1800, the difference
                    // is -120, the bar overlays the window, and the placeholder gets the bar
                    // height.
                    if(bottom !=0 && oldBottom !=0 && (r.bottom - bottom) >= 0){
                        //导航栏不占位，隐藏占位视图
                        ViewGroup.LayoutParams layoutParams = navigatePlaceholder.getLayoutParams();
                        layoutParams.height = 0;
                        // setLayoutParams is applied only when the height actually changes,
                        // because it triggers another layout and therefore another call to this
                        // listener.
                        if (navigatePlaceholder.getHeight() != layoutParams.height) navigatePlaceholder.setLayoutParams(layoutParams);

                    } else {
                        //占位视图高度设为导航栏高度
                        ViewGroup.LayoutParams layoutParams = navigatePlaceholder.getLayoutParams();
                        layoutParams.height = ScreenUtils.getNavigationBarHeight(activity);
                        if (navigatePlaceholder.getHeight() != layoutParams.height) navigatePlaceholder.setLayoutParams(layoutParams);

                    }
                });
    }
    @Override
    protected void initView() {
        couponText.setVisibility(View.VISIBLE);
        initTitle(title, getString(R.string.Withdrawal_list));
        srl.setEnableRefresh(true);//刷新
        srl.setEnableLoadMore(true);//加载
        extractRv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        srl.setOnRefreshListener(this);//刷新
        srlHeader.setColorSchemeResources(R.color.colorAccent);
        srl.setOnLoadMoreListener(this);//加载
        // The adapter gets listBeans directly, so initData must already have created it.
        adapder = new ExtractAdapder(ExtractActivity.this, listBeans);
        extractRv.setAdapter(adapder);
        // Triggers onRefresh, which stores refreshlayout and loads page 0.
        srl.autoRefresh();
        retry.setOnClickListener(view -> {
            LoadingDialog.showDialogForLoading(ExtractActivity.this);
            // Retries the current page without clearing the list. Rows from earlier pages stay,
            // and the new rows are appended.
            getRefund(10, page);
        });
    }

    @Override
    protected void initData() {
        listBeans = new ArrayList<>();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_extract;
    }

    private void getRefund(int limit, int offset) {
        // Every request carries device, version, sign and token headers, and paging goes in
        // headers rather than the query. The show-number header is the page size and
        // current-page-no is the page index. The token has blanks removed via MyApp.replaceBlank,
        // and Accept-Language falls back to zh-CN when no language is stored.
        RxHttp.get(Api.REFUND)
                .addHeader("version", SetUpUtil.getLocalVersion(this))
                .addHeader("os", "android")
                .addHeader("os-version", Build.VERSION.RELEASE)
                .addHeader("model", Build.MODEL)
                .addHeader("udid", Installation.getDeviceId(this))
                .addHeader("sign", MyApp.getSign(this))

                .addHeader("access-user-token", MyApp.replaceBlank(String.valueOf
                        (SPUtils.get(this, "token", ""))))
                .addHeader("Accept-Language", PreferenceUtil.getString("language", "").isEmpty() ? "zh-CN"
                        : PreferenceUtil.getString("language", ""))
                .addHeader("content-type", "application/x-www-form-urlencoded")
                .addHeader("show-number", String.valueOf(limit))
                .addHeader("current-page-no", String.valueOf(offset))
                .asClass(RefundBean.class)
                .as(RxLife.asOnMain(this))
                .subscribe(bean -> {
                    isSuccess = true;
                    srl.setVisibility(View.VISIBLE);
                    LoadingDialog.cancelDialogForLoading();
                    networkError.setVisibility(View.GONE);
                    // Rows are appended rather than replaced, which relies on onRefresh having
                    // cleared the list for page 0.
                    listBeans.addAll(bean.getData().getList());
                    adapder.notifyDataSetChanged();
                    // The hint text shows only when no rows have been loaded at all, not merely
                    // when this page is empty.
                    if (listBeans.size() > 0) {
                        couponText.setVisibility(View.GONE);  //有数据隐藏提示
                    } else {
                        couponText.setVisibility(View.VISIBLE);
                    }
                    // An empty page means the end of the data, so the footer switches to its
                    // no-more-data state and further load-more calls stop.
                    if (bean.getData().getList().size() == 0) {
                        refreshlayout.finishLoadMoreWithNoMoreData();
                    }
                    cancelRefresh();
                    Log.e("TAG", "-------------bean:"+bean.getData().getList());
                }, throwable -> {
                    isSuccess = false;
                    // On any failure the list is hidden and the error panel with its retry button
                    // is shown. Only HTTP status errors also produce a message or action.
                    srl.setVisibility(View.GONE);
                    couponText.setVisibility(View.GONE);
                    LoadingDialog.cancelDialogForLoading();
                    networkError.setVisibility(View.VISIBLE);
                    cancelRefresh();
                    if (throwable instanceof HttpStatusCodeException) {
                        HttpStatusCodeException e = (HttpStatusCodeException) throwable;
                        String result = e.getResult();
                        // Parses the error response body, which supplies the message and
                        // server_time used below.
                        CodeBean codeBean = CodeBean.from(result);
                        // A 401 status clears all stored preferences and removes the push alias,
                        // using request sequence 1, after telling the user the login failed.
                        if (e.getStatusCode().equals("401")) {
                            showToast(getResources().getString(R.string.login_failure));
                            SPUtils.clear(this);
                            JPushInterface.deleteAlias(this, 1);
                        } else if (e.getStatusCode().equals("403")) {
                            // A 403 with a positive server_time opens a dialog whose confirm
                            // button calls exit(). Otherwise only the server message is shown.
                            if(codeBean.getServer_time()>0){
                                RestartDialog restartDialog=new RestartDialog(ExtractActivity.this);
                                restartDialog.show();
                                restartDialog.setClicklistener(new RestartDialog.ClickListenerInterface() {
                                    @Override
                                    public void doConfirm() {
                                        exit();
                                        restartDialog.dismiss();
                                    }
                                });
                            }else {
                                showToast(codeBean.getMessage());
                            }

                        } else {
                            showToast(codeBean.getMessage());
                        }
                    }
                    Log.e("TAG", "-------------throwable:"+throwable);
                });

    }

    /**
     * Ends both the refresh and the load-more animation, since the same callback serves both kinds
     * of request.
     */
    private void cancelRefresh() {
        if (refreshlayout != null) {
            refreshlayout.finishRefresh();
            refreshlayout.finishLoadMore();
        }
    }

    @OnClick(R.id.back)
    public void onViewClicked() {
        finish();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshlayout) {
        this.refreshlayout = refreshlayout;
        // A refresh always restarts from page 0 with an empty list. The scroll is posted so that
        // it runs after the list has been cleared.
        page = 0;
        listBeans.clear();
        extractRv.post(() -> extractRv.scrollToPosition(0));
        networkError.setVisibility(View.GONE);
        getRefund(10, page);

    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
        this.refreshlayout = refreshlayout;
        // The page advances only after a successful load with at least one row. For example, after
        // pages 0 and 1 load, a failed request for page 2 leaves page at 2, so the next load-more
        // asks for page 2 again.
        if (listBeans.size() > 0 && isSuccess)
            page++;
        getRefund(10, page);

    }
}
