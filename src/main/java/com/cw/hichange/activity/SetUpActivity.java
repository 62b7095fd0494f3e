/*
 * Shows the settings screen: the current language, app version, cache size, and a logout row
 * visible only to logged-in users, then reacts to row taps. initView fills the labels once, and
 * onViewClicked sends each tap to a popup, a document screen, a cache clear or logout. The
 * language popup writes the chosen index and tag to preferences and restarts the app by launching
 * StartActivity and killing the process. Logout sends a DELETE with the stored token, ends the
 * Google or Facebook session named by the stored login method, clears stored prefs, removes the
 * push alias and opens login.
 */
package com.cw.hichange.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.cw.hichange.R;
import com.cw.hichange.app.MyApp;
import com.cw.hichange.base.BaseActivity;
import com.cw.hichange.bean.CodeBean;
import com.cw.hichange.dialog.LoadingDialog;
import com.cw.hichange.dialog.RestartDialog;
import com.cw.hichange.network.Api;
import com.cw.hichange.utils.DataCleanManagerUtils;
import com.cw.hichange.utils.Installation;
import com.cw.hichange.utils.LocalManageUtil;
import com.cw.hichange.utils.PreferenceUtil;
import com.cw.hichange.utils.SPUtils;
import com.cw.hichange.utils.SetUpUtil;
import com.facebook.login.LoginManager;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.gson.Gson;
import com.rxjava.rxlife.RxLife;
import com.zyyoona7.wheel.WheelView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import rxhttp.wrapper.exception.HttpStatusCodeException;
import rxhttp.wrapper.param.RxHttp;
import rxhttp.wrapper.param.RxHttpJsonParam;

public class SetUpActivity extends BaseActivity {

