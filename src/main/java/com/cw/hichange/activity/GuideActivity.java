/*
 * Shows a two-tab usage guide (using and returning a power bank) whose page content comes from a
 * server request. initView sets the title and tab labels, and initData shows the loading dialog,
 * starts loadData and wires the retry button. loadData sends a GET with client and device headers.
 * On success it builds one UseFragment per tab from the returned borrow and return HTML and
 * attaches them to the ViewPager. On failure it swaps the pager for the error panel and reacts to
 * the HTTP status. onStart adds a layout listener that sizes a bottom placeholder to the
 * navigation bar height or to zero.
 */
package com.cw.hichange.activity;

import android.graphics.Rect;
import android.os.Build;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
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
import com.cw.hichange.adapter.TabViewpagerAdapter;
import com.cw.hichange.app.MyApp;
import com.cw.hichange.base.BaseActivity;
import com.cw.hichange.bean.CodeBean;
import com.cw.hichange.bean.GuideBean;
import com.cw.hichange.dialog.LoadingDialog;
import com.cw.hichange.dialog.RestartDialog;
import com.cw.hichange.fragment.UseFragment;
import com.cw.hichange.network.Api;
import com.cw.hichange.utils.Installation;
import com.cw.hichange.utils.PreferenceUtil;
import com.cw.hichange.utils.SPUtils;
import com.cw.hichange.utils.ScreenUtils;
import com.cw.hichange.utils.SetUpUtil;
import com.cw.hichange.weight.MyTabLayout;
import com.google.gson.Gson;
import com.rxjava.rxlife.RxLife;

import java.util.ArrayList;
import java.util.List;

import rxhttp.wrapper.exception.HttpStatusCodeException;
import rxhttp.wrapper.param.RxHttp;

/**
 * @des: 使用引导
 */
