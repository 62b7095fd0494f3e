/*
 * Shows a paged list of orders fetched from the server, with pull-to-refresh and load-more.
 * onRefresh and onLoadMore pick the page and call getleaseOrder. Its success handler fills
 * arrayList for the adapter, and its error handler shows a network-error panel with retry, logging
 * out on a 401 and offering a restart on some 403 responses. page and isSuccess carry state
 * between these calls so a failed page is fetched again, and the fragment binds its views in
 * onCreateView and releases them in onDestroyView.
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
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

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
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import rxhttp.wrapper.exception.HttpStatusCodeException;
import rxhttp.wrapper.param.RxHttp;

public class WholeFragment extends BaseFragment implements OnRefreshListener, OnLoadMoreListener {


    @BindView(R.id.whole_rv)
    RecyclerView wholeRv;
    @BindView(R.id.srl_header)
    MaterialHeader srlHeader;
    @BindView(R.id.srl_footer)
    ClassicsFooter srlFooter;
    @BindView(R.id.srl)
    SmartRefreshLayout srl;
    @BindView(R.id.whold_text)
    TextView wholdText;
    @BindView(R.id.retry)
    TextView retry;
    @BindView(R.id.network_error)
    LinearLayout networkError;
    /**
     * Layout from the last refresh or load-more callback; null before either runs, which is why
     * cancelRefresh checks it.
     */
    RefreshLayout refreshlayout;
    /**
     * Kept from onCreateView so onDestroyView can release the bindings.
     */
    Unbinder unbinder;
    private String title;
    private WholeAdapder adapder;
    /**
     * Created in initData rather than at declaration, so it is null until initData has run;
     * initView hands it to the adapter and the click handler reads it.
     */
    ArrayList<LeaseOrderBean.DataBean.ListBean> arrayList;
    /**
     * Zero-based page sent as the current-page-no header; 0 on refresh, advanced by onLoadMore.
     */
    int page = 0;
    /**
     * While false, onLoadMore leaves page unchanged so the failed page is requested again.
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

    /**
     * Sets up the vertical list, the refresh callbacks and the adapter over arrayList, and starts
     * the first load through autoRefresh, which invokes onRefresh.
     */
    @Override
    protected void initView(@Nullable Bundle savedInstanceState) throws
            NullPointerException, IndexOutOfBoundsException {
        wholeRv.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        srl.setOnRefreshListener(this);
        srlHeader.setColorSchemeResources(R.color.colorAccent);
        srl.setOnLoadMoreListener(this);
        srl.autoRefresh();
        adapder = new WholeAdapder(getContext(), arrayList);
        wholeRv.setAdapter(adapder);
        adapder.setOnItemClickListener((itemView, position) -> {
            // Ignores taps while the list is empty; otherwise opens DetailsActivity with the order
            // number under "id" and the order status.
            if (arrayList.size() > 0) {
                Intent intent = new Intent(getContext(), DetailsActivity.class);
                intent.putExtra("id", arrayList.get(position).getOrder_no());
                intent.putExtra("status", arrayList.get(position).getStatus());
                startActivity(intent);
            }
        });

        // Retry repeats the request for the current page behind a loading dialog, which both
        // result handlers close.
        retry.setOnClickListener(v -> {
            LoadingDialog.showDialogForLoading(getActivity());
            getleaseOrder(0, 10, page);
        });
    }

    /**
     * Requests one page: status is sent as a header (0 at every call here), show_number is the
     * page size (10 at every call), and the request times out after 30 seconds. RxLife.asOnMain
     * delivers results on the main thread and drops them with this fragment's lifecycle.
     */
    private void getleaseOrder(int status, int show_number, int current_page_no) {
        // The token comes from SPUtils under "token" with blanks removed, and Accept-Language
        // falls back to zh-CN when no language preference is stored.
        RxHttp.get(Api.LEASEORDER)
                .addHeader("version", SetUpUtil.getLocalVersion(getContext()))
                .addHeader("os", "android")
                .addHeader("os-version", Build.VERSION.RELEASE)
                .addHeader("model", Build.MODEL)
                .addHeader("udid", Installation.getDeviceId(getContext()))
                .addHeader("sign", MyApp.getSign(getContext()))
                .addHeader("access-user-token", MyApp.replaceBlank(String.valueOf(SPUtils.get(getContext(), "token", ""))))
                .addHeader("status", String.valueOf(status))
                .addHeader("show-number", String.valueOf(show_number))
                .addHeader("current-page-no", String.valueOf(current_page_no))
                .addHeader("Accept-Language", PreferenceUtil.getString("language", "").isEmpty() ? "zh-CN" : PreferenceUtil.getString("language", ""))
                .addHeader("content-type", "application/x-www-form-urlencoded")
                .asClass(LeaseOrderBean.class)
                .timeout(30, TimeUnit.SECONDS)
                .as(RxLife.asOnMain(this))
                .subscribe(bean -> {

                    // For page 0 the old rows are cleared and the adapter notified at once, so
                    // stale rows vanish even if the new page turns out empty.
                    if (current_page_no == 0) {
                        arrayList.clear();
                        adapder.notifyDataSetChanged();
                    }
                    isSuccess = true;
                    srl.setVisibility(View.VISIBLE);
                    LoadingDialog.cancelDialogForLoading();
                    networkError.setVisibility(View.GONE);

                    // A null list and an empty list are handled alike: nothing is appended.
                    if (bean.getData().getList() != null && bean.getData().getList().size() > 0) {
                        wholdText.setVisibility(View.GONE);
                        arrayList.addAll(bean.getData().getList());

                        Log.e("TAG", "----------订单列表:" + bean);
                        adapder.notifyDataSetChanged();
                        cancelRefresh();

                    } else {
                        // An empty first page shows the empty-state text; an empty later page
                        // switches the footer to no-more-data and keeps the loaded rows. Example:
                        // pages 0 and 1 return 10 rows each and page 2 returns none, so 20 rows
                        // stay on screen.
                        if (current_page_no == 0) {
                            wholdText.setVisibility(View.VISIBLE);
                        } else {
                            if (bean.getData().getList() == null || bean.getData().getList().size() == 0) {
                                refreshlayout.finishLoadMoreWithNoMoreData();
                            }
                        }
                        cancelRefresh();
                    }
                }, throwable -> {
                    // Any failure hides the list, shows the error panel and stops the animations;
                    // clearing isSuccess keeps load-more from skipping this page.
                    isSuccess = false;
                    srl.setVisibility(View.GONE);
                    Log.e("TAG", "----------订单列表:");
                    LoadingDialog.cancelDialogForLoading();
                    networkError.setVisibility(View.VISIBLE);
                    wholdText.setVisibility(View.GONE);
                    cancelRefresh();

                    // Only HTTP status errors are inspected for a server message; other throwables
                    // end with the error panel alone.
                    if (throwable instanceof HttpStatusCodeException) {
                        String data = ((HttpStatusCodeException) throwable).getResult();
                        CodeBean codeBean = CodeBean.from(data);

                        // A 403 whose body has a positive server_time shows a RestartDialog;
                        // confirming calls exit() and then dismisses it.
                        if (((HttpStatusCodeException) throwable).getStatusCode().equals("403") && codeBean.getServer_time() > 0) {
                            RestartDialog dialog = new RestartDialog(getContext());
                            dialog.show();
                            dialog.setClicklistener(new RestartDialog.ClickListenerInterface() {
                                @Override
                                public void doConfirm() {
                                    exit();
                                    dialog.dismiss();
                                }
                            });
                        } else if (((HttpStatusCodeException) throwable).getStatusCode().equals("401")) {
                            // A 401 shows the login-failure string, clears every SPUtils entry,
                            // deletes the JPush alias with sequence 1 and calls jumpLogin.
                            showToast(getResources().getString(R.string.login_failure));
                            SPUtils.clear(getContext());
                            JPushInterface.deleteAlias(getContext(), 1);
                            jumpLogin();
                        } else {
                            // Any other status shows the message parsed from the error body.
                            showToast(codeBean.getMessage());
                        }
                    }
                    Log.e("TAG", "----------订单列表错误:" + throwable);
                });
    }

    /**
     * Creates the backing list; it has to exist before initView builds the adapter and before any
     * response arrives, since both use arrayList.
     */
    @Override
    protected void initData() {
        arrayList = new ArrayList<>();
    }

    /**
     * Pull-to-refresh restarts from page 0 and hides the error panel.
     */
    @Override
    public void onRefresh(@NonNull RefreshLayout refreshlayout) throws NullPointerException, IndexOutOfBoundsException {
        this.refreshlayout = refreshlayout;
        page = 0;
        networkError.setVisibility(View.GONE);
        getleaseOrder(0, 10, page);

    }

    /**
     * Advances page only when rows exist and the last request succeeded. Example: after page 0
     * gives 10 rows the next call asks for page 1, and if that fails the following load-more asks
     * for page 1 again.
     */
    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
        this.refreshlayout = refreshlayout;
        if (arrayList.size() > 0) {
            if (isSuccess) {
                page++;
            }
        }
        getleaseOrder(0, 10, page);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);

        return view;
    }

    /**
     * Unbinding nulls every bound field, so no bound view may be used after this returns.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    /**
     * Ends both the refresh and the load-more animations because the same handlers serve both;
     * skipped when no layout has been recorded.
     */
    private void cancelRefresh() {
        if (refreshlayout != null) {
            refreshlayout.finishRefresh();
            refreshlayout.finishLoadMore();
        }
    }

}
