/*
 * Runs the password-reset screen: the user gets an SMS verification code for a phone number and
 * then submits a new password with that code. The screen has two modes, chosen in initTitle from
 * the stored "isLogin" flag. Logged out, the user types the phone number and picks a country code
 * from a wheel popup. Logged in, the stored user's mobile and country code are used, and the code
 * is typed into the rl4 row. The visibility of rl4 then serves as the mode flag for onViewClicked
 * and putPassword. spinnerText holds the country code shared by the popup, getValdateCode and
 * putPassword, and both requests send the same header set.
 */
package com.cw.hichange.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.text.InputFilter;
import android.text.InputType;
import android.text.method.DigitsKeyListener;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.cw.hichange.bean.CoopreaBean;
import com.cw.hichange.dialog.LoadingDialog;
import com.cw.hichange.dialog.RestartDialog;
import com.cw.hichange.network.Api;
import com.cw.hichange.utils.CountDownTimerUtils;
import com.cw.hichange.utils.Installation;
import com.cw.hichange.utils.PreferenceUtil;
import com.cw.hichange.utils.SPUtils;
import com.cw.hichange.utils.SetUpUtil;
import com.google.gson.Gson;
import com.rxjava.rxlife.RxLife;
import com.zyyoona7.wheel.WheelView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rxhttp.wrapper.exception.HttpStatusCodeException;
import rxhttp.wrapper.param.RxHttp;

public class ForgetPasswordActivity extends BaseActivity {

