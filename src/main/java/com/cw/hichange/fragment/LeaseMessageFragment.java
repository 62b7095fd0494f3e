/*
 * Shows a paged list of messages from the server, with pull-to-refresh and load-more driving the
 * requests. initView sets up the refresh layout, a list adapter over beanList, and item clicks
 * that open a details screen, then starts an automatic refresh. onRefresh resets page to 0 and
 * onLoadMore may advance it; both call getMessage with a page size of 10 and type 2. getMessage
 * replaces the list for page 0 and appends for later pages. On failure it shows the error panel,
 * and a 403 or 401 response leads to a restart dialog or to login.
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

public class LeaseMessageFragment extends BaseFragment implements OnRefreshListener, OnLoadMoreListener {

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

    /**
     * Set by onRefresh and onLoadMore so the response callbacks can stop the spinner. It stays
     * null until the first of those callbacks runs, which is why cancelRefresh checks it.
     */
    RefreshLayout refreshlayout;

    /**
     * Zero-based page index, sent as current-page-no. Page 0 makes the success branch clear the
     * list before adding items.
     */
    private int page = 0; // 页数
    /**
     * Set to false after a failed request so the next load-more asks for the same page again
     * instead of skipping it.
     */
    private boolean isSuccess = true;
    private String title;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Passed to the adapter, and every change to it in getMessage is followed by
     * notifyDataSetChanged. Item clicks read from it by adapter position.
     */
    private ArrayList<MessageBean.DataBean.ListBean> beanList = new ArrayList<>();
    private MessageAdapder adapder;

    @Override
    protected int getLayoutId() {

        return R.layout.fragment_message;
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        srl.setOnRefreshListener(this);
        srlHeader.setColorSchemeResources(R.color.colorAccent);
        srl.setOnLoadMoreListener(this);

        wholeRv.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        adapder = new MessageAdapder(getContext(), beanList);
        wholeRv.setAdapter(adapder);

        // The position is used directly as an index into beanList, so a click is ignored while the
        // list is empty.
        adapder.setOnItemClickListener((view, position) -> {
            if (beanList.size()>0) {
                Intent intent = new Intent(getContext(), MessageDetailsActivity.class);
                intent.putExtra("icon",beanList.get(position).getIcon());
                intent.putExtra("title",beanList.get(position).getTitle());
                intent.putExtra("message",beanList.get(position).getMessage());
                intent.putExtra("time",beanList.get(position).getCreate_time());
                intent.putExtra("type", beanList.get(position).getType());
                startActivity(intent);
            }
        });
        // autoRefresh plays the refresh animation and calls onRefresh, so page 0 loads as soon as
        // the view is ready.
        srl.autoRefresh();
        // Retry keeps the current page instead of resetting to 0. The loading dialog shown here is
        // dismissed by either response callback.
        retry.setOnClickListener(view -> {
            LoadingDialog.showDialogForLoading(getActivity());
            getMessage(10, page, 2);
        });
    }
    /**
     * Ends both the refresh and the load-more states, because the same response callbacks serve
     * both gestures.
     */
    private void cancelRefresh() {
        if (refreshlayout != null) {
            refreshlayout.finishRefresh();
            refreshlayout.finishLoadMore();
        }
    }
    @Override
    protected void initData() {
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) throws NullPointerException, IndexOutOfBoundsException {
        this.refreshlayout = refreshLayout;
        // Resetting to 0 makes the success branch replace the old entries instead of appending to
        // them.
        page = 0;
        networkError.setVisibility(View.GONE);
        getMessage(10, page, 2);
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        this.refreshlayout = refreshLayout;
        // The page advances only when items are already shown and the last request succeeded. For
        // example, if loading page 2 fails, isSuccess becomes false and the next load-more asks
        // for page 2 again. If the list is empty, page stays at 0.
        if (beanList.size() > 0 &&  isSuccess) {
            page++;
        }
        getMessage(10, page, 2);
    }



    //消息列表
    private void getMessage(int showNumber, int pageNo, int type) {
        // Logs only whether a token is stored and masks its value.
        Log.e("TAG", "----------消息列表token:" + (String.valueOf(SPUtils.get(getContext(),"token","")).isEmpty() ? "" : "***"));
        // The paging and auth parameters all go in headers: page size in show-number, the
        // zero-based page in current-page-no, and the stored token with blanks removed in
        // access-user-token. Accept-Language falls back to zh-CN when no language is saved.
        RxHttp.get(Api.MESSAGE)
                .addHeader("version", SetUpUtil.getLocalVersion(getContext()))
                .addHeader("os", "android")
                .addHeader("os-version", Build.VERSION.RELEASE)
                .addHeader("model", Build.MODEL)
                .addHeader("udid", Installation.getDeviceId(getContext()))
                .addHeader("sign", MyApp.getSign(getContext()))
                .addHeader("show-number", String.valueOf(showNumber))
                .addHeader("access-user-token", MyApp.replaceBlank(String.valueOf(SPUtils.get(getContext(),"token",""))))
                .addHeader("current-page-no", String.valueOf(pageNo))
                .addHeader("type", String.valueOf(type))
                .addHeader("Accept-Language", PreferenceUtil.getString("language", "").isEmpty()?"zh-CN":PreferenceUtil.getString("language", ""))
                .addHeader("content-type", "application/x-www-form-urlencoded")

                .asClass(MessageBean.class)
                .as(RxLife.asOnMain(this))
                .subscribe(messageBean -> {
                    // The pageNo of this request, not the current field value, decides replace or
                    // append. The first page replaces the list and later pages append to it.
                    if (pageNo == 0) {
                        beanList.clear();
                    }
                    // Allows onLoadMore to advance the page again after an earlier failure.
                    isSuccess = true;
                    srl.setVisibility(View.VISIBLE);
                    LoadingDialog.cancelDialogForLoading();
                    networkError.setVisibility(View.GONE);
                    beanList.addAll(messageBean.getData().getList());
                    adapder.notifyDataSetChanged();
                    // The empty-state text shows only when no messages are held at all, not when
                    // just the latest page came back empty.
                    if (beanList.size() > 0) {
                        wholdText.setVisibility(View.GONE);
                    }else {
                        wholdText.setVisibility(View.VISIBLE);
                    }
                    // An empty page marks the end of the data, so the footer shows that there is
                    // no more to load. For example, if page 3 returns 0 items after 25 messages
                    // are shown, the 25 stay and loading more stops.
                    if (messageBean.getData().getList().size() == 0) {
                        refreshlayout.finishLoadMoreWithNoMoreData();
                    }
                    Log.e("TAG", "----------消息列表:" + messageBean.getData().getList().toString());
                    cancelRefresh();
                },
                        error -> {
                            // Keeps page unchanged so a retry asks for the page that failed.
                            isSuccess = false;
                            // Any failure, including a load-more failure, hides the whole list and
                            // shows the network error panel. Items already loaded stay hidden
                            // until a later request succeeds.
                            srl.setVisibility(View.GONE);
                            LoadingDialog.cancelDialogForLoading();
                            networkError.setVisibility(View.VISIBLE);
                            wholdText.setVisibility(View.GONE);
                            cancelRefresh();
                            Log.e("TAG", "----------消息列表错误:" + error);
                            // 服务器返回错误状态码
                            if (error instanceof HttpStatusCodeException) {
                                HttpStatusCodeException httpException = (HttpStatusCodeException) error;
                                String result = httpException.getResult();
                                CodeBean msgBean = CodeBean.from(result);

                                // A 403 whose body has a positive server_time opens the restart
                                // dialog, and confirming it calls exit before closing the dialog.
                                if (httpException.getStatusCode().equals("403") && msgBean.getServer_time()>0) {
                                    RestartDialog dialog = new RestartDialog(getContext());
                                    dialog.show();
                                    dialog.setClicklistener(new RestartDialog.ClickListenerInterface() {

                                        @Override
                                        public void doConfirm() {
                                            exit();
                                            dialog.dismiss();
                                        }
                                    });
                                } else  if (httpException.getStatusCode().equals("401")){
                                    showToast(getResources().getString(R.string.login_failure));
                                    SPUtils.clear(getContext());
                                    JPushInterface.deleteAlias(getContext(), 1);
                                    jumpLogin();
                                }
                            }
                        });
    }
}
