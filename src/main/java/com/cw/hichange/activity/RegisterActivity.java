/*
 * Runs the phone-number registration screen: it restricts what each field accepts, lets the user
 * pick a country code from a bottom wheel popup, requests an SMS verification code and posts the
 * registration form. The chosen country is shared through spinnerText, which is both the request's
 * country_code and the value picked in the popup, and selectedCountryIndex, which reopens the
 * wheel at the last pick. Both network calls send the same device and language headers, show a
 * loading dialog until the response arrives, and treat an HTTP 403 with a positive server time as
 * needing an app restart.
 */
package com.cw.hichange.activity;

import android.app.Activity;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.support.v4.content.ContextCompat;
import android.text.InputFilter;
import android.text.InputType;
import android.text.method.DigitsKeyListener;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.cw.hichange.R;
import com.cw.hichange.adapter.PopupWindoAdapter;
import com.cw.hichange.app.MyApp;
import com.cw.hichange.base.BaseActivity;
import com.cw.hichange.bean.CodeBean;
import com.cw.hichange.bean.LoginBean;
import com.cw.hichange.bean.UserBean;
import com.cw.hichange.config.DepositField;
import com.cw.hichange.dialog.LoadingDialog;
import com.cw.hichange.dialog.RegisterDialog;
import com.cw.hichange.dialog.RestartDialog;
import com.cw.hichange.network.Api;
import com.cw.hichange.utils.CountDownTimerUtils;
import com.cw.hichange.utils.DesEcbUtil;
import com.cw.hichange.utils.Installation;
import com.cw.hichange.utils.PreferenceUtil;
import com.cw.hichange.utils.SPUtils;
import com.cw.hichange.utils.ScreenUtils;
import com.cw.hichange.utils.SetUpUtil;
import com.cw.hichange.utils.StatusBarUtil;
import com.google.gson.Gson;
import com.rxjava.rxlife.RxLife;
import com.zyyoona7.wheel.WheelView;

import java.util.ArrayList;
import java.util.List;

import rxhttp.wrapper.exception.HttpStatusCodeException;
import rxhttp.wrapper.param.RxHttp;
import rxhttp.wrapper.param.RxHttpJsonParam;

public class RegisterActivity extends BaseActivity {

    @BindView(R.id.register_et_number)
    EditText registerEtNumber;
    @BindView(R.id.register_et_password)
    EditText registerEtPassword;
    @BindView(R.id.register_obtain_verification)
    TextView registerObtainVerification;
    @BindView(R.id.register_password)
    EditText registerPassword;
    @BindView(R.id.register_confirm_password)
    EditText registerConfirmPassword;
    @BindView(R.id.register_confirm)
    TextView registerConfirm;
    @BindView(R.id.register_login)
    TextView registerLogin;
    @BindView(R.id.login_title)
    TextView loginTitle;
    @BindView(R.id.spinner)
    TextView spinner;
    @BindView(R.id.login_tyxy)
    CheckBox loginTyxy;
    @BindView(R.id.login_ty)
    TextView loginTy;
    @BindView(R.id.tv_login_xieyi)
    TextView tvLoginXieyi;
    @BindView(R.id.navigate_placeholder)
    View navigatePlaceholder;
    PopupWindoAdapter windoAdapter;
    private CountDownTimerUtils countDownTimerUtils;
    /**
     * Country code sent with both requests; it keeps "86" unless the config provides a country
     * list, in which case initView or the popup replaces it with element 0 of an entry.
     */
    private String spinnerText = "86";
    /**
     * Index of the last confirmed wheel row, so reopening the popup starts on the previous choice
     * instead of row 0.
     */
    private int selectedCountryIndex = 0;


    @Override
    protected void initData() {

    }