public class GuideActivity extends BaseActivity {
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.tab_title)
    MyTabLayout tabTitle;
    @BindView(R.id.vp_content)
    ViewPager vpContent;
    @BindView(R.id.title_rl)
    RelativeLayout titleRl;

    private List<Fragment> fragmentList = new ArrayList<>();
    private TabViewpagerAdapter adapter;
    private List<String> stringList = new ArrayList<>();
    @BindView(R.id.navigate_placeholder)
    View navigatePlaceholder;
    @BindView(R.id.retry)
    TextView retry;
    @BindView(R.id.network_error)
    LinearLayout networkError;

    @Override
    protected void onStart() {
        super.onStart();
        // The placeholder collapses to 0 when neither bottom is 0 (so it is not the first layout)
        // and the visible display frame reaches the decor view's bottom. For example, bottom 1920
        // and rect.bottom 1920 give 0 >= 0, so the height is 0. If rect.bottom is 1800, the
        // difference is -120 and the placeholder takes the navigation bar height.
        getWindow().getDecorView().addOnLayoutChangeListener((v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) -> {
            Rect rect = new Rect();
            getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
            if (bottom != 0 && oldBottom != 0 && rect.bottom - bottom >= 0) {
                ViewGroup.LayoutParams layoutParams = navigatePlaceholder.getLayoutParams();
                layoutParams.height = 0;
                // setLayoutParams requests a new layout, which fires this listener again, so it is
                // only called when the height actually changes.
                if (navigatePlaceholder.getHeight() != layoutParams.height) navigatePlaceholder.setLayoutParams(layoutParams);
            } else {
                ViewGroup.LayoutParams layoutParams = navigatePlaceholder.getLayoutParams();
                layoutParams.height = ScreenUtils.getNavigationBarHeight(this);
                if (navigatePlaceholder.getHeight() != layoutParams.height) navigatePlaceholder.setLayoutParams(layoutParams);
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_guide;
    }

    @Override
    protected void initView() {
        initTitle(title, getString(R.string.Use_guide));
        String[] strings = {getString(R.string.Using_the_power_bank), getString(R.string.Return_the_power_bank)};
        tabTitle.init(strings);
    }

    @Override
    protected void initData() {
        // The loading dialog is cancelled in both the success and the error callback of loadData.
        LoadingDialog.showDialogForLoading(this);
        loadData();
        // Retry hides the error panel and repeats the same request with a fresh loading dialog.
        retry.setOnClickListener(v -> {
            LoadingDialog.showDialogForLoading(this);
            networkError.setVisibility(View.GONE);
            loadData();
        });
    }

    private void loadData() {
        // Accept-Language falls back to "zh-CN" when no language preference is stored. The
        // response body is parsed into GuideBean, and the callbacks run on the main thread.
        RxHttp.get(Api.GUIDE)
                .addHeader("version", SetUpUtil.getLocalVersion(this))//客户端版本
                .addHeader("os", "android")//客户端类型(ios/android)
                .addHeader("os-version", Build.VERSION.RELEASE)//系统版本
                .addHeader("model", Build.MODEL)//设备型号
                .addHeader("udid", Installation.getDeviceId(this))
                .addHeader("sign", MyApp.getSign(this))
                .addHeader("Accept-Language", PreferenceUtil.getString("language", "").isEmpty() ? "zh-CN" : PreferenceUtil.getString("language", ""))
                .addHeader("content-type", "application/x-www-form-urlencoded")
                .asClass(GuideBean.class)
                .as(RxLife.asOnMain(this))//感知生命周期
                .subscribe(bean -> {
                    vpContent.setVisibility(View.VISIBLE);
                    networkError.setVisibility(View.GONE);
                    LoadingDialog.cancelDialogForLoading();
                    Log.e("TAG", "-----------" + bean.getStatus());
                    // The titles are added in the same order as the two fragments below: using
                    // first, then returning. This matches the labels given to the tab layout in
                    // initView.
                    stringList.add(getString(R.string.Using_the_power_bank));
                    stringList.add(getString(R.string.Return_the_power_bank));
                    // Each tab receives its HTML as a string taken from the borrow or returnX part
                    // of the response data.
                    Fragment fragment1 = new UseFragment();
                    ((UseFragment) fragment1).setHtml(bean.getData().getBorrow().toString());
                    Fragment fragment2 = new UseFragment();
                    ((UseFragment) fragment2).setHtml(bean.getData().getReturnX().toString());
                    fragmentList.add(fragment1);
                    fragmentList.add(fragment2);
                    // The adapter is created only after data arrives, so the pager has no pages
                    // until a request succeeds.
                    adapter = new TabViewpagerAdapter(getSupportFragmentManager(), fragmentList, stringList, this);
                    vpContent.setAdapter(adapter);
                    tabTitle.setWithViewpager(vpContent);
                }, e -> {
                    // Any failure hides the pager and shows the error panel with its retry button.
                    vpContent.setVisibility(View.GONE);
                    networkError.setVisibility(View.VISIBLE);
                    LoadingDialog.cancelDialogForLoading();
                    // Only HTTP status errors are read further. Other failures, such as no
                    // connection, just leave the error panel shown and are logged below.
                    if (e instanceof HttpStatusCodeException) {
                        HttpStatusCodeException httpException = (HttpStatusCodeException) e;
                        String result = httpException.getResult();//原始数据，后台返回的JSON字符串
                        // The raw response body is parsed into a CodeBean to get the server
                        // message and server_time.
                        CodeBean bean = CodeBean.from(result);
                        // On 401 the stored preferences are cleared, the push alias is removed and
                        // the user is sent to login.
                        if (httpException.getStatusCode().equals("401")) {
                            showToast(getResources().getString(R.string.login_failure));
                            SPUtils.clear(this);
                            JPushInterface.deleteAlias(this, 1);
                            jumpLogin();
                        } else if (httpException.getStatusCode().equals("403") && bean.getServer_time() > 0) {
                            // A 403 leads here only when the body carries a positive server_time.
                            // Confirming the dialog calls exit() and then dismisses it.
                            RestartDialog dialog = new RestartDialog(this);
                            dialog.show();
                            dialog.setClicklistener(new RestartDialog.ClickListenerInterface() {
                                @Override
                                public void doConfirm() {
                                    exit();
                                    dialog.dismiss();
                                }
                            });
                        } else {
                            // Any other status shows the message from the parsed error body.
                            showToast(bean.getMessage());
                        }
                    }
                    // Every failure is logged, whether or not it was an HTTP status error.
                    Log.e("TAG", "-----------" + e);
                });
    }


    /**
     * The back arrow closes the guide.
     */
    @OnClick(R.id.back)
    public void onViewClicked() {
        finish();
    }
}
