/*
 * Shows a paged list of transaction details fetched over HTTP in a pull-to-refresh list, with an
 * empty-state text and a network error view with a retry button. The refresh and load-more
 * callbacks set the page and then call getAmountdetail. Its success handler appends rows to
 * beanList, which the adapter shares. Its error handler swaps the list for the error view and
 * handles 401 and 403 responses. The callbacks share page, isSuccess and refreshlayout, and
 * cancelRefresh ends the spinner after each response. onStart also sizes a bottom placeholder to
 * the navigation bar height, depending on the visible window frame.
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
import com.cw.hichange.adapter.TransactionAdapder;
import com.cw.hichange.app.MyApp;
import com.cw.hichange.base.BaseActivity;
import com.cw.hichange.bean.AmountDetailBean;
import com.cw.hichange.bean.CodeBean;
import com.cw.hichange.dialog.LoadingDialog;
import com.cw.hichange.dialog.RestartDialog;
import com.cw.hichange.network.Api;
import com.cw.hichange.utils.Decoration;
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

import rxhttp.wrapper.exception.HttpStatusCodeException;
import rxhttp.wrapper.param.RxHttp;
import rxhttp.wrapper.param.RxHttpNoBodyParam;

public class TransactionActivity  extends BaseActivity implements OnRefreshListener, OnLoadMoreListener{
    @BindView(R.id.title_rl)
    RelativeLayout titleRl;
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.transaction_rv)
    RecyclerView transactionRv;
    @BindView(R.id.srl_header)
    MaterialHeader srlHeader;
    @BindView(R.id.srl_footer)
    ClassicsFooter srlFooter;
    @BindView(R.id.srl)
    SmartRefreshLayout srl;
    @BindView(R.id.transaction_text)
    TextView transactionText;
    @BindView(R.id.navigate_placeholder)
    View navigatePlaceholder;
    @BindView(R.id.network_error)
    LinearLayout networkError;
    @BindView(R.id.retry)
    TextView retry;
    /**
     * Backing list handed to the adapter in initView; it is changed in place and never replaced,
     * so the adapter sees each change after a notify call.
     */
    private ArrayList<AmountDetailBean.DataBean.ListBean> beanList = new ArrayList<>();
    /**
     * Zero-based page index sent as current-page-no; onRefresh resets it to 0, and only onLoadMore
     * advances it.
     */
    private int page = 0;//请求的分页
    private TransactionAdapder adapder;
    /**
     * Last layout passed to onRefresh or onLoadMore, kept so the async response handlers can end
     * its refresh or load-more state; null until the first callback.
     */
    RefreshLayout refreshlayout;
    /**
     * Set false after a failed request, so the next load-more asks for the same page again instead
     * of skipping it.
     */
    private boolean isSuccess = true;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_transaction;
    }
    @Override
    protected void onStart() {
        super.onStart();
        // Runs on each layout of the decor view. When the visible frame reaches at least as low as
        // the decor view's bottom, the placeholder height becomes 0; otherwise it becomes the
        // navigation bar height. Requiring both bottoms to be non-zero skips passes where either
        // bottom is still 0.
        getWindow().getDecorView().addOnLayoutChangeListener((v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) -> {
            // 获取当前可视窗口的高度
            Rect rect = new Rect();
            getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
            if (bottom != 0 && oldBottom != 0 && rect.bottom - bottom >= 0) {
                // 当前状态为non fullscreen
                ViewGroup.LayoutParams p = navigatePlaceholder.getLayoutParams();
                p.height = 0;
                // setLayoutParams requests another layout, which fires this listener again;
                // checking the current height first stops that loop once the height already
                // matches.
                if (navigatePlaceholder.getHeight() != p.height) navigatePlaceholder.setLayoutParams(p);
            } else {
                // 当前状态为fullscreen
                ViewGroup.LayoutParams p = navigatePlaceholder.getLayoutParams();
                p.height = ScreenUtils.getNavigationBarHeight(this);
                if (navigatePlaceholder.getHeight() != p.height) navigatePlaceholder.setLayoutParams(p);
            }
        });
    }

    @Override
    protected void initView() {
        setBlackStatusBar(false);
        initTitle();
        srl.setOnRefreshListener(this);
        srlHeader.setColorSchemeResources(R.color.colorAccent);
        srl.setOnLoadMoreListener(this);
        transactionRv.setLayoutManager(new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false));
        transactionRv.addItemDecoration(new Decoration(this, 0, 1, "#F0F0F0"));
        adapder = new TransactionAdapder(this,beanList);
        transactionRv.setAdapter(adapder);
        // autoRefresh triggers onRefresh, which loads page 0, so no separate first request is made
        // here.
        srl.autoRefresh();
        // Retry reuses the current page, so after a failed load-more it fetches the page that
        // failed; either response handler closes the loading dialog.
        retry.setOnClickListener(v->{
            networkError.setVisibility(View.GONE);
            LoadingDialog.showDialogForLoading(TransactionActivity.this);
            getAmountdetail(10, page, 1);
        });
    }
    @Override
    protected void initData() {

    }
    @Override
    public void onRefresh(@NonNull RefreshLayout refreshlayout) {
        this.refreshlayout = refreshlayout;
        // Reset together with the cleared list so the next response is handled as page 0 and its
        // rows pass the append check.
        page = 0;
        beanList.clear();
        adapder.notifyDataSetChanged();
        // Posted so the scroll runs after the RecyclerView has taken in the cleared data set.
        transactionRv.post(new Runnable() {
            @Override
            public void run() {
                transactionRv.scrollToPosition(0);
            }
        });
        networkError.setVisibility(View.GONE);
        getAmountdetail(10,page, 1);
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
        this.refreshlayout = refreshlayout;
        // Advance only when the previous request succeeded. For example, if page 2 fails, page
        // stays at 2 and the next load-more asks for page 2 again. With an empty list, the page
        // stays at 0.
        if (beanList.size() > 0 && isSuccess){//成功返回

            page++;
        }
        getAmountdetail(10, page, 1);
    }

    /**
     * showNumber is the page size, pageNo the zero-based page and type a filter value, all sent as
     * request headers; every call here passes 10 and 1.
     */
    private void getAmountdetail(int showNumber, int pageNo, int type) {
        RxHttp.get(Api.AMOUNTDETAIL)
                .addHeader("version", SetUpUtil.getLocalVersion(TransactionActivity.this))//版本号
                .addHeader("os", "android")//安卓机
                .addHeader("os-version", Build.VERSION.RELEASE)//安卓版本
                .addHeader("model", Build.MODEL)//手机型号：
                .addHeader("udid", Installation.getDeviceId(TransactionActivity.this))
                .addHeader("sign", MyApp.getSign(TransactionActivity.this))
                .addHeader("access-user-token", MyApp.replaceBlank(String.valueOf(SPUtils.get(TransactionActivity.this,"token",""))))
                .addHeader("show-number", String.valueOf(showNumber))
                .addHeader("current-page-no", String.valueOf(pageNo))
                .addHeader("type", String.valueOf(type))
                .addHeader("Accept-Language", (PreferenceUtil.getString("language", "").isEmpty() ? "zh-CN" : PreferenceUtil.getString("language", "")))//语言设置
                .addHeader("content-type", "application/x-www-form-urlencoded")
                .asClass(AmountDetailBean.class)
                .as(RxLife.asOnMain(TransactionActivity.this))
                .subscribe(amountDetailBean -> {
                    isSuccess = true;
                    LoadingDialog.cancelDialogForLoading();
                    srl.setVisibility(View.VISIBLE);
                    networkError.setVisibility(View.GONE);
                    Log.e("TAG", "----------交易内容:" + amountDetailBean.getData());
                    Log.e("TAG", "----------交易数据条目:" + amountDetailBean.getData().getCount());
                    Log.e("TAG", "----------交易实际返回数据条目:" + amountDetailBean.getData().getList().size());
                    // count is the server's total. Rows are appended only while fewer are held:
                    // with count 25 and 20 loaded, the next list is appended, but with 25 loaded,
                    // further rows are ignored.
                    if(beanList.size() < amountDetailBean.getData().getCount()){//如果已经加载的数量小于了请求下来的数量
                        beanList.addAll(amountDetailBean.getData().getList());
                        Log.e("TAG", "----------交易beanList:" + beanList.size());
                        adapder.notifyItemChanged(adapder.getItemCount());
                        adapder.notifyDataSetChanged();
                    }
                    // Based on all rows held, so an empty later page still keeps earlier rows
                    // visible.
                    if(beanList.size() >0){
                        transactionText.setVisibility(View.GONE);
                    }else {
                        transactionText.setVisibility(View.VISIBLE);
                    }
                    // An empty page from the server marks the end, so the footer stops offering
                    // load-more.
                    if(amountDetailBean.getData().getList().size() ==0){
                        refreshlayout.finishLoadMoreWithNoMoreData();
                    }
                    cancelRefresh();//取消刷新状态
                }, throwable ->  {
                    // Hides the whole list, not only the new page, and shows the error view, whose
                    // retry button re-requests the current page.
                    isSuccess = false;
                    srl.setVisibility(View.GONE);
                    LoadingDialog.cancelDialogForLoading();
                    transactionText.setVisibility(View.GONE);
                    networkError.setVisibility(View.VISIBLE);
                    cancelRefresh();
                    Log.e("TAG", "----------交易失败:" + throwable);
                    // Only HTTP status failures get special handling; other errors, such as
                    // timeouts, just leave the error view shown.
                    if (throwable instanceof HttpStatusCodeException) {//这里获取确定的http状态码 请求失败，抛出异常且状态码不在[200..300]之间 eg:401,403,404 ...
                        HttpStatusCodeException httpStatusCodeException = (HttpStatusCodeException) throwable;
                        String msg = httpStatusCodeException.getResult();
                        CodeBean code = CodeBean.from(msg);
                        // A 403 whose body parses to a positive server_time opens RestartDialog,
                        // and confirming it calls exit().
                        if(httpStatusCodeException.getStatusCode().equals("403") && code.getServer_time() > 0){
                            RestartDialog restartDialog = new RestartDialog(TransactionActivity.this);
                            restartDialog.show();
                            restartDialog.setClicklistener(new RestartDialog.ClickListenerInterface() {
                                @Override
                                public void doConfirm() {
                                    exit();
                                    restartDialog.dismiss();
                                }
                            });
                        }else if (httpStatusCodeException.getStatusCode().equals("401")) {//Token失效  跳转到登录
                            showToast(getResources().getString(R.string.login_failure));//提示
                            SPUtils.clear(TransactionActivity.this);//清除所有数据
                            // Removes the JPush alias, with sequence number 1, before the jump to
                            // login.
                            JPushInterface.deleteAlias(TransactionActivity.this, 1);
                            jumpLogin();
                        }
                    }

                });
    }
    private void initTitle() {
        title.setText(getString(R.string.transaction_details));
        title.setTextColor(getResources().getColorStateList(R.color.backgroundWhite));
        title.setTextSize(16);
    }
    @OnClick(R.id.back)
    public void onViewClicked() {
        finish();
    }

    /**
     * Ends both the refresh and the load-more state because the same handlers serve either
     * request; skipped while no layout has been stored yet.
     */
    private void cancelRefresh() {
        if (refreshlayout != null) {
            refreshlayout.finishRefresh();
            refreshlayout.finishLoadMore();
        }
    }


}
