/*
 * Lists the user's paid lease orders in a pull-to-refresh RecyclerView and opens DetailsActivity
 * for a tapped order. onViewCreated wires the views and starts an automatic refresh, which reaches
 * onRefresh; onRefresh and onLoadMore set page and call getleaseOrder. On success getleaseOrder
 * fills the shared arrayList and stops the refresh and load-more animations. On failure it swaps
 * the list for the error panel and handles 403 and 401 answers. page, arrayList and isSuccess
 * carry the state between these callbacks.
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
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.cw.hichange.R;
import com.cw.hichange.activity.DetailsActivity;
import com.cw.hichange.adapter.WholeAdapder;
import com.cw.hichange.app.MyApp;
import com.cw.hichange.base.BaseFragment;
import com.cw.hichange.bean.CodeBean;
import com.cw.hichange.bean.LeaseOrderBean;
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
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import rxhttp.wrapper.exception.HttpStatusCodeException;
import rxhttp.wrapper.param.RxHttp;

/**
 * Lease orders with status 2 (paid), ten per page, zero-based pages, in the same layout as
 * WholeFragment and OnloanFragment. Refresh reloads page 0, load-more appends the next page.
 */
public class PaidFragment extends BaseFragment implements OnRefreshListener, OnLoadMoreListener {

