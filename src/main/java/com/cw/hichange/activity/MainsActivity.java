/*
 * Hosts four tab fragments under a bottom RadioGroup and keeps a placeholder view sized to the
 * system navigation bar. A radio check hides the last shown fragment, then either adds the chosen
 * one the first time or shows it again later. lastPage tracks the visible tab and fragments keeps
 * the created instances. When the stored login flag is set, it fetches the user profile, decrypts
 * and parses it, stores it on the app object and registers a push alias from the user id. Back
 * exits only on a second press within one second.
 */
package com.cw.hichange.activity;

import android.graphics.Rect;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import butterknife.BindView;

import cn.jpush.android.api.JPushInterface;

import com.cw.hichange.R;
import com.cw.hichange.app.MyApp;
import com.cw.hichange.base.BaseActivity;
import com.cw.hichange.bean.UserBean;
import com.cw.hichange.config.DepositField;
import com.cw.hichange.fragment.FindFragment;
import com.cw.hichange.fragment.HomeFragment;
import com.cw.hichange.fragment.MeFragment;
import com.cw.hichange.fragment.ShoppingFragment;
import com.cw.hichange.network.Api;
import com.cw.hichange.utils.DesEcbUtil;
import com.cw.hichange.utils.Installation;
import com.cw.hichange.utils.PreferenceUtil;
import com.cw.hichange.utils.SPUtils;
import com.cw.hichange.utils.ScreenUtils;
import com.cw.hichange.utils.SetUpUtil;
import com.google.gson.Gson;
import com.rxjava.rxlife.RxLife;

import java.util.concurrent.TimeUnit;

import rxhttp.wrapper.param.RxHttp;

public class MainsActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener, ViewTreeObserver.OnGlobalLayoutListener {

    /**
     * Indexed by tab: 0 Home, 1 Find, 2 Shopping, 3 Me. A null slot means that fragment has not
     * been created yet.
     */
    public Fragment[] fragments = new Fragment[4];
    @BindView(R.id.rg_navigation)
    public RadioGroup rgNavigation;
    @BindView(R.id.navigate_placeholder)
    View navigatePlaceholder;//占位

    @BindView(R.id.activity_main)
    RelativeLayout activityMain;
    /**
     * -1 means no tab has been shown yet, so the first check skips the hide step.
     */
    private int lastPage = -1;
    //当前界面
    //点击Home 为0  点击 Find 为1 点击 Shopping 为2 点击Me 为3
    private long lastMillis;
    //点击时间戳