    @Override
    protected void onStart() {
        super.onStart();
        final RegisterActivity activity = this;

        // Resizes the bottom placeholder view after every layout change of the window, so the
        // layout either reserves or drops the space of the navigation bar.
        this.getWindow().getDecorView().addOnLayoutChangeListener(
                (v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) -> {
                    Rect rect = new Rect();
                    activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
                    // Both bottoms are 0 on the first layout pass, so that pass always takes the
                    // else branch and reserves the bar height; later passes compare the visible
                    // display frame with the decor view's new bottom.
                    if (bottom != 0 && oldBottom != 0 && rect.bottom - bottom >= 0) {
                        //键盘弹起 隐藏虚拟键
                        ViewGroup.LayoutParams params = navigatePlaceholder.getLayoutParams();
                        params.height = 0;
                        // Layout params are applied only when the height really changes, because
                        // setLayoutParams requests a new layout, which would run this listener
                        // again.
                        if (navigatePlaceholder.getHeight() != params.height) navigatePlaceholder.setLayoutParams(params);
                    } else {
                        //键盘隐藏  显示虚拟键
                        ViewGroup.LayoutParams params = navigatePlaceholder.getLayoutParams();
                        params.height = ScreenUtils.getNavigationBarHeight(activity);
                        if (navigatePlaceholder.getHeight() != params.height) navigatePlaceholder.setLayoutParams(params);
                    }
                });
    }

    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    @Override
    protected void initView() throws NullPointerException {

        // Light status bar, white navigation bar on Lollipop and later, then the app theme, all
        // before any field is configured.
        StatusBarUtil.statusBarLightMode(this);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setNavigationBarColor(ContextCompat.getColor(this, R.color.backgroundWhite));
        }
        setTheme(R.style.AppTheme);

        // Each country entry is a list whose element 1 is the label shown to the user and whose
        // element 0 is the code sent to the server; the first entry is the default.
        if (MyApp.getInstance().getConfigBean().getCountry_code() != null) {
            spinner.setText(MyApp.getInstance().getConfigBean().getCountry_code().get(0).get(1));
        }
        SPUtils.put(this, "country_code", spinnerText);
        if (MyApp.getInstance().getConfigBean().getCountry_code() != null) {
            spinnerText = MyApp.getInstance().getConfigBean().getCountry_code().get(0).get(0);
        }

