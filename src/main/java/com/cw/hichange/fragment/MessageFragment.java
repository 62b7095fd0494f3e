/*
 * Shows a paged list of messages of type 3 in a pull-to-refresh RecyclerView and opens a detail
 * screen for a tapped row. Pull-to-refresh, load-more and the retry button all call getMessage,
 * which sends the page size, page number and type as request headers. Its response callback reads
 * the shared page state: a response for page 0 replaces beanList and later pages are appended to
 * it. On failure the list is hidden and a network-error panel is shown. An HTTP 401 clears stored
 * preferences and the push alias and then goes to login, while a 403 that carries a positive
 * server time offers a restart dialog.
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
import com.cw.hichange.activity.MessageDetailsActivity;
import com.cw.hichange.adapter.MessageAdapder;
import com.cw.hichange.app.MyApp;
import com.cw.hichange.base.BaseFragment;
import com.cw.hichange.bean.CodeBean;
import com.cw.hichange.bean.MessageBean;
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
import rxhttp.wrapper.param.RxHttpNoBodyParam;

public class MessageFragment extends BaseFragment implements OnRefreshListener, OnLoadMoreListener {

    @BindView(R.id.whole_rv)
    RecyclerView wholeRv;
    @BindView(R.id.whold_text)
    TextView wholdText;
    @BindView(R.id.srl_header)
    MaterialHeader srlHeader;
    @BindView(R.id.srl_footer)
    ClassicsFooter srlFooter;
    @BindView(R.id.srl)
    SmartRefreshLayout srl;
    @BindView(R.id.retry)
    TextView retry;
    @BindView(R.id.network_error)
    LinearLayout networkError;
    private String title;

    /**
     * Last layout passed to onRefresh or onLoadMore, kept so the async response can stop its
     * animation; it stays null until the first of those callbacks runs.
     */
    RefreshLayout refreshlayout;
    private MessageAdapder adapder;
    /**
     * Zero-based page sent as current-page-no. It is reset to 0 on refresh and advanced only by a
     * load-more that follows a successful, non-empty load.
     */
    private int page=0;
    /**
     * Outcome of the latest request. After a failure, the next load-more re-requests the same
     * page: if page 2 fails, page stays 2 instead of moving to 3.
     */
    private boolean isSuccess=true;
    /**
     * Backing list handed to the adapter by reference, so it is only ever mutated in place and
     * never reassigned.
     */
    private ArrayList<MessageBean.DataBean.ListBean>beanList=new ArrayList<>();

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_message;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        srl.setOnRefreshListener(this);
        srlHeader.setColorSchemeResources(R.color.colorAccent);
        srl.setOnLoadMoreListener(this);
        wholeRv.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        adapder = new MessageAdapder(getContext(),beanList);
        wholeRv.setAdapter(adapder);
        adapder.setOnItemClickListener((view, position) -> {
            // Ignores clicks while the list is empty. Each extra is read from the row at the
            // clicked position.
            if (beanList.size()>0){
            Intent intent = new Intent(getContext(), MessageDetailsActivity.class);
            intent.putExtra("icon",beanList.get(position).getIcon());
            intent.putExtra("title",beanList.get(position).getTitle());
            intent.putExtra("message",beanList.get(position).getMessage());
            intent.putExtra("time",beanList.get(position).getCreate_time());
            intent.putExtra("type", beanList.get(position).getType());
            startActivity(intent);}
        });
        // Starts the first load by firing onRefresh, so both listeners must already be registered.
        srl.autoRefresh();
        retry.setOnClickListener(view -> {
            LoadingDialog.showDialogForLoading(getActivity());
            // Reuses the current page, so a failed load-more retries the page that failed. The
            // refresh layout is not involved here, so a loading dialog shows progress instead.
            getMessage(10,page,3);
        });
    }

    /**
     * Stops both the refresh and the load-more animation, because only one layout reference is
     * kept and either kind of request may be in flight.
     */
    private void cancelRefresh() {
        if (refreshlayout != null) {
            refreshlayout.finishRefresh();
            refreshlayout.finishLoadMore();
        }
    }
    @Override
    public void onRefresh(@NonNull RefreshLayout refreshlayout) throws NullPointerException, IndexOutOfBoundsException {
        this.refreshlayout = refreshlayout;
        // Page 0 makes the response handler clear beanList, so a refresh replaces the list rather
        // than appending to it.
        page=0;
        networkError.setVisibility(View.GONE);
        getMessage(10,page,3);
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
        this.refreshlayout = refreshlayout;
        // Advances only after a successful load with rows present. Example: page 0 loads 10 rows,
        // so the next load-more asks for page 1. With an empty list the request stays on page 0.
        if (beanList.size()>0&&isSuccess){
        page++;}
        getMessage(10,page,3);
    }
    /**
     * All paging parameters go in headers, not the query string. RxLife.asOnMain delivers both
     * callbacks on the main thread, tied to this fragment's lifecycle.
     */
    private void getMessage(int showNumber,int currentPage,int type) {
        RxHttpNoBodyParam param = RxHttp.get(Api.MESSAGE)
                .addHeader( "version", SetUpUtil.getLocalVersion(getContext()))
                .addHeader("os", "android")
                .addHeader("os-version", Build.VERSION.RELEASE)
                .addHeader("model", Build.MODEL)
                .addHeader("udid",Installation.getDeviceId(getContext()))
                .addHeader("sign", MyApp.getSign(getContext()))
                .addHeader("show-number", String.valueOf(showNumber))
                .addHeader("access-user-token", MyApp.replaceBlank(String.valueOf(SPUtils.get(getContext(),"token", ""))))
                .addHeader("current-page-no", String.valueOf(currentPage))
                .addHeader("type", String.valueOf(type));
        // Falls back to zh-CN when no language preference is stored.
        String language = PreferenceUtil.getString("language", "");
        if (language.isEmpty()) {
            language = "zh-CN";
        } else {
            language = PreferenceUtil.getString("language", "");
        }
        param.addHeader("Accept-Language",language)
                .addHeader("content-type", "application/x-www-form-urlencoded")
                .asClass(MessageBean.class)
                .as(RxLife.asOnMain(this))
                .subscribe(messageBean -> {
                    // The list is cleared only once a page-0 response arrives, so the old rows
                    // stay visible if a refresh fails.
                    if (currentPage==0) {
                        beanList.clear();
                    }
                            isSuccess = true;
                            srl.setVisibility(View.VISIBLE);
                            LoadingDialog.cancelDialogForLoading();
                            networkError.setVisibility(View.GONE);
                            beanList.addAll(messageBean.getData().getList());
                            adapder.notifyDataSetChanged();
                            // The empty-text view depends on the whole accumulated list, not on
                            // this page alone.
                            if (beanList.size() > 0) {
                                wholdText.setVisibility(View.GONE);
                            } else {
                                wholdText.setVisibility(View.VISIBLE);
                            }
                    // An empty page marks the footer as having no more data. Example: page 3
                    // returns 0 rows after 30 rows were loaded, so load-more stops while the 30
                    // rows remain.
                    if(messageBean.getData().getList().size()==0){
                        refreshlayout.finishLoadMoreWithNoMoreData();
                    }
                            Log.e("TAG", "----------消息列表:"+ messageBean.getData().getList().toString());
                            cancelRefresh();
                } ,throwable -> {                             isSuccess=false;
                    srl.setVisibility(View.GONE);
                    LoadingDialog.cancelDialogForLoading();
                    networkError.setVisibility(View.VISIBLE);
                    wholdText.setVisibility(View.GONE);
                    cancelRefresh();
                    Log.e("TAG", "----------消息列表错误:"+ throwable);
                    if (throwable instanceof HttpStatusCodeException) {
                        HttpStatusCodeException se = (HttpStatusCodeException) throwable;
                        String result = se.getResult();
                        CodeBean codeBean = CodeBean.from(result);
                        // 401 is treated as an expired login: stored preferences and the push
                        // alias are removed before going to login.
                        if (se.getStatusCode().equals("401")){                                 showToast(getResources().getString(R.string.login_failure));
                            SPUtils.clear(getContext());
                            JPushInterface.deleteAlias(getContext(), 1);
                            jumpLogin();
                        }else if (se.getStatusCode().equals("403")){
                            // A 403 leads to the restart dialog only when the error body carries a
                            // positive server time. Any other 403 just leaves the error panel in
                            // place.
                            if (codeBean.getServer_time()>0){
                                RestartDialog dialog = new RestartDialog(getContext());
                                dialog.show();
                                dialog.setClicklistener(new RestartDialog.ClickListenerInterface() {
                                    @Override
                                    public void doConfirm() {
                                        // Confirming calls exit before dismissing the dialog.
                                        exit();
                                        dialog.dismiss();
                                    }
                                });
                            }
                        }
                    }
                });
    }

}
