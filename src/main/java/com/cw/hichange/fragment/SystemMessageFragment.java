/*
 * Shows a paged list of messages fetched from the server, with pull-to-refresh and load-more
 * driving the requests. onRefresh and onLoadMore record the refresh layout, pick the page number
 * and call getMessage. Its success handler appends items to beanList, which the adapter displays.
 * Its error handler swaps the list for a network-error panel with a retry button. page and
 * isSuccess are shared between these callbacks so that a failed page is requested again instead of
 * skipped, and tapping a row opens a details screen with that message's fields.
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

public class SystemMessageFragment extends BaseFragment implements OnRefreshListener, OnLoadMoreListener {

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
     * The layout passed to the latest onRefresh or onLoadMore call; it stays null until one of
     * them runs, and cancelRefresh and the no-more-data step use it to stop the header and footer
     * animations.
     */
    RefreshLayout refreshlayout;
    private String title;
    private MessageAdapder adapder;
    /**
     * Zero-based page number sent as the current-page-no header; reset to 0 on refresh and
     * advanced by onLoadMore.
     */
    private int page = 0;
    /**
     * Result of the last request; while false, onLoadMore does not advance page, so the page that
     * failed is fetched again.
     */
    private boolean isSuccess = true;
    /**
     * Backing list shared with the adapter; it is cleared only when a page-0 response arrives and
     * otherwise grows by each page, so adapter positions match indices here.
     */
    private ArrayList<MessageBean.DataBean.ListBean> beanList = new ArrayList<>();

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

    /**
     * Wires the refresh layout to this fragment's callbacks, attaches the adapter over beanList
     * and starts an automatic refresh, which loads the first page through onRefresh.
     */
    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        srl.setOnRefreshListener(this);
        srlHeader.setColorSchemeResources(R.color.colorAccent);
        srl.setOnLoadMoreListener(this);

        wholeRv.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        adapder = new MessageAdapder(getContext(), beanList);
        wholeRv.setAdapter(adapder);
        adapder.setOnItemClickListener((itemView, position) -> {
            // Ignores a tap that arrives while the list is empty; otherwise passes the tapped
            // row's icon, title, message, creation time and type as extras.
            if (beanList.size() > 0) {
                Intent intent = new Intent(getContext(), MessageDetailsActivity.class);
                intent.putExtra("icon", beanList.get(position).getIcon());
                intent.putExtra("title", beanList.get(position).getTitle());
                intent.putExtra("message", beanList.get(position).getMessage());
                intent.putExtra("time", beanList.get(position).getCreate_time());
                intent.putExtra("type", beanList.get(position).getType());
                startActivity(intent);
            }
        });
        // autoRefresh plays the refresh animation and invokes onRefresh, so the first page is
        // fetched without user action.
        srl.autoRefresh();
        // Retry requests the current value of page again behind a loading dialog; both result
        // handlers of getMessage close that dialog.
        retry.setOnClickListener(v -> {
            LoadingDialog.showDialogForLoading(getActivity());
            getMessage(10, page, 1);
        });
    }

    @Override
    protected void initData() {
    }

    /**
     * Stops both the refresh and the load-more animations, because the same handlers finish either
     * kind of request; does nothing if no layout has been recorded yet.
     */
    private void cancelRefresh() {
        if (refreshlayout != null) {
            refreshlayout.finishRefresh();
            refreshlayout.finishLoadMore();
        }
    }

    /**
     * Pull-to-refresh restarts from page 0 and hides the error panel; the success handler then
     * clears beanList when page 0 arrives.
     */
    @Override
    public void onRefresh(@NonNull RefreshLayout refreshlayout) throws NullPointerException, IndexOutOfBoundsException {
        this.refreshlayout = refreshlayout;
        page = 0;
        networkError.setVisibility(View.GONE);
        getMessage(10, page, 1);

    }

    /**
     * Advances page only when items exist and the previous request succeeded. Example: page 0
     * returns 10 items, so page becomes 1; if page 1 fails, the next load-more sends 1 again. With
     * an empty list page stays 0, so a load-more refetches page 0 and replaces the list.
     */
    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
        this.refreshlayout = refreshlayout;
        if (beanList.size() > 0) {
            if (isSuccess) {
                page++;
            }
        }
        getMessage(10, page, 1);
    }

    /**
     * Sends a GET whose paging and filter values travel as headers: show_number is the page size
     * (10 at every call here) and type is 1 at every call. RxLife.asOnMain delivers the result on
     * the main thread and ties the subscription to this fragment's lifecycle.
     */
    private void getMessage(int show_number, int current_page_no, int type) {
        // The token is read from SPUtils under "token" (empty string if unset) with blanks removed
        // by MyApp.replaceBlank, and Accept-Language falls back to zh-CN when the stored language
        // preference is empty.
        RxHttp.get(Api.MESSAGE)
                .addHeader("version", SetUpUtil.getLocalVersion(getContext()))
                .addHeader("os", "android")
                .addHeader("os-version", Build.VERSION.RELEASE)
                .addHeader("model", Build.MODEL)
                .addHeader("udid", Installation.getDeviceId(getContext()))
                .addHeader("sign", MyApp.getSign(getContext()))
                .addHeader("show-number", String.valueOf(show_number))
                .addHeader("access-user-token", MyApp.replaceBlank(String.valueOf(SPUtils.get(getContext(), "token", ""))))
                .addHeader("current-page-no", String.valueOf(current_page_no))
                .addHeader("type", String.valueOf(type))
                .addHeader("Accept-Language", PreferenceUtil.getString("language", "").isEmpty() ? "zh-CN" : PreferenceUtil.getString("language", ""))
                .addHeader("content-type", "application/x-www-form-urlencoded")
                .asClass(MessageBean.class)
                .as(RxLife.asOnMain(this))
                .subscribe(bean -> {
                    // A page-0 response replaces the list; any later page is appended.
                    if (current_page_no == 0) {
                        beanList.clear();
                    }
                    // Marks success so the next load-more moves on to the following page.
                    isSuccess = true;
                    srl.setVisibility(View.VISIBLE);
                    LoadingDialog.cancelDialogForLoading();
                    networkError.setVisibility(View.GONE);
                    beanList.addAll(bean.getData().getList());
                    adapder.notifyDataSetChanged();
                    // The empty-state text appears only when nothing has been loaded at all, not
                    // when a later page comes back empty.
                    if (beanList.size() > 0) {
                        wholdText.setVisibility(View.GONE);
                    } else {
                        wholdText.setVisibility(View.VISIBLE);
                    }

                    // An empty page puts the footer into its no-more-data state, and this also
                    // happens when page 0 is empty.
                    if (bean.getData().getList().size() == 0) {
                        refreshlayout.finishLoadMoreWithNoMoreData();
                    }

                    // Logs the items of this page only, not the accumulated list.
                    Log.e("TAG", "----------消息列表:" + bean.getData().getList().toString());
                    cancelRefresh();
                }, throwable -> {
                    // Any failure hides the list and shows the network-error panel, and clearing
                    // isSuccess keeps page from advancing.
                    isSuccess = false;
                    srl.setVisibility(View.GONE);
                    LoadingDialog.cancelDialogForLoading();
                    networkError.setVisibility(View.VISIBLE);
                    wholdText.setVisibility(View.GONE);
                    cancelRefresh();
                    Log.e("TAG", "----------消息列表错误:" + throwable);

                    // Only HTTP status errors carry a server body to inspect; any other throwable
                    // ends with the error panel alone.
                    if (throwable instanceof HttpStatusCodeException) {
                        String data = ((HttpStatusCodeException) throwable).getResult();
                        CodeBean codeBean = CodeBean.from(data);

                        // A 403 whose body carries a positive server_time opens a RestartDialog,
                        // whose confirm button calls exit() and then dismisses the dialog.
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
                            // A 401 shows the login-failure string, clears every SPUtils entry
                            // including the token, deletes the JPush alias with sequence number 1
                            // and calls jumpLogin.
                            showToast(getResources().getString(R.string.login_failure));
                            SPUtils.clear(getContext());
                            JPushInterface.deleteAlias(getContext(), 1);
                            jumpLogin();
                        } else {
                            // Any other status shows the message parsed from the error body.
                            showToast(codeBean.getMessage());
                        }
                    }
                });
    }

}
