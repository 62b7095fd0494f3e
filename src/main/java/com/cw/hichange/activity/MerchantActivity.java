/*
 * A merchant cooperation form screen that loads the cooperation types from the server each time
 * the activity starts, lets the user pick a type and a phone country code from two bottom wheel
 * popups, and posts the form. getCooperation fills the shared `list` and `bean` that the type
 * popup and the submit step both read. The popups leave their choices in `tyep_id`/`typeIndex` and
 * `spinnerText`/`countryIndex`, which feed the submit request and restore the wheel positions when
 * a popup reopens. The fetch and the submit handle HTTP errors the same way: a restart dialog for
 * 403 with a positive server_time, a forced re-login for 401, and otherwise the server's message
 * as a toast.
 */
package com.cw.hichange.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.text.InputType;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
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
import com.cw.hichange.bean.CooperationBean;
import com.cw.hichange.bean.CoopreaBean;
import com.cw.hichange.config.DepositField;
import com.cw.hichange.dialog.LoadingDialog;
import com.cw.hichange.dialog.RestartDialog;
import com.cw.hichange.network.Api;
import com.cw.hichange.utils.Installation;
import com.cw.hichange.utils.MyNetUtils;
import com.cw.hichange.utils.PreferenceUtil;
import com.cw.hichange.utils.SPUtils;
import com.cw.hichange.utils.SetUpUtil;
import com.google.gson.Gson;
import com.rxjava.rxlife.RxLife;
import com.zyyoona7.wheel.WheelView;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rxhttp.wrapper.exception.HttpStatusCodeException;
import rxhttp.wrapper.param.RxHttp;

public class MerchantActivity extends BaseActivity {

