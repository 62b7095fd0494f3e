/*
 * Screen where the user types a coupon code and redeems it with one HTTP request. The back button
 * finishes the screen, and the exchange button calls postCoupons. postCoupons checks the input,
 * shows a loading dialog and posts the code with device and user headers. Results arrive on the
 * main thread. Success shows the server message and, once confirmed, returns result code 300 to
 * the caller. HTTP errors lead to a restart prompt, a forced logout or a failure message.
 */
package com.cw.hichange.activity;

import android.content.Intent;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.cw.hichange.R;
import com.cw.hichange.app.MyApp;
import com.cw.hichange.base.BaseActivity;
import com.cw.hichange.bean.CodeBean;
import com.cw.hichange.bean.CouponsBean;
import com.cw.hichange.dialog.LoadingDialog;
import com.cw.hichange.dialog.MianDialog;
import com.cw.hichange.dialog.RestartDialog;
import com.cw.hichange.network.Api;
import com.cw.hichange.utils.Installation;
import com.cw.hichange.utils.PreferenceUtil;
import com.cw.hichange.utils.SPUtils;
import com.cw.hichange.utils.SetUpUtil;
import com.google.gson.Gson;
import com.rxjava.rxlife.RxLife;

import java.util.concurrent.TimeUnit;

import rxhttp.wrapper.exception.HttpStatusCodeException;
import rxhttp.wrapper.param.RxHttp;

public class ExchangeActivity extends BaseActivity {
    /**
     * These fields are filled by ExchangeActivity_ViewBinding and hold views only between bind and
     * unbind.
     */
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.exchange_bt)
    RelativeLayout exchangeBt;
    @BindView(R.id.exchange_et)
    EditText exchangeEt;
    @BindView(R.id.title_rl)
    RelativeLayout titleRl;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_exchange;
    }


    @Override
    protected void initData() {


    }

    @Override
    protected void initView() {
        initTitle(title, getString(R.string.Exchange_coupon));
        setBlackStatusBar(false);
    }


    @OnClick({R.id.back, R.id.exchange_bt})
    public void onViewClicked(View view) {
        // Both bound views route here, so the clicked view's id selects the action.
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.exchange_bt:
                postCoupons();
                break;
        }
    }


    private void postCoupons() {
        ExchangeActivity activity = this;
        // An empty code is rejected locally with a toast, so no request is sent and no loading
        // dialog appears.
        if (exchangeEt.getText().toString() == null || exchangeEt.getText().toString().isEmpty()) {
            showToast(getString(R.string.Enter_exchange_code));
        } else {
            LoadingDialog.showDialogForLoading(activity);
            // The token is read from SPUtils with an empty-string default and passed through
            // MyApp.replaceBlank. Accept-Language falls back to zh-CN when no language is stored.
            // The request gives up after 30 seconds. RxLife.asOnMain delivers callbacks on the
            // main thread and drops them once this activity's lifecycle ends.
            RxHttp.postJson(Api.COUPONS)
                    .addHeader("version", SetUpUtil.getLocalVersion(activity))
                    .addHeader("os", "android")
                    .addHeader("os-version", Build.VERSION.RELEASE)
                    .addHeader("model", Build.MODEL)
                    .addHeader("udid", Installation.getDeviceId(activity))
                    .addHeader("sign", MyApp.getSign(activity))
                    .addHeader("access-user-token", MyApp.replaceBlank(String.valueOf(SPUtils.get(activity, "token", ""))))
                    .addHeader("Accept-Language", PreferenceUtil.getString("language", "").isEmpty() ? "zh-CN" : PreferenceUtil.getString("language", ""))
                    .addHeader("content-type", "application/x-www-form-urlencoded")
                    .add("code", exchangeEt.getText().toString())
                    .asClass(CouponsBean.messageBean.class)
                    .timeout(30, TimeUnit.SECONDS)
                    .as(RxLife.asOnMain(this))
                    .subscribe(
                            bean -> {
                                // Both callbacks close the loading dialog first, so it never stays
                                // open behind the result dialog.
                                LoadingDialog.cancelDialogForLoading();
                                Log.e("TAG", "-------------兑换优惠卷: "+bean);
                                showDialog(bean.getMessage(), true);
                            }
                            , e -> {
                                LoadingDialog.cancelDialogForLoading();
                                // Only HTTP status errors produce a visible response. Other
                                // failures, such as a timeout, just close the loading dialog.
                                if (e instanceof HttpStatusCodeException) {
                                    HttpStatusCodeException ee = (HttpStatusCodeException) e;
                                    String result = ee.getResult();
                                    CodeBean codeBean = CodeBean.from(result);
                                    // The error body is parsed into CodeBean. A 403 counts as the
                                    // restart case only when it carries a positive server_time;
                                    // otherwise it falls through to the generic message branch
                                    // below.
                                    if (ee.getStatusCode().equals("403") && codeBean.getServer_time() > 0) {
                                        RestartDialog dialog = new RestartDialog(activity);
                                        dialog.show();
                                        dialog.setClicklistener(new RestartDialog.ClickListenerInterface() {
                                            @Override
                                            public void doConfirm() {
                                                exit();
                                                dialog.dismiss();
                                            }

                                        });
                                    } else if (ee.getStatusCode().equals("401")) {
                                        // A 401 is treated as an expired login: stored preferences
                                        // are wiped, the push alias is removed with sequence 1,
                                        // and the login screen replaces this one.
                                        showToast(getResources().getString(R.string.login_failure));
                                        SPUtils.clear(activity);
                                        JPushInterface.deleteAlias(activity, 1);
                                        jumpLogin();
                                        finish();
                                    } else {
                                        Log.e("TAG", "-------------兑换优惠卷失败: "+e);
                                        showDialog(codeBean.getMessage(), false);
                                        Log.e("TAG", "-------------兑换优惠卷失败: "+codeBean.getMessage());
                                    }
                                }
                            }
                    );
        }
    }

    /**
     * isSuccess decides what confirming does. When true, the screen finishes with result code 300.
     * When false, only the dialog closes, so the user can edit the code and try again.
     */
    private void showDialog(String message, boolean isSuccess) {
        MianDialog dialog = new MianDialog(this, getString(R.string.System_prompt), message);
        dialog.show();
        dialog.setClicklistener(new MianDialog.ClickListenerInterface() {
            @Override
            public void doConfirm() {
                dialog.dismiss();
                if (isSuccess) {
                    Intent intent = new Intent();
                    setResult(300, intent);
                    finish();
                }

            }

        });

    }


}