    /**
     * Holds the most recent language popup; dismissPopupWindow closes this one, so showPopupWindow
     * must have assigned it first.
     */
    private PopupWindow popupWindow;
    GoogleSignInClient mGoogleSignInClient;
    /**
     * Built in initView and reused at logout, where the Google client that gets signed out is
     * created from these options.
     */
    GoogleSignInOptions gso;
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.setup_language)
    TextView setupLanguage;
    @BindView(R.id.setup_rl1)
    RelativeLayout setupRl1;
    @BindView(R.id.setup_rl2)
    RelativeLayout setupRl2;
    @BindView(R.id.setup_rl3)
    RelativeLayout setupRl3;
    @BindView(R.id.setup_rl4)
    RelativeLayout setupRl4;
    @BindView(R.id.setup_edition)
    TextView setupEdition;
    @BindView(R.id.setup_rl5)
    RelativeLayout setupRl5;
    @BindView(R.id.setup_cache)
    TextView setupCache;
    @BindView(R.id.setup_rl6)
    RelativeLayout setupRl6;
    @BindView(R.id.setup_logout)
    RelativeLayout setupLogout;
    @BindView(R.id.title_rl)
    RelativeLayout titleRl;
    /**
     * Label of the last confirmed wheel item, written on confirm just before the process is
     * killed.
     */
    private String language;
    /**
     * Wheel index chosen on confirm (0 English, 1 Chinese, 2 Thai); the initial 1 is overwritten
     * before it is ever read.
     */
    private int anInt=1;

    @Override
    protected void initView() {
        initTitle(title, getString(R.string.set_up));

      initText();
        gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .build();
        // The version is shown only when it is non-null and non-empty; otherwise the layout's own
        // text stays.
        if (SetUpUtil.getLocalVersion(SetUpActivity.this) != null && !SetUpUtil.getLocalVersion(SetUpActivity.this).isEmpty()){
            setupEdition.setText(SetUpUtil.getLocalVersion(SetUpActivity.this));
        }
        // A failure to measure the cache is only printed, leaving the cache label as laid out.
        try {
            String totalCacheSize = DataCleanManagerUtils.getTotalCacheSize(SetUpActivity.this);
            setupCache.setText(totalCacheSize);

        } catch (Exception e) {
            e.printStackTrace();
        }
        // The stored flag defaults to false, so with no entry the logout row is hidden.
        if ((Boolean) SPUtils.get(SetUpActivity.this, "isLogin", false)) {
            setupLogout.setVisibility(View.VISIBLE);
        } else {
            setupLogout.setVisibility(View.GONE);
        }
    }

    /**
     * Maps the stored index to a label: 0 English, 1 Chinese, 2 Thai. The default 4, or any other
     * value, falls through to the system locale's language code, and unknown codes show English;
     * e.g. no stored choice on a device set to "th" shows Thai, while "fr" shows English.
     */
    private void initText() {
        switch (PreferenceUtil.getInt("anInt", 4)){
            case 0:
                setupLanguage.setText(getString(R.string.english));
                break;
            case 1:
                setupLanguage.setText(getString(R.string.chinese));
                break;
            case 2:
                setupLanguage.setText(getString(R.string.Thai));
                break;
            default:
                switch (LocalManageUtil.getSystemLocale().getLanguage()) {
                    case "en":
                        setupLanguage.setText(getString(R.string.english));
                        break;
                    case "zh":
                        setupLanguage.setText(getString(R.string.chinese));
                        break;
                    case "th":
                        setupLanguage.setText(getString(R.string.Thai));
                        break;
                    default:
                      setupLanguage.setText(getString(R.string.english));
                    break;
                }


    }
    }

    @Override
    protected void initData() {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_set_up;
    }
   /**
    * Handles taps from the eight bound views; the API N requirement comes from showPopupWindow,
    * which this calls.
    */
   @RequiresApi(api = Build.VERSION_CODES.N)
   @OnClick({R.id.back, R.id.setup_rl1, R.id.setup_rl2, R.id.setup_rl3, R.id.setup_rl4, R.id.setup_rl5, R.id.setup_rl6, R.id.setup_logout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
               finish();
                break;
            case R.id.setup_rl1:
              showPopupWindow(view);
                break;
            // Rows 2 to 4 open the same document screen and tell it which document to show through
            // the "title" extra.
            case R.id.setup_rl2:
                jumpActivityIntent(AgreementActivity.class, "title", getString(R.string.user_agreement));
                break;
            case R.id.setup_rl3:
                jumpActivityIntent(AgreementActivity.class, "title", getString(R.string.privacy));
                break;
            case R.id.setup_rl4:
                jumpActivityIntent(AgreementActivity.class, "title", getString(R.string.about_us));
                break;
            // Row 5 is bound for clicks but has no action.
            case R.id.setup_rl5:
                break;
            case R.id.setup_rl6:
                // The cache is cleared first and then re-measured so the label shows what remains;
                // an error while measuring reports failure even though the clear has already run.
                DataCleanManagerUtils.clearAllCache(this);
                try {
                    String totalCacheSize = DataCleanManagerUtils.getTotalCacheSize(SetUpActivity.this);
                    setupCache.setText(totalCacheSize);
                    showToast(getString(R.string.Cache_cleanup_successful));
                } catch (Exception e) {
                    e.printStackTrace();
                    showToast(getString(R.string.Cache_cleanup_failed));
                }
                break;
            case R.id.setup_logout:
                // Both the login flag and a non-null, blank-stripped token are required; otherwise
                // a toast asks the user to log in and no request is made.
                if ((Boolean) SPUtils.get(SetUpActivity.this, "isLogin", false)
                        && MyApp.replaceBlank(String.valueOf(SPUtils.get(SetUpActivity.this, "token", ""))) != null) {
                        Log.e("TAG", "-------退出token");
                        // The loading dialog is closed at the start of both the success and the
                        // error callback.
                        LoadingDialog.showDialogForLoading(SetUpActivity.this);
                        final SetUpActivity activity = SetUpActivity.this;
                        // The token goes in the last path segment of a DELETE. Accept-Language
                        // uses the stored tag, or zh-CN when none is stored, and the request times
                        // out after 30000 ms. RxLife delivers results on the main thread and ends
                        // the subscription with the activity.
                        RxHttp
                                .deleteJson(Api.LOGIN + "/" + MyApp.replaceBlank(String.valueOf(SPUtils.get(activity, "token", ""))))
                                .addHeader("version", SetUpUtil.getLocalVersion(activity))
                                .addHeader("os", "android")
                                .addHeader("os-version", android.os.Build.VERSION.RELEASE)
                                .addHeader("model", android.os.Build.MODEL)
                                .addHeader("udid", Installation.getDeviceId(activity))
                                .addHeader("sign", MyApp.getSign(activity))
                                .addHeader("Accept-Language", PreferenceUtil.getString("language", "").isEmpty() ? "zh-CN" : PreferenceUtil.getString("language", ""))
                                .addHeader("content-type", "application/x-www-form-urlencoded")
                                .asString()
                                .timeout(30000, TimeUnit.MILLISECONDS)
                                .as(RxLife.asOnMain(activity))
                                .subscribe(s -> {
                                    LoadingDialog.cancelDialogForLoading();
                                    // Local cleanup depends on the stored login method: google,
                                    // facebook, or anything else, including no entry.
                                    if (SPUtils.get(activity, "Login method", "") != null
                                            && SPUtils.get(activity, "Login method", "").toString().equals("google")) {
                                            Log.e("TAG", "-------退出登录google:" + SPUtils.get(activity, "Login method", "").toString());
                                            mGoogleSignInClient = GoogleSignIn.getClient(activity, gso);
                                            // Cleanup runs only in the completion callback, so
                                            // stored prefs stay until Google sign-out finishes.
                                            mGoogleSignInClient.signOut()
                                                    .addOnCompleteListener(SetUpActivity.this, new OnCompleteListener<Void>() {
                                                        @Override
                                                        public void onComplete(@NonNull Task<Void> task) {
                                                            // Clearing all stored prefs also drops isLogin and
                                                            // token; the push alias is then removed with
                                                            // sequence 1 before returning to login.
                                                            SPUtils.clear(SetUpActivity.this);
                                                            JPushInterface.deleteAlias(SetUpActivity.this, 1);
                                                            showToast(getString(R.string.Log_out_successfully));
                                                            jumpLogin();
                                                            finish();
                                                        }
                                                    });
                                    } else if (SPUtils.get(activity, "Login method", "") != null
                                            && SPUtils.get(activity, "Login method", "").toString().equals("facebook")) {
                                            // The Facebook session is ended first, then the same
                                            // cleanup as the other branches runs.
                                            LoginManager.getInstance().logOut();
                                            SPUtils.clear(activity);
                                            Log.e("TAG", "-------退出登录" + s);
                                            JPushInterface.deleteAlias(activity, 1);
                                            showToast(getString(R.string.Log_out_successfully));
                                            jumpLogin();
                                            activity.finish();
                                    } else {
                                            SPUtils.clear(activity);
                                            Log.e("TAG", "-------退出登录" + s);
                                            JPushInterface.deleteAlias(activity, 1);
                                            showToast(getString(R.string.Log_out_successfully));
                                            jumpLogin();
                                            activity.finish();
                                    }
                                }, (Throwable t) -> {
                                    // Only HTTP status errors give the user feedback; any other
                                    // failure just closes the loading dialog.
                                    LoadingDialog.cancelDialogForLoading();
                                    if (t instanceof HttpStatusCodeException) {
                                        HttpStatusCodeException cause = (HttpStatusCodeException) t;
                                        String result = cause.getResult();
                                        // The error body is parsed into a CodeBean to read its
                                        // message and server time.
                                        CodeBean codeBean = CodeBean.from(result);
                                        // A 403 with a positive server time opens a dialog whose
                                        // confirm exits the app; anything else, such as a 401 or a
                                        // 403 with server time 0, shows the server's message as a
                                        // toast.
                                        if (cause.getStatusCode().equals("403") && codeBean.getServer_time()>0) {
                                            final RestartDialog dialog = new RestartDialog(activity);
                                            dialog.show();
                                            dialog.setClicklistener(new RestartDialog.ClickListenerInterface() {
                                                @Override
                                                public void doConfirm() {
                                                    activity.exit();
                                                    dialog.dismiss();
                                                }
                                            });
                                        } else {
                                            showToast(codeBean.getMessage());
                                        }
                                    }
                                });
                } else {
                    showToast("您还未登陆，请先登陆");
                }

                break;
        }
    }

    /**
     * Opens a full-width language wheel at the bottom of the screen and dims the activity to 0.7
     * alpha until it closes. The wheel is preselected from the stored index or the system locale
     * by the same rules as initText, and the row label is updated too. Confirming stores the tag,
     * saves the index, launches StartActivity in a new task and kills this process, so the app
     * restarts in the new language.
     */
    @RequiresApi(api = Build.VERSION_CODES.N)
    private void showPopupWindow(View v) {
        //设置contentView
        View contentView = getLayoutInflater().inflate(R.layout.popupwindow_language, null);
        // 把宽度设置全屏，高度根据内容设置
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        //设置控件点击事件
        final WheelView wheelView = contentView.findViewById(R.id.wheelview);
        ImageView  languageIv = contentView.findViewById(R.id.language_iv);
        final TextView languageTv = contentView.findViewById(R.id.language_tv);
       View.OnClickListener listener  = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()){
                    case R.id.language_iv:
                        dismissPopupWindow();
                        break;
                    case R.id.language_tv:
                        Log.e("TAG", "--------" + wheelView.getSelectedItemData());
                        Log.e("TAG", "--------" + wheelView.getSelectedItemPosition());
                        // Positions map to tags as 0 en-US, 1 zh-CN, 2 th-TH; e.g. picking Thai at
                        // index 2 stores th-TH and passes 2 to saveSelectLanguage.
                        anInt = wheelView.getSelectedItemPosition();
                        setupLanguage.setText(wheelView.getSelectedItemData().toString());
                        language = wheelView.getSelectedItemData().toString();
                        switch (anInt){
                            case 0:
                                PreferenceUtil.commitString("language", "en-US");
                                break;
                            case 1:
                                PreferenceUtil.commitString("language", "zh-CN");
                                break;
                            case 2:
                                PreferenceUtil.commitString("language", "th-TH");
                                break;
                        }
                        // The popup is dismissed and the choice saved before the kill below, since
                        // nothing after killProcess runs.
                        dismissPopupWindow();
                        LocalManageUtil.saveSelectLanguage(SetUpActivity.this, anInt);
                        Intent intent = new Intent(SetUpActivity.this, StartActivity.class);
                        // The launch request is sent before killProcess, so the system brings the
                        // app up again in a new process starting at StartActivity.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                        android.os.Process.killProcess(android.os.Process.myPid());
                        break;
                }
            }
        };
        wheelView.setOnWheelChangedListener(new WheelView.OnWheelChangedListener() {
            @Override
            public void onWheelScroll(int scrollOffsetY) {
            }

            @Override
            public void onWheelItemChanged(int oldPosition, int newPosition) {

            }

            @Override
            public void onWheelSelected(int position) {

            }

            @Override
            public void onWheelScrollStateChanged(int state) {
                // The confirm text is enabled only while the wheel is idle, so the position read
                // on confirm is a settled one.
                if (state == WheelView.SCROLL_STATE_IDLE) {
                    languageTv.setEnabled(true);

                }else {
                    languageTv.setEnabled(false);
                }
            }
        });
        languageIv.setOnClickListener(listener);
        languageTv.setOnClickListener(listener);
        // Item order must match the index-to-tag mapping in the listener and the stored index
        // values 0 to 2.
        final List<String> list =new ArrayList<>(1);
        list.add("English");
        list.add("中文");
        list.add("ภาษาไทย");
        wheelView.setData(list);
         Log.e("TAG","--------***:"+list.get(PreferenceUtil.getInt("anInt", 0)));

        switch (PreferenceUtil.getInt("anInt", 4)){
            case 0:
                setupLanguage.setText(getString(R.string.english));
                wheelView.setSelectedItemPosition(0);
                break;
            case 1:
                setupLanguage.setText(getString(R.string.chinese));
                wheelView.setSelectedItemPosition(1);
                break;
            case 2:
                setupLanguage.setText(getString(R.string.Thai));
                wheelView.setSelectedItemPosition(2);
                break;
            default:
                switch (LocalManageUtil.getSystemLocale().getLanguage()) {
                    case "en":
                        setupLanguage.setText(getString(R.string.english));
                        wheelView.setSelectedItemPosition(0);
                        break;
                    case "zh":
                        setupLanguage.setText(getString(R.string.chinese));
                        wheelView.setSelectedItemPosition(1);
                        break;
                    case "th":
                        setupLanguage.setText(getString(R.string.Thai));
                        wheelView.setSelectedItemPosition(2);
                        break;
                    default:
                        setupLanguage.setText(getString(R.string.english));
                        wheelView.setSelectedItemPosition(0);
                        break;
                }
        }
        wheelView.setTextSize(14f, true);
        wheelView.setDrawSelectedRect(true);
        wheelView.setSelectedRectColorRes(R.color.wheel_background);
        wheelView.setNormalItemTextColorRes(R.color.wheel_text);
        wheelView.setSelectedItemTextColorRes(R.color.all_black);
        wheelView.setLineSpacing(15f, true);
        // Non-cyclic with five visible rows, so the three items appear once each without wrapping.
        wheelView.setCyclic(false);
        wheelView.setVisibleItems(5);
        // Focus, a background drawable and outside touch together let a tap outside the popup or
        // the back key close it.
        popupWindow.setFocusable(true);
        // 设置背景
        popupWindow.setBackgroundDrawable(new ColorDrawable());
        // 设置弹出窗体可点击
        popupWindow.setOutsideTouchable(true);
        popupWindow.showAtLocation(v, Gravity.BOTTOM, 0, 0);
        // Restores full opacity on every dismissal, whether from the close icon, confirm, back or
        // an outside tap.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setAlpha(1f, SetUpActivity.this);
            }
        });
        setAlpha(0.7f, this);
    }
    private void dismissPopupWindow() {
        // Assumes showPopupWindow has already assigned popupWindow.
        popupWindow.dismiss();
    }
    // activity透明度
    private static void setAlpha(float bgAlpha, Activity activity) {
        // An alpha below 1 dims the whole activity window behind the popup; passing 1 restores it.
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        activity.getWindow().setAttributes(lp);
    }
    /**
     * 修改应用的语言状态
     */
    public void changeAppLanguage(Locale locale) {
        //获取应用的多语言支持信息
        Resources resources = getResources();
        //获取屏幕信息
        DisplayMetrics dm = resources.getDisplayMetrics();
        //获取相关配置信息
        Configuration config = resources.getConfiguration();
        //设置要使用的locale
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            // The locale is applied through setLocale on API 17 and later, and through the public
            // field on older versions.
            config.setLocale(locale);
        } else {
            config.locale = locale;
        }
        createConfigurationContext(config);
        //更新多语言支持信息
        resources.updateConfiguration(config, dm);
        //更新页面
        Intent intent = new Intent(SetUpActivity.this,  MainsActivity.class);
        // Clearing the task leaves MainsActivity as the only screen, so no earlier screen stays in
        // the back stack.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }
}