    @BindView(R.id.title_rl)
    RelativeLayout titleRl;
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.forget_passeord_et0)
    EditText forgetPasseordEt0;

    @BindView(R.id.forget_passeord_et1)
    EditText forgetPasseordEt1;
    @BindView(R.id.forget_passeord_code)
    TextView forgetPasseordCode;
    @BindView(R.id.forget_passeord_et2)
    EditText forgetPasseordEt2;
    @BindView(R.id.forget_passeord_et3)
    EditText forgetPasseordEt3;
    @BindView(R.id.confirm_revision_password)
    TextView confirmRevisionPassword;
    @BindView(R.id.rl1)
    RelativeLayout rl1;
    @BindView(R.id.rl2)
    RelativeLayout rl2;
    @BindView(R.id.rl3)
    RelativeLayout rl3;
    @BindView(R.id.forget_passeord_et4)
    EditText forgetPasseordEt4;
    @BindView(R.id.forget_passeord_code1)
    TextView forgetPasseordCode1;
    @BindView(R.id.rl4)
    RelativeLayout rl4;
    @BindView(R.id.spinner)
    TextView spinner;
    @BindView(R.id.rl0)
    LinearLayout rl0;

    /**
     * Created and started only when a code request succeeds. A failed request cancels it and sets
     * it back to null.
     */
    private CountDownTimerUtils countDownTimerUtils;
    /**
     * Wheel index of the last confirmed country, used when the popup is shown again. It starts at
     * 0, matching the first config entry that initView takes as the default.
     */
    private int selectedPosition = 0;
    /**
     * Country code sent with both requests. It stays "86" unless initView replaces it with the
     * first config code or initTitle replaces it with the logged-in user's code.
     */
    private String spinnerText = "86";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_forget_password;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        // The first config entry is the default: its label goes to the spinner and its code to
        // spinnerText. Without a country_code list the defaults stay; an empty one throws at get(0).
        if (MyApp.getInstance().getConfigBean().getCountry_code() != null) {
            spinner.setText(MyApp.getInstance().getConfigBean().getCountry_code().get(0).get(1));
            spinnerText = MyApp.getInstance().getConfigBean().getCountry_code().get(0).get(0);
        }
        setBlackStatusBar(false);
        // Called after the config default is applied, so in logged-in mode the user's own country
        // code overwrites spinnerText rather than the other way round.
        initTitle();
        // Phone field accepts digits up to 11 characters, and both verification-code fields accept
        // digits up to 8.
        forgetPasseordEt0.setInputType(InputType.TYPE_CLASS_NUMBER);
        forgetPasseordEt0.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
        forgetPasseordEt1.setInputType(InputType.TYPE_CLASS_NUMBER);
        forgetPasseordEt1.setFilters(new InputFilter[]{new InputFilter.LengthFilter(8)});
        forgetPasseordEt4.setInputType(InputType.TYPE_CLASS_NUMBER);
        forgetPasseordEt4.setFilters(new InputFilter[]{new InputFilter.LengthFilter(8)});
        //密码框只能输入大小写字母、数字等>>>>
        forgetPasseordEt2.setTransformationMethod(PasswordTransformationMethod.getInstance());
        forgetPasseordEt2.setFilters(new InputFilter[]{new InputFilter.LengthFilter(16)});
        // The key listener accepts only the characters in this string, and the filter caps the
        // length at 16. The confirm field at 127 gets the same rules, so the two entries can be
        // compared character for character.
        forgetPasseordEt2.setKeyListener(DigitsKeyListener.getInstance("0123456789qwertyuioplkjhgfdsazxcvbnmQWERTYUIOPLKJHGFDSAZXCVBNM" + "?!@#$%*-+._"));
        forgetPasseordEt3.setTransformationMethod(PasswordTransformationMethod.getInstance());
        forgetPasseordEt3.setFilters(new InputFilter[]{new InputFilter.LengthFilter(16)});
        forgetPasseordEt3.setKeyListener(DigitsKeyListener.getInstance("0123456789qwertyuioplkjhgfdsazxcvbnmQWERTYUIOPLKJHGFDSAZXCVBNM" + "?!@#$%*-+._"));
    }

    /**
     * Sets up the title and chooses the mode. When "isLogin" is true, the phone-entry rows rl0 and
     * rl1 are hidden and rl4 is shown. The user's country code is then turned into a String by
     * concatenating it with "".
     */
    private void initTitle() {
        title.setText(getString(R.string.forget_the_password));
        title.setTextColor(getResources().getColorStateList(R.color.backgroundWhite));
        title.setTextSize(16);

        if ((boolean) SPUtils.get(this, "isLogin", false)) {
            rl0.setVisibility(View.GONE);
            rl1.setVisibility(View.GONE);
            rl4.setVisibility(View.VISIBLE);

            spinnerText = MyApp.getInstance().getUserBeanData().getCountry_code() + "";
        } else {
            rl4.setVisibility(View.GONE);
        }
    }

    PopupWindow popupWindow;

    /**
     * Builds a full-width popup at the bottom of the screen whose wheel lists the label (index 1)
     * of each config country_code entry. On confirm, the code (index 0) at the same wheel index
     * goes into spinnerText and the shown label goes into the spinner. The activity window is
     * dimmed to 0.7 while the popup is open.
     */
    private void showPopupWindow(View view) {


        @SuppressLint("InflateParams") View contentView = getLayoutInflater().inflate(R.layout.popupwindow_language, null);
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        WheelView wheelView = contentView.findViewById(R.id.wheelview);
        ImageView ivLanguage = contentView.findViewById(R.id.language_iv);
        TextView tvLanguage = contentView.findViewById(R.id.language_tv);
        TextView textView = contentView.findViewById(R.id.text1);
        textView.setText(ForgetPasswordActivity.this.getString(R.string.Select_country_code));

        View.OnClickListener listener = v -> {
            switch (v.getId()) {
                case R.id.language_iv:
                    popupWindow.dismiss();
                    break;
                case R.id.language_tv:

                    Log.e("TAG", "--------" + wheelView.getSelectedItemData());
                    Log.e("TAG", "--------" + wheelView.getSelectedItemPosition());
                    // Saved before the null check, so the wheel position is remembered even when
                    // there is no config list to read a code from.
                    selectedPosition = wheelView.getSelectedItemPosition();
                    if (MyApp.getInstance().getConfigBean().getCountry_code() != null) {
                        // Wheel positions match config indexes because the wheel data at 208 is
                        // built from the same list in the same order.
                        spinnerText = MyApp.getInstance().getConfigBean().getCountry_code().get(wheelView.getSelectedItemPosition()).get(0);
                        spinner.setText(wheelView.getSelectedItemData().toString());
                    }
                    popupWindow.dismiss();
                    break;
                default:
                    break;
            }
        };

        wheelView.setOnWheelChangedListener(new WheelView.OnWheelChangedListener() {
            @Override
            public void onWheelScrollStateChanged(int state) {
                //滚动停止时确认按钮可点击，滚动时不可点击
                tvLanguage.setEnabled(state == WheelView.SCROLL_STATE_IDLE);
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

        //添加监听
        ivLanguage.setOnClickListener(listener);
        tvLanguage.setOnClickListener(listener);

        // Collects the labels in config order. If country_code is null the loop exits at once and
        // the wheel gets an empty list. The null check runs again on every iteration.
        List<String> data = new ArrayList<>(1);
        for (int i = 0; MyApp.getInstance().getConfigBean().getCountry_code() != null && i < MyApp.getInstance().getConfigBean().getCountry_code().size(); i++) {
            data.add(MyApp.getInstance().getConfigBean().getCountry_code().get(i).get(1));
        }
        wheelView.setData(data);

        //设置 wheelView 的属性
        wheelView.setTextSize(14f, true);
        wheelView.setDrawSelectedRect(true);
        wheelView.setSelectedRectColorRes(R.color.wheel_background);
        wheelView.setNormalItemTextColorRes(R.color.wheel_text);
        wheelView.setSelectedItemTextColorRes(R.color.all_black);
        wheelView.setLineSpacing(15f, true);
        wheelView.setCyclic(false);
        // Restores the last confirmed choice; on the first opening this is index 0.
        wheelView.setSelectedItemPosition(selectedPosition);
        wheelView.setVisibleItems(5);

        // Focusable and outside-touchable, together with a background drawable, let a tap outside
        // the popup or the back key close it.
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable());
        popupWindow.setOutsideTouchable(true);
        popupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
        // Restores full window opacity however the popup closes, whether by the close icon, the
        // confirm button or a tap outside.
        popupWindow.setOnDismissListener(() -> setAlpha(1.0f, this));
        setAlpha(0.7f, this);
    }

    /**
     * Edits the activity window's alpha layout attribute and writes it back with setAttributes, so
     * the whole window, not only a dim layer, becomes translucent.
     */
    private static void setAlpha(float alpha, Activity activity) {
        WindowManager.LayoutParams wlBackgroundAlpha = activity.getWindow().getAttributes();
        wlBackgroundAlpha.alpha = alpha;
        activity.getWindow().setAttributes(wlBackgroundAlpha);
    }

    /**
     * Dispatches the five views bound to onViewClicked. Each action validates its inputs and shows
     * a toast for the first one that fails, then calls one of the two request methods.
     */
    @OnClick({R.id.back, R.id.forget_passeord_code, R.id.confirm_revision_password, R.id.forget_passeord_code1, R.id.spinner})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.forget_passeord_code1:
                // Logged out, this button needs the typed phone number. Logged in, it uses the
                // stored mobile without reading the phone field. In both cases the countdown runs
                // on forgetPasseordCode1.
                if (rl4.getVisibility() == View.GONE) {

                    if (forgetPasseordEt0.getText().toString().isEmpty()) {
                        showToast(getResources().getString(R.string.input_your_phone));
                    } else {
                        getValdateCode(forgetPasseordCode1, forgetPasseordEt0.getText().toString(), spinnerText);
                    }
                } else {
                    getValdateCode(forgetPasseordCode1, MyApp.getInstance().getUserBeanData().getMobile().toString(), spinnerText);
                }
                break;
            case R.id.confirm_revision_password:
                //修改密码
                if (rl4.getVisibility() == View.GONE) {
                    if (forgetPasseordEt0.getText().toString().isEmpty()) {
                        showToast(getResources().getString(R.string.input_your_phone));
                    } else if (forgetPasseordEt1.getText().toString().isEmpty()) {
                        showToast(getResources().getString(R.string.input_verification_code));
                    } else if (forgetPasseordEt2.getText().toString().isEmpty()) {
                        showToast(getString(R.string.please_input_a_password));
                    } else if (forgetPasseordEt3.getText().toString().isEmpty()) {
                        showToast(getString(R.string.Enter_password_again));
                    } else if (forgetPasseordEt2.getText().toString().equals(forgetPasseordEt3.getText().toString())) {
                        putPassword(forgetPasseordEt0.getText().toString(), forgetPasseordEt1.getText().toString());
                    } else
                        showToast(getString(R.string.Different_passwords));
                } else {
                    // Logged-in path: no phone check, and the code comes from forgetPasseordEt4
                    // instead of forgetPasseordEt1.
                    if (forgetPasseordEt4.getText().toString().isEmpty()) {
                        showToast(getResources().getString(R.string.input_verification_code));
                    } else if (forgetPasseordEt2.getText().toString().isEmpty()) {
                        showToast(getString(R.string.please_input_a_password));
                    } else if (forgetPasseordEt3.getText().toString().isEmpty()) {
                        showToast(getString(R.string.Enter_password_again));
                    } else if (forgetPasseordEt2.getText().toString().equals(forgetPasseordEt3.getText().toString())) {
                        putPassword(MyApp.getInstance().getUserBeanData().getMobile().toString(), forgetPasseordEt4.getText().toString());
                    } else
                        showToast(getString(R.string.Different_passwords));
                }
                break;
            case R.id.forget_passeord_code:
                if (forgetPasseordEt0.getText().toString().isEmpty()) {
                    showToast(getResources().getString(R.string.input_your_phone));
                } else {
                    // Always uses the typed phone number and runs the countdown on
                    // forgetPasseordCode.
                    getValdateCode(forgetPasseordCode, forgetPasseordEt0.getText().toString(), spinnerText);
                }
                break;
            case R.id.spinner:
                showPopupWindow(view);
                break;
        }
    }

    /**
     * Requests an SMS code with the "find_password" scenario for the given phone and country code.
     * The request is sent only when MyApp.getSign returns a non-empty value. Otherwise a toast is
     * shown and nothing is sent. The response body is only logged. Success is judged only by the
     * request completing without error.
     */
    private void getValdateCode(TextView textview, String phone, String countryCode) {

        if (MyApp.getSign(this) == null || MyApp.getSign(this).isEmpty()) {
            showToast(getString(R.string.get_server_configuration));
        } else {
            LoadingDialog.showDialogForLoading(this);
            RxHttp.postJson(Api.VALDATECODE)
                    .addHeader("version", SetUpUtil.getLocalVersion(this))
                    .addHeader("os", "android")
                    .addHeader("os-version", Build.VERSION.RELEASE)
                    .addHeader("model", Build.MODEL)
                    .addHeader("udid", Installation.getDeviceId(this))
                    .addHeader("sign", MyApp.getSign(this))
                    .addHeader("Accept-Language", PreferenceUtil.getString("language", "").isEmpty() ? "zh-CN" : PreferenceUtil.getString("language", ""))
                    .addHeader("content-type", "application/x-www-form-urlencoded")
                    .add("mobile_phone_number", phone)
                    .add("country_code", countryCode)
                    .add("scenario", "find_password")
                    .asString()
                    .timeout(30, TimeUnit.SECONDS)//超时
                    .as(RxLife.asOnMain(this))
                    .subscribe(result -> {
                                // Each success starts a new timer bound to the button that was
                                // tapped, which is why the field holds only the latest one.
                                countDownTimerUtils = new CountDownTimerUtils(textview, 60000, 1000, false);//前一个表示倒计时总时间，后一个表示调用ontick的时间间隔
                                countDownTimerUtils.start();
                                showToast(getString(R.string.Verification_code_sent));
                                LoadingDialog.cancelDialogForLoading();
                                //in UI Thread
                                Log.e("TAG", "-------1" + result);

                            },
                            throwable -> {
                                //error
                                LoadingDialog.cancelDialogForLoading();
                                // Only HTTP status errors have a body to parse. Timeouts and
                                // network errors skip this block: the loading dialog is closed and
                                // the timer reset, but no toast is shown.
                                if (throwable instanceof HttpStatusCodeException) {
                                    HttpStatusCodeException e = (HttpStatusCodeException) throwable;

                                    String body = e.getResult();
                                    CodeBean codeBean = CodeBean.from(body);
                                    // A 403 whose body carries a positive server_time opens a
                                    // restart dialog whose confirm button calls exit(). Any other
                                    // status shows the server's message.
                                    if (e.getStatusCode().equals("403") && codeBean.getServer_time() > 0) {
                                        RestartDialog dialog = new RestartDialog(this);
                                        dialog.show();
                                        dialog.setClicklistener(new RestartDialog.ClickListenerInterface() {
                                            @Override
                                            public void doConfirm() {
                                                ForgetPasswordActivity.this.exit();
                                                dialog.dismiss();
                                            }
                                        });
                                    } else {
                                        Log.e("TAG", "-------3" + codeBean.getMessage());
                                        showToast(codeBean.getMessage());
                                    }
                                }
                                // Runs for every failure type, so any countdown started by an
                                // earlier success is stopped and its button put back. The field is
                                // then set to null.
                                if (countDownTimerUtils != null) {
                                    countDownTimerUtils.cancel(); // 关闭定时器
                                    countDownTimerUtils.onFinish(); // 关闭定时器后，手动调用此方法，将按钮重置
                                    countDownTimerUtils = null;
                                }
                                Log.e("TAG", "-------2" + throwable);
                            });
        }
    }


    /**
     * Sends the reset as a PUT with the phone, spinnerText, the code and both password entries,
     * and parses the reply into CoopreaBean. On success the server message is shown and result
     * code 200 is set for the caller. Logged out, the screen just closes. Logged in, the stored
     * token is cleared and the login screen opened before closing.
     */
    private void putPassword(String phoneNumber, String validateCode) {
        LoadingDialog.showDialogForLoading(this);

        RxHttp.putJson(Api.PASSWORD)
                .addHeader("version", SetUpUtil.getLocalVersion(this))
                .addHeader("os", "android")
                .addHeader("os-version", Build.VERSION.RELEASE)
                .addHeader("model", Build.MODEL)
                .addHeader("udid", Installation.getDeviceId(this))
                .addHeader("sign", MyApp.getSign(this))
                .addHeader("Accept-Language", PreferenceUtil.getString("language", "").isEmpty() ? "zh-CN" : PreferenceUtil.getString("language", ""))
                .addHeader("content-type", "application/x-www-form-urlencoded")
                .add("mobile_phone_number", phoneNumber)
                .add("country_code", spinnerText)
                .add("valdate_code", validateCode)
                .add("password", forgetPasseordEt2.getText().toString())
                .add("re_password", forgetPasseordEt3.getText().toString())
                .asClass(CoopreaBean.class)
                .timeout(30, TimeUnit.SECONDS)//超时
                .as(RxLife.asOnMain(this))
                .subscribe(result -> {
                            //in UI Thread
                            LoadingDialog.cancelDialogForLoading();
                            Log.e("TAG", "----------修改密码成功：" + result);
                            showToast(result.getMessage());
                            setResult(200);
                            if (rl4.getVisibility() == View.GONE) {
                                finish();
                            } else {
                                SPUtils.put(this, "token", "");
                                jumpLogin();
                                finish();
                            }
                        },
                        throwable -> {
                            //error
                            LoadingDialog.cancelDialogForLoading();
                            Log.e("TAG", "----------修改密码失败：" + throwable);
                            if (throwable instanceof HttpStatusCodeException) {
                                HttpStatusCodeException e = (HttpStatusCodeException) throwable;
                                String body = e.getResult();
                                CodeBean codeBean = CodeBean.from(body);


                                // A 401 shows the login-failure toast, calls SPUtils.clear,
                                // deletes the JPush alias with sequence 1, opens login and
                                // finishes. The 403 and message cases match those in
                                // getValdateCode.
                                if (e.getStatusCode().equals("401")) {
                                    showToast(getResources().getString(R.string.login_failure));
                                    SPUtils.clear(this);
                                    JPushInterface.deleteAlias(this, 1);
                                    jumpLogin();
                                    finish();
                                } else if (e.getStatusCode().equals("403") && codeBean.getServer_time() > 0) {
                                    RestartDialog dialog = new RestartDialog(this);
                                    dialog.show();
                                    dialog.setClicklistener(new RestartDialog.ClickListenerInterface() {
                                        @Override
                                        public void doConfirm() {
                                            ForgetPasswordActivity.this.exit();
                                            dialog.dismiss();
                                        }
                                    });
                                } else {
                                    showToast(codeBean.getMessage());
                                }
                            }


                        });

    }
}