    RecyclerView wholeRv;
    MaterialHeader srlHeader;
    SmartRefreshLayout srl;
    TextView wholdText;
    TextView retry;
    LinearLayout networkError;
    private String title;
    private WholeAdapder adapder;
    /**
     * Backing list shared with the adapter by reference. It is changed in place with clear and
     * addAll, then notifyDataSetChanged is called, so the adapter built in onViewCreated always
     * sees the current rows.
     */
    ArrayList<LeaseOrderBean.DataBean.ListBean> arrayList;
    /**
     * Zero-based number of the page last requested. onRefresh resets it to 0 and onLoadMore moves
     * it forward.
     */
    int page = 0;
    /**
     * false after a failed request, so the next load-more asks for the same page again
     */
    private boolean isSuccess = true;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_lease_whole;
    }

    @Override
    protected void initData() {
        arrayList = new ArrayList<>();
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        // This fragment has no ViewBinding: the views are looked up in onViewCreated, when the
        // root view is available.
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        wholeRv = view.findViewById(R.id.whole_rv);
        srlHeader = view.findViewById(R.id.srl_header);
        srl = view.findViewById(R.id.srl);
        wholdText = view.findViewById(R.id.whold_text);
        retry = view.findViewById(R.id.retry);
        networkError = view.findViewById(R.id.network_error);

        wholeRv.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        srl.setOnRefreshListener(this);
        srlHeader.setColorSchemeResources(R.color.colorAccent);
        srl.setOnLoadMoreListener(this);
        adapder = new WholeAdapder(getContext(), arrayList);
        wholeRv.setAdapter(adapder);
        // The size check ignores taps while the list is empty. position indexes arrayList
        // directly, so the adapter's rows must stay in the same order as the list.
        adapder.setOnItemClickListener((itemView, position) -> {
            if (arrayList.size() > 0) {
                Intent intent = new Intent(getContext(), DetailsActivity.class);
                intent.putExtra("id", arrayList.get(position).getOrder_no());
                startActivity(intent);
            }
        });
        // Retry asks for the current page again behind a loading dialog. Both the success and the
        // error callback close that dialog.
        retry.setOnClickListener(v -> {
            LoadingDialog.showDialogForLoading(getActivity());
            getleaseOrder(2, 10, page);
        });
        // autoRefresh plays the refresh animation and calls onRefresh, which performs the first
        // load of page 0.
        srl.autoRefresh();
    }

    private void getleaseOrder(int status, int showNumber, int currentPage) {
        // Every parameter travels as a header, including the stored token passed through
        // MyApp.replaceBlank and the language, which falls back to zh-CN when none is stored.
        // RxLife.asOnMain delivers the callbacks on the main thread and binds the request to this
        // fragment's lifecycle.
        RxHttp.get(Api.LEASEORDER)
                .addHeader("version", SetUpUtil.getLocalVersion(getContext()))
                .addHeader("os", "android")
                .addHeader("os-version", Build.VERSION.RELEASE)
                .addHeader("model", Build.MODEL)
                .addHeader("udid", Installation.getDeviceId(getContext()))
                .addHeader("sign", MyApp.getSign(getContext()))
                .addHeader("access-user-token", MyApp.replaceBlank(String.valueOf(SPUtils.get(getContext(), "token", ""))))
                .addHeader("status", String.valueOf(status))
                .addHeader("show-number", String.valueOf(showNumber))
                .addHeader("current-page-no", String.valueOf(currentPage))
                .addHeader("Accept-Language", PreferenceUtil.getString("language", "").isEmpty() ? "zh-CN" : PreferenceUtil.getString("language", ""))
                .addHeader("content-type", "application/x-www-form-urlencoded")
                .asClass(LeaseOrderBean.class)
                .timeout(30, TimeUnit.SECONDS)
                .as(RxLife.asOnMain(this))
                .subscribe(bean -> {
                    // The list is cleared only when a page-0 response arrives. A failed refresh
                    // therefore leaves the old rows in place behind the error panel.
                    if (currentPage == 0) {
                        arrayList.clear();
                    }
                    // Marks the request as successful, which lets the next load-more advance the
                    // page.
                    isSuccess = true;
                    srl.setVisibility(View.VISIBLE);
                    LoadingDialog.cancelDialogForLoading();
                    networkError.setVisibility(View.GONE);
                    // Rows are appended after the existing ones. For example, with 10 rows shown,
                    // a page 1 holding 10 rows makes 20.
                    if (bean.getData().getList() != null && bean.getData().getList().size() > 0) {
                        wholdText.setVisibility(View.GONE);
                        arrayList.addAll(bean.getData().getList());
                        adapder.notifyDataSetChanged();
                        srl.finishRefresh();
                        srl.finishLoadMore();
                    } else if (currentPage == 0) {
                        // An empty first page shows the empty text, an empty later page ends paging
                        wholdText.setVisibility(View.VISIBLE);
                        adapder.notifyDataSetChanged();
                        srl.finishRefresh();
                        srl.finishLoadMore();
                    } else {
                        srl.finishRefresh();
                        // Load-more is closed for good. page stays at the empty page's number
                        // until a refresh resets it.
                        srl.finishLoadMoreWithNoMoreData();
                    }
                }, throwable -> {
                    // Clearing this flag keeps the next load-more on the same page, so the failed
                    // page is requested again.
                    isSuccess = false;
                    srl.setVisibility(View.GONE);
                    LoadingDialog.cancelDialogForLoading();
                    networkError.setVisibility(View.VISIBLE);
                    wholdText.setVisibility(View.GONE);
                    srl.finishRefresh();
                    srl.finishLoadMore();
                    // Only HTTP status errors are examined. Timeouts and connection failures just
                    // show the error panel and are logged.
                    if (throwable instanceof HttpStatusCodeException) {
                        HttpStatusCodeException se = (HttpStatusCodeException) throwable;
                        CodeBean codeBean = CodeBean.from(se.getResult());
                        // A 403 whose body holds a positive server_time opens the restart dialog,
                        // and its confirm button exits the app. The listener is attached after
                        // show(), which works because the dialog reads it at click time.
                        if (se.getStatusCode().equals("403") && codeBean.getServer_time() > 0) {
                            RestartDialog dialog = new RestartDialog(getContext());
                            dialog.show();
                            dialog.setClicklistener(new RestartDialog.ClickListenerInterface() {
                                @Override
                                public void doConfirm() {
                                    exit();
                                    dialog.dismiss();
                                }
                            });
                        } else if (se.getStatusCode().equals("401")) {
                            // On 401 the stored preferences are cleared, the push alias is removed
                            // and the user is sent to the login screen.
                            showToast(getResources().getString(R.string.login_failure));
                            SPUtils.clear(getContext());
                            JPushInterface.deleteAlias(getContext(), 1);
                            jumpLogin();
                        } else {
                            // Any other status shows the message parsed from the error body.
                            showToast(codeBean.getMessage());
                        }
                    }
                    Log.e("TAG", "----------已支付订单错误:" + throwable);
                });
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshlayout) {
        // Refresh always starts again at page 0 and hides the error panel. The success callback
        // then clears the list.
        page = 0;
        networkError.setVisibility(View.GONE);
        getleaseOrder(2, 10, page);
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
        // The page moves forward only after a successful request with rows already shown. Example:
        // page 1 is loaded, load-more sets page 2 and that request fails; the next load-more
        // requests page 2 again instead of 3.
        if (arrayList.size() > 0 && isSuccess) {
            page++;
        }
        getleaseOrder(2, 10, page);
    }
}