    @Override
    protected void initView() {
        // The listener is set before check, so checking rb_0 runs onCheckedChanged and creates
        // Home as the first visible page.
        rgNavigation.setOnCheckedChangeListener(this);
        rgNavigation.check(R.id.rb_0);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every layout change of the decor view and resizes the placeholder. If either
        // bottom is 0 or the view reaches below the visible frame, the placeholder takes the
        // navigation bar height; otherwise it gets 0. Example: a visible bottom of 1800 with a
        // view bottom of 1920 gives -120, so the bar height is used.
        getWindow().getDecorView().addOnLayoutChangeListener((v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) -> {
            Rect rect = new Rect();
            getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
            // 可见区域底部
            int screenHeight = rect.bottom;
            if (bottom == 0 || oldBottom == 0 || screenHeight - bottom < 0) {
                ViewGroup.LayoutParams layoutParams = navigatePlaceholder.getLayoutParams();
                    layoutParams.height = ScreenUtils.getNavigationBarHeight(this);
                    // The params are reapplied only when the height differs, because
                    // setLayoutParams requests another layout, which would fire this listener
                    // again.
                    if (navigatePlaceholder.getHeight() != layoutParams.height) navigatePlaceholder.setLayoutParams(layoutParams);
            } else {
                ViewGroup.LayoutParams layoutParams = navigatePlaceholder.getLayoutParams();
                    layoutParams.height = 0;
                    if (navigatePlaceholder.getHeight() != layoutParams.height) navigatePlaceholder.setLayoutParams(layoutParams);
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void initData() {
        // The flag is read with a default of false, so a missing key skips the request.
        if ((boolean)SPUtils.get(this,"isLogin",false)) getUserInfo();//获取用户信息然后存入缓存
    }

    private void getUserInfo() {
        Log.e("TAG","--------------getUser");
        // The headers carry the app version, OS, device model, device id, a sign value and the
        // stored token with blanks removed. Accept-Language falls back to zh-CN when no language
        // is saved.
        RxHttp.get(Api.USER_1)
                .addHeader("version", SetUpUtil.getLocalVersion(this))
                .addHeader("os", "android")
                .addHeader("os-version", Build.VERSION.RELEASE)
                .addHeader("model", Build.MODEL)
                .addHeader("udid", Installation.getDeviceId(this))
                .addHeader("sign", MyApp.getSign(this))
                .addHeader("access-user-token", MyApp.replaceBlank(String.valueOf(SPUtils.get(this,"token",""))))
                .addHeader("Accept-Language", PreferenceUtil.getString("language", "").isEmpty() ? "zh-CN" : PreferenceUtil.getString("language", ""))
                .addHeader("content-type", "application/x-www-form-urlencoded")
                .asClass(UserBean.class)
                .timeout(30, TimeUnit.SECONDS)
                .as(RxLife.asOnMain(this))
                .subscribe(userBean -> {
                    Log.e("TAG","--------------"+userBean.toString());
                    // The response's data field is decrypted with DepositField.KEY and the
                    // resulting JSON is parsed into UserBeanData. RxLife.asOnMain delivers this on
                    // the main thread and disposes it when the activity's lifecycle ends.
                    UserBean.UserBeanData userBeanData =new Gson().fromJson(DesEcbUtil.decodeValue(DepositField.KEY,userBean.getData().toString()),UserBean.UserBeanData.class);
                    MyApp.getInstance().setUserBeanData(userBeanData);
                    Log.e("TAG","--------------"+userBeanData.toString());
                    // The 1 is the sequence number that JPush passes back with the result of the
                    // alias call.
                    JPushInterface.setAlias(this,1, String.valueOf(userBeanData.getId()));//获取id设置推送Alias
                }, throwable -> {
                });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_mains;
    }

    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();//获取fragment事物

        // Hides the previous page rather than removing it, so each fragment keeps its state across
        // tab switches.
        if (lastPage != -1) {
            transaction.hide(fragments[lastPage]);
        }

        // An id outside the four buttons adds nothing and leaves lastPage unchanged, but the
        // previous page is still hidden.
        switch (checkedId) {
            case R.id.rb_0:
                //点击Home
                if (fragments[0] == null) {
                    //如果未创建过Home则创建Home
                    transaction.add(R.id.fl_content, newFragment(0));
                } else {
                    transaction.show(fragments[0]);
                }
                lastPage = 0;
                break;
            case R.id.rb_1:
                //点击Find
                if (fragments[1] == null) {
                    transaction.add(R.id.fl_content, newFragment(1));
                } else {
                    transaction.show(fragments[1]);
                }
                lastPage = 1;
                break;
            case R.id.rb_2:
                //点击Shopping
                if (fragments[2] == null) {
                    transaction.add(R.id.fl_content, newFragment(2));
                } else {
                    transaction.show(fragments[2]);
                }
                lastPage = 2;
                break;
            case R.id.rb_3:
                //点击Me
                if (fragments[3] == null) {
                    transaction.add(R.id.fl_content, newFragment(3));
                } else {
                    transaction.show(fragments[3]);
                }
                lastPage = 3;
                break;
        }
        // All hide, add and show steps take effect together when this transaction commits.
        transaction.commit();
    }

    //根据索引创建fragment
    private Fragment newFragment(int index) {
        // Returns null for an index outside 0..3. Every valid case stores the new instance, so
        // onCheckedChanged later shows it instead of adding it again.
        Fragment fragment = null;
        switch (index) {
            case 0:
                fragment = new HomeFragment();
                fragments[0] = fragment;
                break;
            case 1:
                fragment = new FindFragment();
                fragments[1] = fragment;
                break;
            case 2:
                fragment = new ShoppingFragment();
                fragments[2] = fragment;
                break;
            case 3:
                fragment = new MeFragment();
                fragments[3] = fragment;
                break;
        }
        return fragment;
    }


    @Override
    public void onBackPressed() {//再次点击退出
        // lastMillis starts at 0, so the first press always shows the toast. For example, presses
        // at 5000 ms and 5600 ms differ by 600, which is under 1000, so the second press exits.
        if (System.currentTimeMillis() - lastMillis < 1000) {//1 second
            super.onBackPressed();
        }else {
            lastMillis = System.currentTimeMillis();//把上一次按下的时候记录起来
            showToast("再按一次退出");
        }
    }

    @Override
    public void onGlobalLayout() {
        //当界面布局发生变化时调用此方法并执行下面的代码
        Log.e("TAG", "-------------导航栏" + ScreenUtils.isNavigationBarShow(this));
        // Applies the same sizing rule as the layout listener in onStart, but is driven by whether
        // ScreenUtils reports the navigation bar as shown.
        if (ScreenUtils.isNavigationBarShow(this)) {
            ViewGroup.LayoutParams layoutParams = navigatePlaceholder.getLayoutParams();
            layoutParams.height = ScreenUtils.getNavigationBarHeight(this);
            if (navigatePlaceholder.getHeight() != layoutParams.height) navigatePlaceholder.setLayoutParams(layoutParams);
        } else {
            ViewGroup.LayoutParams layoutParams = navigatePlaceholder.getLayoutParams();
            layoutParams.height = 0;
            if (navigatePlaceholder.getHeight() != layoutParams.height) navigatePlaceholder.setLayoutParams(layoutParams);
        }
    }
}