        // Phone number: numeric keyboard, at most 11 characters.
        registerEtNumber.setInputType(InputType.TYPE_CLASS_NUMBER);
        registerEtNumber.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
        // Verification code: numeric keyboard, at most 8 characters.
        registerEtPassword.setInputType(InputType.TYPE_CLASS_NUMBER);
        registerEtPassword.setFilters(new InputFilter[]{new InputFilter.LengthFilter(8)});
        // Both password fields are masked, capped at 16 characters and accept only ASCII letters,
        // digits and the symbols listed in the key listener, so the confirm field can be compared
        // character for character.
        registerPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
        registerPassword.setFilters(new InputFilter[]{new InputFilter.LengthFilter(16)});
        registerPassword.setKeyListener(
                DigitsKeyListener.getInstance("0123456789qwertyuioplkjhgfdsazxcvbnmQWERTYUIOPLKJHGFDSAZXCVBNM?!@#$%*-+._"));
        registerConfirmPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
        registerConfirmPassword.setFilters(new InputFilter[]{new InputFilter.LengthFilter(16)});
        registerConfirmPassword.setKeyListener(
                DigitsKeyListener.getInstance("0123456789qwertyuioplkjhgfdsazxcvbnmQWERTYUIOPLKJHGFDSAZXCVBNM?!@#$%*-+._"));

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_register;
    }

    /**
     * Receives clicks from the six views wired in RegisterActivity_ViewBinding and branches on the
     * clicked view's id.
     */
    @OnClick({R.id.login_ty, R.id.register_obtain_verification, R.id.register_confirm, R.id.register_login, R.id.tv_login_xieyi, R.id.spinner})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Tapping the agreement label flips the checkbox, so the label works as a larger tap
            // target.
            case R.id.login_ty:
                if (loginTyxy.isChecked()) {
                    loginTyxy.setChecked(false);
                } else {
                    loginTyxy.setChecked(true);
                }
                break;
            case R.id.spinner:
                showPopupWindow(view);
                break;

            case R.id.register_obtain_verification:
                // Only emptiness is checked here; the server decides whether the number is valid
                // for the chosen country code.
                if (registerEtNumber.getText().toString().isEmpty()) {
                    showToast(getResources().getString(R.string.input_your_phone));
                } else {
                    getValdateCode();
                }
                break;
            case R.id.register_confirm:
                // Checks run in order and only the first failure is reported: with all fields
                // filled but password "abc1" and confirmation "abc2", the user sees the
                // different-passwords message and the agreement box is not yet looked at.
                // register() runs only when every field is filled, both passwords match and the
                // box is checked.
                if (registerEtNumber.getText().toString().isEmpty()) {
                    showToast(getResources().getString(R.string.input_your_phone));
                } else if (registerEtPassword.getText().toString().isEmpty()) {
                    showToast(getResources().getString(R.string.input_verification_code));
                } else if (registerPassword.getText().toString().isEmpty()) {
                    showToast(getString(R.string.please_input_a_password));
                } else if (registerConfirmPassword.getText().toString().isEmpty()) {
                    showToast(getString(R.string.Confirm_password));
                } else if (!registerPassword.getText().toString().equals(registerConfirmPassword.getText().toString())) {
                    showToast(getString(R.string.Different_passwords));//两次输入不一样。请重新输入
                } else {
                    if (loginTyxy.isChecked()) {
                        register();
                    } else {
                        showToast(getString(R.string.Read_protocol));
                    }
                }
                break;
            case R.id.register_login:
                // Opens the login screen and closes this one so the back button does not return
                // here.
                jumpLogin();
                finish();
                break;
            case R.id.tv_login_xieyi:
                RegisterDialog registerDialog = new RegisterDialog(this);
                registerDialog.show();
                break;
        }
    }

    PopupWindow popupWindow;

    /**
     * Builds a new full-width popup on every call, fills its wheel with the country labels from
     * the config and shows it at the bottom of the window while dimming the activity.
     */
    private void showPopupWindow(View v) {
        View view = getLayoutInflater().inflate(R.layout.popupwindow_language, null);
        //  对popupwindow的大小进行设置
        popupWindow = new PopupWindow(view, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);

        //  对popupwindow头部文件的初始化
        WheelView wheelView = view.findViewById(R.id.wheelview);
        ImageView language_iv = view.findViewById(R.id.language_iv);
        TextView language_tv = view.findViewById(R.id.language_tv);
        TextView language_tv_text = view.findViewById(R.id.text1);
        language_tv_text.setText(getString(R.string.Select_country_code));
        /**取消和确定的点击事件*/
        View.OnClickListener listener = clicked -> {
            switch (clicked.getId()) {
                case R.id.language_iv:
                    popupWindow.dismiss();
                    break;
                case R.id.language_tv:
                    Log.e("TAG", "--------" + wheelView.getSelectedItemData());
                    Log.e("TAG", "--------" + wheelView.getSelectedItemPosition());
                    // The row position is used both as the saved index and as the index into the
                    // config list, which matches because the wheel data is built from that same
                    // list in the same order.
                    selectedCountryIndex = wheelView.getSelectedItemPosition();
                    if (MyApp.getInstance().getConfigBean().getCountry_code() != null) {
                        spinnerText = MyApp.getInstance().getConfigBean().getCountry_code().get(wheelView.getSelectedItemPosition()).get(0);
                        spinner.setText(wheelView.getSelectedItemData().toString());
                    }
                    popupWindow.dismiss();
                    break;
                default:

            }
        };

        wheelView.setOnWheelChangedListener(new WheelView.OnWheelChangedListener() {
            @Override
            public void onWheelScrollStateChanged(int state) {
                // The confirm button is disabled while the wheel scrolls, so a click can only read
                // a settled row.
                language_tv.setEnabled(state == 0);//是否打开交互，0 为静止
            }

            @Override
            public void onWheelScroll(int scrollOffsetY) {

            }

            @Override
            public void onWheelItemChanged(int oldPosition, int newPosition) {

            }

            @Override
            public void onWheelSelected(int position) {

            }
        });

        language_iv.setOnClickListener(listener);
        language_tv.setOnClickListener(listener);
        //popupWindow  里面添加数值
        List<String> data = new ArrayList<>(1);
        for (int i = 0; MyApp.getInstance().getConfigBean().getCountry_code() != null && i < MyApp.getInstance().getConfigBean().getCountry_code().size(); i++) {
            data.add(MyApp.getInstance().getConfigBean().getCountry_code().get(i).get(1));
        }
        wheelView.setData(data);
        wheelView.setTextSize(14, true);
        wheelView.setDrawSelectedRect(true);
        wheelView.setSelectedRectColorRes(R.color.wheel_background);
        wheelView.setNormalItemTextColorRes(R.color.wheel_text);
        wheelView.setSelectedItemTextColorRes(R.color.all_black);
        wheelView.setLineSpacing(15, true);
        wheelView.setCyclic(false);
        // Reopens at the previously confirmed row, e.g. 2 after the user last picked the third
        // country.
        wheelView.setSelectedItemPosition(selectedCountryIndex);
        wheelView.setVisibleItems(5);
        // Focusable plus a background drawable plus outside-touchable lets a tap outside the popup
        // or the back key dismiss it.
        popupWindow.setFocusable(true); //設置允許在外點擊消失
        popupWindow.setBackgroundDrawable(new ColorDrawable());
        popupWindow.setOutsideTouchable(true);
        popupWindow.showAtLocation(v, Gravity.BOTTOM, 0, 0);

        // Every dismissal, by button, outside tap or back key, restores full opacity after the 0.7
        // dimming below.
        popupWindow.setOnDismissListener(() -> setAlpha(1f, RegisterActivity.this));
        //设置背景透明度
        setAlpha(0.7f, this);

    }

    /**
     * Changes the alpha of the activity's whole window; the attributes only take effect once they
     * are written back with setAttributes.
     */
    private static void setAlpha(float alpha, Activity activity) {
        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        params.alpha = alpha;//透明度
        activity.getWindow().setAttributes(params);
    }


    /**
     * Posts the registration form and, on success, decrypts the returned user data, registers the
     * push alias, stores the token and login flag, and moves to the main screen.
     */
    private void register() {
        LoadingDialog.showDialogForLoading(this);
        Log.e("TAG", "-----------------注册成功：" + SPUtils.get(this, "country_code", "86").toString());
        // The form carries the raw phone number, the selected country code, the verification code
        // and both passwords; Accept-Language falls back to zh-CN when no language preference is
        // stored.
        RxHttpJsonParam rxHttpJsonParam = RxHttp.postJson(Api.REGISTER)//
                .addHeader("version", SetUpUtil.getLocalVersion(RegisterActivity.this))//
                .addHeader("os", "android")//
                .addHeader("os-version", Build.VERSION.RELEASE)//
                .addHeader("model", Build.MODEL)//
                .addHeader("udid", Installation.getDeviceId(RegisterActivity.this))//
                .addHeader("sign", MyApp.getSign(RegisterActivity.this))//
                .addHeader("Accept-Language", PreferenceUtil.getString("language", "").isEmpty() ? "zh-CN" : PreferenceUtil.getString("language", ""))//
                .addHeader("content-type", "application/x-www-form-urlencoded")//
                .add("mobile_phone_number", registerEtNumber.getText().toString())//
                .add("country_code", spinnerText)//
                .add("valdate_code", registerEtPassword.getText().toString())
                .add("password", registerPassword.getText().toString())
                .add("re_password", registerConfirmPassword.getText().toString());
        RegisterActivity activity = RegisterActivity.this;
        // RxLife.asOnMain delivers the result on the main thread and ends the subscription with
        // the activity's lifecycle, so the callbacks can touch views directly.
        rxHttpJsonParam.asClass(LoginBean.class).as(RxLife.asOnMain(this)).subscribe(bean -> {
            LoadingDialog.cancelDialogForLoading();
            Log.e("TAG", "-----------------注册成功：" + bean.toString());
            // bean.getData() is encrypted text: it is decoded with DesEcbUtil and
            // DepositField.KEY, then parsed by Gson into the user data stored on MyApp.
            UserBean.UserBeanData data = new Gson().fromJson(DesEcbUtil.decodeValue(DepositField.KEY, bean.getData().toString()), UserBean.UserBeanData.class);
            MyApp.getInstance().setUserBeanData(data);
            Log.e("TAG", "-----------------注册成功：" + data.toString());
            //增加极光别名
            JPushInterface.setAlias(activity, 1, String.valueOf(data.getId()));
            activity.jumpActivityFinish(MainsActivity.class);
            activity.showToast(bean.getMessage());
            // The token kept in memory and the one saved to preferences both come from
            // MyApp.setSign applied to the same response data.
            MyApp.getInstance().setAccess_user_token(MyApp.setSign(bean.getData()));
            SPUtils.put(activity, "token", MyApp.setSign(bean.getData()));
            SPUtils.put(activity, "isLogin", true);
        }, throwable -> {
            LoadingDialog.cancelDialogForLoading();
            Log.e("TAG", "-----------------注册失败：" + throwable);
            // Only HTTP status errors get a message; other failures, such as no network, just
            // close the loading dialog after being logged.
            if (throwable instanceof HttpStatusCodeException) {
                HttpStatusCodeException httpStatusCodeException = (HttpStatusCodeException) throwable;
                // getResult returns the raw response body, which CodeBean.from parses for the
                // server message and server time.
                String result = httpStatusCodeException.getResult();//请注意这里依然可以拿到错误码的原始报文，而不是onError返回的错误信息,
                CodeBean codeBean = CodeBean.from(result);
                // A 403 whose body has a server time above 0 opens a restart dialog whose confirm
                // button calls exit(); any other status shows the server message as a toast.
                if (httpStatusCodeException.getStatusCode().equals("403") && codeBean.getServer_time() > 0) {
                    RestartDialog restartDialog = new RestartDialog(activity);
                    restartDialog.show();
                    restartDialog.setClicklistener(new RestartDialog.ClickListenerInterface() {
                        @Override
                        public void doConfirm() {

                            exit();
                            restartDialog.dismiss();
                        }
                    });
                } else {
                    activity.showToast(codeBean.getMessage());
                }
            }
        });
    }

    /**
     * Requests an SMS code for the "register" scenario using the entered number and selected
     * country code, then locks the request button in a countdown.
     */
    private void getValdateCode() {
        LoadingDialog.showDialogForLoading(this);
        RxHttpJsonParam rxHttpJsonParam = RxHttp.postJson(Api.VALDATECODE)//
                .addHeader("version", SetUpUtil.getLocalVersion(RegisterActivity.this))//
                .addHeader("os", "android")//
                .addHeader("os-version", Build.VERSION.RELEASE)//
                .addHeader("model", Build.MODEL)//
                .addHeader("udid", Installation.getDeviceId(RegisterActivity.this))//
                .addHeader("sign", MyApp.getSign(RegisterActivity.this))//
                .addHeader("content-type", "application/x-www-form-urlencoded")//
                .addHeader("Accept-Language", PreferenceUtil.getString("language", "").isEmpty() ? "zh-CN" : PreferenceUtil.getString("language", ""))//
                .add("mobile_phone_number", registerEtNumber.getText().toString())//
                .add("country_code", spinnerText)
                .add("scenario", "register");
        RegisterActivity activity = RegisterActivity.this;
        rxHttpJsonParam.asString().as(RxLife.asOnMain(this)).subscribe(s -> {
            // The countdown starts only after the server accepts the request: 60000 ms in 1000 ms
            // steps gives 60 ticks on the request button.
            countDownTimerUtils = new CountDownTimerUtils(activity.registerObtainVerification, 60000, 1000, true);
            countDownTimerUtils.start();
            LoadingDialog.cancelDialogForLoading();
            showToast(getString(R.string.Verification_code_sent));
            Log.e("TAG", "-------1" + s);
        }, throwable -> {
            LoadingDialog.cancelDialogForLoading();
            if (throwable instanceof HttpStatusCodeException) {
                HttpStatusCodeException httpStatusCodeException = (HttpStatusCodeException) throwable;
                String result = httpStatusCodeException.getResult();//请注意这里依然可以拿到错误码的原始报文，而不是onError返回的错误信息,
                CodeBean codeBean = CodeBean.from(result);
                if (httpStatusCodeException.getStatusCode().equals("403") && codeBean.getServer_time() > 0) {
                    RestartDialog restartDialog = new RestartDialog(activity);
                    restartDialog.show();
                    restartDialog.setClicklistener(new RestartDialog.ClickListenerInterface() {
                        @Override
                        public void doConfirm() {

                            exit();
                            restartDialog.dismiss();
                        }
                    });
                } else {
                    Log.e("TAG", "-------3" + codeBean.getMessage());
                    activity.showToast(codeBean.getMessage());
                }
            }
            // If a countdown is running it is stopped and its onFinish run by hand, so the button
            // ends in its finished state; nulling the field keeps a second failure from finishing
            // it again.
            if (countDownTimerUtils != null) {
                countDownTimerUtils.cancel();
                countDownTimerUtils.onFinish();
                countDownTimerUtils = null;
            }
            Log.e("TAG", "-------2" + throwable);
        });
    }
}