    /**
     * Cooperation type names in server order, so position i matches bean.getList().get(i); this
     * alignment is what lets a wheel position index into bean on submit. It is created in initData
     * and cleared and refilled on each successful fetch.
     */
    ArrayList<String> list;
    /**
     * Last fetched cooperation data; submit is skipped while it is null, and the chosen type's id
     * is read from its list.
     */
    CooperationBean.DataBean bean;
    PopupWindow popupWindow;
    PopupWindow popupWindowTow;
    private String getSpinnerText;
    /**
     * Wheel position of the chosen cooperation type, used as an index into bean's list on submit;
     * it starts at 0, but submit also requires the type label to differ from the
     * Enter_cooperation_type prompt.
     */
    private int tyep_id = 0;
    /**
     * Last confirmed position in the country-code wheel, reapplied when that popup opens again.
     */
    private int countryIndex = 0;
    /**
     * Last confirmed position in the type wheel, reapplied when that popup opens again.
     */
    private int typeIndex = 0;
    /**
     * Dialing code placed in front of the phone number on submit; initView and the country popup
     * overwrite this default.
     */
    private String spinnerText = "86";

    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.title_rl)
    RelativeLayout titleRl;
    @BindView(R.id.merchant_spinner)
    TextView merchantSpinner;
    @BindView(R.id.merchant_et1)
    EditText merchantEt1;
    @BindView(R.id.merchant_et2)
    EditText merchantEt2;
    @BindView(R.id.merchant_spinner2)
    TextView merchantSpinner2;
    @BindView(R.id.merchant_et3)
    EditText merchantEt3;
    @BindView(R.id.merchant_bt)
    TextView merchantBt;

    //初始化视图
    @Override
    protected void initView() throws NullPointerException {
        initTitle(title, getString(R.string.Merchant_cooperation));
        //初始化国家列表
        try {
            merchantSpinner2.setText(MyApp.getInstance().getConfigBean().getCountry_code().get(0).get(1));
            spinnerText = MyApp.getInstance().getConfigBean().getCountry_code().get(0).get(0);
        } catch (Exception e) {

        }

        // Limits the phone field to a numeric keyboard.
        merchantEt3.setInputType(InputType.TYPE_CLASS_NUMBER);
    }

    //网络方法，请求合作商列表
    private void getCooperation(boolean shouCooperationPopupWindow) {
        // The flag decides whether the type popup opens once data arrives: onStart passes false
        // just to refresh, and the type dropdown passes true when no list is loaded yet. Both the
        // success and the error branch cancel this loading dialog.
        LoadingDialog.showDialogForLoading(this);
        // Accept-Language falls back to zh-CN when no language preference is stored;
        // RxLife.asOnMain delivers results on the main thread tied to this activity's lifecycle,
        // so the callbacks can touch views.
        RxHttp.get(Api.COOPERATION)
                .addHeader("version", SetUpUtil.getLocalVersion(this))    //版本号
                .addHeader("os", "android")    //操作系统
                .addHeader("os-version", Build.VERSION.RELEASE)   //系统版本
                .addHeader("model", Build.MODEL)      //手机型号
                .addHeader("udid", Installation.getDeviceId(this))
                .addHeader("sign", MyApp.getSign(this))
                .addHeader("Accept-Language", PreferenceUtil.getString("language", "").isEmpty() ? "zh-CN" : PreferenceUtil.getString("language", ""))
                .addHeader("content-type", "application/x-www-form-urlencoded")
                .subscribeOnIo()
                .asClass(CooperationBean.class)
                .timeout(30L, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .as(RxLife.asOnMain(this))
                .subscribe(bean -> {
                    LoadingDialog.cancelDialogForLoading();
                    // The data is kept in three places: this activity's bean (read by submit),
                    // DepositField, and the app singleton.
                    this.bean = bean.getData();
                    DepositField.setBean(this.bean);
                    MyApp.getInstance().setCooperationBean(bean.getData());
                    // Clearing before refilling keeps repeated fetches, one per onStart, from
                    // appending duplicate names.
                    list.clear();
                    for (int i = 0; i < bean.getData().getList().size(); i++) {
                        list.add(bean.getData().getList().get(i).getName());
                        Log.e("TAG", "---------" + list);
                    }
                    Log.e("TAG", "-------------商户合作：" + list);
                    // Only a call from the type dropdown opens the popup here, after the list has
                    // been filled.
                    if (shouCooperationPopupWindow){
                        showPopupWindowTow(merchantSpinner);
                    }
                }, throwable -> {
                    LoadingDialog.cancelDialogForLoading();
                    // Errors that are not HTTP status errors, such as timeouts or no connection,
                    // reach only the log.
                    if (throwable instanceof HttpStatusCodeException) {//这里可以捕捉错误码和错误内容
                        HttpStatusCodeException ex = (HttpStatusCodeException) throwable;
                        String msg = ex.getResult();
                        CodeBean codeBean = CodeBean.from(msg);
                        // A 403 status alone is not enough; the body must also carry a positive
                        // server_time. Confirming the dialog calls exit().
                        if (ex.getStatusCode().equals("403") && codeBean.getServer_time() > 0) {
                            RestartDialog restartDialog = new RestartDialog(MerchantActivity.this);
                            restartDialog.show();
                            restartDialog.setClicklistener(new RestartDialog.ClickListenerInterface() {
                                @Override
                                public void doConfirm() {
                                    exit();
                                    restartDialog.dismiss();
                                }
                            });
                        } else if (ex.getStatusCode().equals("401")) {
                            showToast(getResources().getString(R.string.login_failure));
                            SPUtils.clear(MerchantActivity.this);
                            JPushInterface.deleteAlias(MerchantActivity.this, 1);
                            jumpLogin();
                        } else {
                            showToast(codeBean.getMessage());
                        }
                    }
                    Log.e("TAG", "-------------商户合作：" + throwable.toString());
                });
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Refetches every time the activity becomes visible, without opening the type popup.
        getCooperation(false);
    }

    @Override
    protected void initData() {
        list = new ArrayList<>();
    }

    /**
     * Butterknife Onclick注解方法
     *
     * @param view
     */
    @OnClick({R.id.back, R.id.merchant_bt, R.id.merchant_spinner2, R.id.merchant_spinner})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.merchant_bt:
                // The fields are checked in form order, and the first empty one stops the submit
                // with its own toast.
                if (merchantEt1.getText().toString().isEmpty()) {
                    showToast(getString(R.string.Enter_merchant_name));
                    return;
                }
                if (merchantEt2.getText().toString().isEmpty()) {
                    showToast(getString(R.string.Enter_contact_name));
                    return;
                }
                // The type counts as unchosen while the label still shows the prompt text.
                if (merchantSpinner.getText().toString().equals(getString(R.string.Enter_cooperation_type))) {
                    showToast(getString(R.string.Enter_cooperation_type));
                    return;
                }
                if (merchantEt3.getText().toString().isEmpty()) {
                    showToast(getString(R.string.Enter_contact_number));
                    return;
                }
                //确保token不为空
                if (MyApp.replaceBlank(String.valueOf(SPUtils.get(this, "token", ""))) != null && !MyApp.replaceBlank(String.valueOf(SPUtils.get(this, "token", ""))).isEmpty() && bean != null) {
                    LoadingDialog.showDialogForLoading(this);
                    RxHttp.postJson(Api.COOPERATION)
                            .addHeader("version", SetUpUtil.getLocalVersion(this))    //版本号
                            .addHeader("os", "android")    //操作系统
                            .addHeader("os-version", Build.VERSION.RELEASE)   //系统版本
                            .addHeader("model", Build.MODEL)      //手机型号
                            .addHeader("udid", Installation.getDeviceId(this))
                            .addHeader("sign", MyApp.getSign(this))
                            .addHeader("access-user-token", MyApp.replaceBlank(String.valueOf(SPUtils.get(this, "token", ""))))
                            .addHeader("content-type", "application/x-www-form-urlencoded")
                            .add("tyep_id", Integer.valueOf(bean.getList().get(tyep_id).getId()))
                            .add("name", merchantEt2.getText().toString())//合作人称呼
                            .add("mobile_phone_number", spinnerText + merchantEt3.getText().toString())//手机号
                            .add("company_name", merchantEt1.getText().toString())//商家名称
                            .addHeader("Accept-Language", PreferenceUtil.getString("language", "").isEmpty() ? "zh-CN" : PreferenceUtil.getString("language", ""))
                            .asClass(CoopreaBean.class)
                            .timeout(30L, TimeUnit.SECONDS)
                            .as(RxLife.asOnMain(this))
                            .subscribe(bean -> {
                                LoadingDialog.cancelDialogForLoading();
                                showToast(bean.getMessage().toString());
                                finish();
                                Log.e("TAG", "-------------商户合作提交成功：" + bean);
                            }, throwable -> {
                                LoadingDialog.cancelDialogForLoading();
                                if (throwable instanceof HttpStatusCodeException) {//这里可以捕捉错误码和错误内容
                                    HttpStatusCodeException ex = (HttpStatusCodeException) throwable;
                                    String msg = ex.getResult();
                                    CodeBean codeBean = CodeBean.from(msg);
                                    if (ex.getStatusCode().equals("403") && codeBean.getServer_time() > 0) {
                                        RestartDialog restartDialog = new RestartDialog(MerchantActivity.this);
                                        restartDialog.show();
                                        restartDialog.setClicklistener(new RestartDialog.ClickListenerInterface() {
                                            @Override
                                            public void doConfirm() {
                                                exit();
                                                restartDialog.dismiss();
                                            }
                                        });
                                    } else if (ex.getStatusCode().equals("401")) {
                                        showToast(getResources().getString(R.string.login_failure));
                                        SPUtils.clear(MerchantActivity.this);
                                        JPushInterface.deleteAlias(MerchantActivity.this, 1);
                                        jumpLogin();
                                        // Unlike the 401 branch of the fetch, this one also closes
                                        // the screen.
                                        finish();
                                    } else {
                                        showToast(codeBean.getMessage().toString());
                                    }
                                }
                                Log.e("TAG", "-------------商户合作提交失败：" + throwable.toString());
                            });
                }
                break;

            //第二个下拉列表，电话区号列表
            case R.id.merchant_spinner2:
                showPopupWindow(view);
                break;

            //下拉列表，合作类型
            case R.id.merchant_spinner:
                //显示列表弹窗，如果没有没网络，那么则发起网络请求，请求成功后显示弹窗，如果失败则提示用户，网络不可用
                if (!MyNetUtils.isNetConnected(this)) {
                    showToast(getString(R.string.Network_not_available));
                    return;
                }
                try {
                    // An empty list means no fetch has succeeded yet, so one is started and its
                    // callback opens the popup; otherwise the popup opens at once. Any exception
                    // here is swallowed.
                    if (list == null || list.size() == 0) {
                        getCooperation(true);
                        break;
                    }
                    showPopupWindowTow(view);
                } catch (Exception e) {

                }
                break;
        }
    }

    /**
     * 国家代码列表
     *
     * @param view
     */
    private void showPopupWindow(View view) {
        // A new popup is inflated on every open from the shared wheel layout, and its title is set
        // to the country-code prompt.
        @SuppressLint("CutPasteId") View view1 = getLayoutInflater().inflate(R.layout.popupwindow_language, null);
        popupWindow = new PopupWindow(view1, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        WheelView Language_wv = view1.findViewById(R.id.wheelview);
        ImageView language_iv = view1.findViewById(R.id.language_iv);
        TextView language_tv = view1.findViewById(R.id.language_tv);


        TextView Select_country_code = view1.findViewById(R.id.text1);
        Select_country_code.setText(getString(R.string.Select_country_code));


        // The close icon only dismisses. Confirm stores the position, copies the code (index 0)
        // into spinnerText and the label into merchantSpinner2, then dismisses.
        View.OnClickListener clickListener = v -> {
            switch (v.getId()) {
                case R.id.language_iv:
                    dismissPopupWindow();
                    break;
                case R.id.language_tv:
                    Log.e("TAG", "--------" + Language_wv.getSelectedItemData());
                    Log.e("TAG", "--------" + Language_wv.getSelectedItemPosition());
                    countryIndex = Language_wv.getSelectedItemPosition();
                    if (MyApp.getInstance().getConfigBean().getCountry_code() != null) {
                        spinnerText = MyApp.getInstance().getConfigBean().getCountry_code().get(Language_wv.getSelectedItemPosition()).get(0);
                        merchantSpinner2.setText(Language_wv.getSelectedItemData().toString());
                    }
                    dismissPopupWindow();
                    break;
                default:
                    break;
            }
        };

        Language_wv.setOnWheelChangedListener(new WheelView.OnWheelChangedListener() {
            @Override
            public void onWheelScrollStateChanged(int state) {
                // Confirm stays disabled while the wheel scrolls, so the position it reads is a
                // settled one.
                language_tv.setEnabled(state == WheelView.SCROLL_STATE_IDLE);
            }

            @Override
            public void onWheelSelected(int position) {
            }

            @Override
            public void onWheelScroll(int scrollOffsetY) {
            }

            @Override
            public void onWheelItemChanged(int oldPosition, int newPosition) {
            }
        });


        language_iv.setOnClickListener(clickListener);
        language_tv.setOnClickListener(clickListener);

        // Labels are index 1 of each pair in Country_code order, so the selected position can
        // index back into Country_code for the code; with no country list the wheel is empty.
        List<String> mLists = new ArrayList<>(1);
        for (int i = 0; MyApp.getInstance().getConfigBean().getCountry_code() != null && i < MyApp.getInstance().getConfigBean().getCountry_code().size(); i++) {
            mLists.add(MyApp.getInstance().getConfigBean().getCountry_code().get(i).get(1));
        }
        Language_wv.setData(mLists);
        Language_wv.setTextSize(14.0f, true);
        Language_wv.setDrawSelectedRect(true);
        Language_wv.setSelectedRectColorRes(R.color.wheel_background);
        Language_wv.setNormalItemTextColorRes(R.color.wheel_text);
        Language_wv.setSelectedItemTextColorRes(R.color.all_black);
        Language_wv.setLineSpacing(15, true);
        Language_wv.setCyclic(false);
        // Reopens on the last confirmed country.
        Language_wv.setSelectedItemPosition(countryIndex);
        Language_wv.setVisibleItems(5);

        // A focusable, outside-touchable popup with a background drawable closes on outside taps
        // and on back.
        popupWindow.setFocusable(true);
        ColorDrawable drawable = new ColorDrawable();
        popupWindow.setBackgroundDrawable(drawable);
        popupWindow.setOutsideTouchable(true);
        popupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);

        // The window is dimmed to 70% while the popup shows; the dismiss listener restores full
        // opacity however the popup closes.
        popupWindow.setOnDismissListener(() -> {
            setAlpha(1.0F, MerchantActivity.this);
        });
        setAlpha(0.70F, MerchantActivity.this);
    }

    /**
     * 合作类型列表
     *
     * @param view
     */
    private void showPopupWindowTow(View view) {

        // Uses the same wheel layout as the country popup, with its own title and filled from the
        // fetched type names.
        @SuppressLint("CutPasteId") View view1 = getLayoutInflater().inflate(R.layout.popupwindow_language, null);
        popupWindowTow = new PopupWindow(view1, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        WheelView Language_wv = view1.findViewById(R.id.wheelview);
        ImageView language_iv = view1.findViewById(R.id.language_iv);
        TextView language_tv = view1.findViewById(R.id.language_tv);

        TextView Select_country_code = view1.findViewById(R.id.text1);
        Select_country_code.setText(R.string.Choose_cooperation_type);

        View.OnClickListener clickListener = v -> {
            switch (v.getId()) {
                case R.id.language_iv:
                    popupWindowTow.dismiss();
                    break;
                case R.id.language_tv:
                    try {
                        Log.e("TAG", "--------" + Language_wv.getSelectedItemData());
                        Log.e("TAG", "--------" + Language_wv.getSelectedItemPosition());
                        // Both take the same position: typeIndex restores the wheel on reopening,
                        // and tyep_id indexes bean's list on submit.
                        typeIndex = Language_wv.getSelectedItemPosition();
                        tyep_id = Language_wv.getSelectedItemPosition();
                        merchantSpinner.setText(Language_wv.getSelectedItemData().toString());
                        popupWindowTow.dismiss();
                    } catch (Exception e) {
                        dismissPopupWindow();
                    }
                    break;
                default:
                    break;
            }
        };

        Language_wv.setOnWheelChangedListener(new WheelView.OnWheelChangedListener() {
            @Override
            public void onWheelScrollStateChanged(int state) {
                language_tv.setEnabled(state == WheelView.SCROLL_STATE_IDLE);
            }

            @Override
            public void onWheelSelected(int position) {
            }

            @Override
            public void onWheelScroll(int scrollOffsetY) {
            }

            @Override
            public void onWheelItemChanged(int oldPosition, int newPosition) {
            }
        });


        language_iv.setOnClickListener(clickListener);
        language_tv.setOnClickListener(clickListener);

        // Shows the names from the most recent successful fetch.
        Language_wv.setData(list);
        Language_wv.setTextSize(14.0f, true);
        Language_wv.setDrawSelectedRect(true);
        Language_wv.setSelectedRectColorRes(R.color.wheel_background);
        Language_wv.setNormalItemTextColorRes(R.color.wheel_text);
        Language_wv.setSelectedItemTextColorRes(R.color.all_black);
        Language_wv.setLineSpacing(15, true);
        Language_wv.setCyclic(false);
        Language_wv.setSelectedItemPosition(typeIndex);
        Language_wv.setVisibleItems(5);

        popupWindowTow.setFocusable(true);
        ColorDrawable drawable = new ColorDrawable();
        popupWindowTow.setBackgroundDrawable(drawable);
        popupWindowTow.setOutsideTouchable(true);
        popupWindowTow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
        popupWindowTow.setOnDismissListener(() -> setAlpha(1.0F, MerchantActivity.this));
        setAlpha(0.70F, MerchantActivity.this);
    }

    /**
     * Dismisses the country-code popup only; the type popup is dismissed through popupWindowTow
     * directly.
     */
    private void dismissPopupWindow() {
        popupWindow.dismiss();
    }

    /**
     * Dims or restores the whole activity by setting the window's alpha: 1.0 is opaque and 0.70
     * dims it while a popup is open.
     */
    private static void setAlpha(float value, Activity activity) {
        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        params.alpha = value;
        activity.getWindow().setAttributes(params);
    }

    @Override
    protected int getLayoutId() {
        // Layout that holds the views bound by MerchantActivity_ViewBinding.
        return R.layout.activity_merchant;
    }

}
