/*
 * Shows a paged list of lease orders with status 1 in a pull-to-refresh RecyclerView. Tapping a
 * row opens DetailsActivity with that order's number passed as "id". Refresh, load-more and retry
 * all call getleaseOrder with ten rows per page, and its response callback either replaces
 * arrayList (page 0) or appends to it. An empty page 0 shows the empty text, and an empty later
 * page ends load-more. Failures show the network-error panel, with the same 401 login-reset and
 * 403 restart-dialog handling as the message list.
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

import butterknife.BindView;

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
import rxhttp.wrapper.param.RxHttpNoBodyParam;

public class OnloanFragment extends BaseFragment implements OnRefreshListener, OnLoadMoreListener {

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
    private String title;

    /**
     * Last layout from onRefresh or onLoadMore. It is null until one runs, which is why
     * cancelRefresh checks it.
     */
    RefreshLayout refreshlayout;
    private WholeAdapder adapder;
    /**
     * Created in initData and handed to the adapter by reference, so initData must have run before
     * initView builds the adapter. The list is only mutated in place.
     */
    ArrayList<LeaseOrderBean.DataBean.ListBean> arrayList;
    /**
     * Zero-based page sent as current-page-no. It is reset to 0 on refresh and advanced in
     * onLoadMore.
     */
    int page=0;
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_lease_whole;
    }

    /**
     * Outcome of the latest request. A failure keeps the next load-more on the same page.
     */
    private boolean isSuccess=true;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        wholeRv.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        srl.setOnRefreshListener(this);
        srlHeader.setColorSchemeResources(R.color.colorAccent);
        srl.setOnLoadMoreListener(this);
        // Fires onRefresh, which starts the first page-0 request.
        srl.autoRefresh();
        adapder = new WholeAdapder(getContext(),arrayList);
        wholeRv.setAdapter(adapder);
        adapder.setOnItemClickListener((view, position) -> {
            // Ignores clicks while there are no rows.
            if (arrayList.size()>0) {
                Intent intent = new Intent(getContext(), DetailsActivity.class);
                intent.putExtra("id",arrayList.get(position).getOrder_no());
                startActivity(intent);
            }
        });
        retry.setOnClickListener(view -> {
            LoadingDialog.showDialogForLoading(getActivity());
            // Retries the current page, with a loading dialog because the refresh layout is not
            // animating.
            getleaseOrder(1,10,page);
        });
    }

    /**
     * Status, page size and page number are sent as headers. Callbacks arrive on the main thread,
     * bound to this fragment's lifecycle.
     */
    private void getleaseOrder(int status, int showNumber, int currentPage) {
        RxHttpNoBodyParam param = RxHttp.get(Api.LEASEORDER)
                .addHeader( "version", SetUpUtil.getLocalVersion(getContext()))
                .addHeader("os", "android")
                .addHeader("os-version", Build.VERSION.RELEASE)
                .addHeader("model", Build.MODEL)
                .addHeader("udid",Installation.getDeviceId(getContext()))
                .addHeader("sign", MyApp.getSign(getContext()))
                .addHeader("access-user-token", MyApp.replaceBlank(String.valueOf(SPUtils.get(getContext(),"token", ""))))
                .addHeader("status", String.valueOf(status))
                .addHeader("show-number", String.valueOf(showNumber))
                .addHeader("current-page-no", String.valueOf(currentPage));
        // Falls back to zh-CN when no language preference is stored.
        String language = PreferenceUtil.getString("language", "");
        if (language.isEmpty()) {
            language = "zh-CN";
        } else {
            language = PreferenceUtil.getString("language", "");
        }
        param.addHeader("Accept-Language",language)
                .addHeader("content-type", "application/x-www-form-urlencoded")
                .asClass(LeaseOrderBean.class)
                .timeout(30, TimeUnit.SECONDS)
                .as(RxLife.asOnMain(this))
                .subscribe(leaseOrderBean -> {
                    // For page 0 the rows are cleared and the adapter is notified at once, so the
                    // old rows disappear even if the new page turns out to be empty.
                    if (currentPage==0){
                        arrayList.clear();
                        adapder.notifyDataSetChanged();
                    }
                    isSuccess=true;
                    srl.setVisibility(View.VISIBLE);
                    LoadingDialog.cancelDialogForLoading();
                    networkError.setVisibility(View.GONE);
                    // A null or empty list counts as no data.
                    if (leaseOrderBean.getData().getList() != null&&leaseOrderBean.getData().getList().size()>0) {
                        wholdText.setVisibility(View.GONE);
                        arrayList.addAll(leaseOrderBean.getData().getList());
                    Log.e("TAG", "----------订单列表:"+leaseOrderBean);
                    adapder.notifyDataSetChanged();
                    cancelRefresh();} else {
                        // Nothing arrived: on page 0 this means there are no orders at all. On a
                        // later page it means paging is exhausted. Example: page 2 returns null
                        // after 20 rows, so the footer shows no more data and the 20 rows remain.
                        if (currentPage==0){
                            wholdText.setVisibility(View.VISIBLE);
                        }else if (leaseOrderBean.getData().getList() == null||leaseOrderBean.getData().getList().size()==0){
                            refreshlayout.finishLoadMoreWithNoMoreData();
                        }
                        cancelRefresh();
                    }
                }, error -> {
                    // Any failure swaps the list for the error panel and stops the animations.
                    isSuccess=false;
                    srl.setVisibility(View.GONE);
                    LoadingDialog.cancelDialogForLoading();
                    networkError.setVisibility(View.VISIBLE);
                    wholdText.setVisibility(View.GONE);
                    cancelRefresh();
                    if (error instanceof HttpStatusCodeException) {
                    HttpStatusCodeException se = (HttpStatusCodeException) error;
                    String result = se.getResult();
                    CodeBean codeBean = CodeBean.from(result);
                    // A 403 shows the restart dialog only when the error body has a positive
                    // server time.
                    if (se.getStatusCode().equals("403")){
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
                    } else if (se.getStatusCode().equals("401")){
                        showToast(getResources().getString(R.string.login_failure));
                        SPUtils.clear(getContext());
                        JPushInterface.deleteAlias(getContext(), 1);
                        jumpLogin();
                    }
                    }
                    Log.e("TAG", "----------订单列表错误:"+ error);
                });
    }

    /**
     * Runs the list setup that initView depends on.
     */
    @Override
    protected void initData() {
        arrayList = new ArrayList<>();
    }
    /**
     * Stops both animations, since only one layout reference is kept for either kind of request.
     */
    private void cancelRefresh() {
        if (refreshlayout != null) {
            refreshlayout.finishRefresh();
            refreshlayout.finishLoadMore();
        }
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
        this.refreshlayout = refreshlayout;
            // Example: after pages 0 and 1 have loaded successfully, page becomes 2. Following an
            // error it stays put and the failed page is requested again.
            if (arrayList.size()>0&&isSuccess){
                page++;
            }
            getleaseOrder(1,10, page);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshlayout) throws NullPointerException, IndexOutOfBoundsException {
        this.refreshlayout = refreshlayout;
            // Page 0 makes the response handler clear the list before adding the new rows.
            page=0;
            networkError.setVisibility(View.GONE);
            getleaseOrder(1,10, page);
    }
}
