/*
 * Shows the wallet balance and opens the top-up, withdrawal, transaction and record screens.
 * initView fills the balance from the user data cached in MyApp. Each onResume then either closes
 * the screen or fetches the user again. The fetch decodes the response's data field into
 * UserBeanData, caches it back in MyApp and updates the text. Failures are split by HTTP status:
 * 403 with a server time offers a restart, 401 wipes the stored session and goes to sign-in, and
 * any other status shows the server's message.
 */
package com.cw.hichange.activity;

import android.content.Intent;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.cw.hichange.R;
import com.cw.hichange.app.MyApp;
import com.cw.hichange.base.BaseActivity;
import com.cw.hichange.bean.CodeBean;
import com.cw.hichange.bean.UserBean;
import com.cw.hichange.config.DepositField;
import com.cw.hichange.dialog.RestartDialog;
import com.cw.hichange.network.Api;
import com.cw.hichange.utils.DesEcbUtil;
import com.cw.hichange.utils.Installation;
import com.cw.hichange.utils.PreferenceUtil;
import com.cw.hichange.utils.SPUtils;
import com.cw.hichange.utils.SetUpUtil;
import com.google.gson.Gson;
import com.rxjava.rxlife.RxLife;

import java.util.concurrent.TimeUnit;

import rxhttp.wrapper.exception.HttpStatusCodeException;
import rxhttp.wrapper.param.RxHttp;

/**
 * Wallet: balance, and the ways to top up, withdraw, see transactions and withdrawal records.
 * The balance is refreshed from the server every time the screen shows again.
 */
public class MyMoneyActivity extends BaseActivity implements View.OnClickListener {
    /**
     * WithdrawalActivity answers 200 when the session ended (401): this screen closes too
     */
    private static final int WITHDRAWAL_REQUEST = 200;
    /**
     * Written twice: from the cached user in initView, then from each fresh fetch in getUser_2.
     */
    private TextView balanceText;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_money;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        initTitle(findViewById(R.id.title), getString(R.string.my_wallet));
        balanceText = findViewById(R.id.my_money_balance);
        findViewById(R.id.back).setOnClickListener(this);
        findViewById(R.id.my_money_recharge).setOnClickListener(this);
        findViewById(R.id.my_money_withdrawal).setOnClickListener(this);
        findViewById(R.id.my_money_transaction).setOnClickListener(this);
        findViewById(R.id.my_money_extract).setOnClickListener(this);
        // With no cached user the text keeps its layout value until getUser_2 answers.
        UserBean.UserBeanData userBeanData = MyApp.getInstance().getUserBeanData();
        if (userBeanData != null) {
            balanceText.setText(userBeanData.getBalance());
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A screen opened from here may have ended the session (401 clears the store)
        if (!(Boolean) SPUtils.get(this, "isLogin", false)) {
            finish();
            return;
        }
        // Refetching on every return lets a balance changed by a top-up or withdrawal show without
        // a manual refresh.
        getUser_2();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.my_money_recharge:
                jumpActivity(RepaidBalanceActivity.class);
                break;
            case R.id.my_money_withdrawal:
                // Started for a result so that onActivityResult can close this screen as well.
                startActivityForResult(new Intent(this, WithdrawalActivity.class), WITHDRAWAL_REQUEST);
                break;
            case R.id.my_money_transaction:
                jumpActivity(TransactionActivity.class);
                break;
            case R.id.my_money_extract:
                jumpActivity(ExtractActivity.class);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the result code is checked. A 200 from any screen started for a result here closes
        // the wallet, and withdrawal is the only one started that way.
        if (resultCode == 200) {
            finish();
        }
    }

    /**
     * Sends the app's usual headers: version, device, sign, token, and Accept-Language falling
     * back to zh-CN when no language is stored. The request times out after 30 seconds. RxLife
     * delivers on the main thread, so the callbacks can touch views, and ties the subscription to
     * this activity.
     */
    private void getUser_2() {
        RxHttp.get(Api.USER_1)
                .addHeader("version", SetUpUtil.getLocalVersion(this))
                .addHeader("os", "android")
                .addHeader("os-version", Build.VERSION.RELEASE)
                .addHeader("model", Build.MODEL)
                .addHeader("udid", Installation.getDeviceId(this))
                .addHeader("sign", MyApp.getSign(this))
                .addHeader("access-user-token", MyApp.replaceBlank(String.valueOf(SPUtils.get(this, "token", ""))))
                .addHeader("Accept-Language", PreferenceUtil.getString("language", "").isEmpty() ? "zh-CN" : PreferenceUtil.getString("language", ""))
                .addHeader("content-type", "application/x-www-form-urlencoded")
                .asClass(UserBean.class)
                .timeout(30, TimeUnit.SECONDS)
                .as(RxLife.asOnMain(this))
                .subscribe(userBean -> {
                    // The data field is an encoded string. It is decoded with DesEcbUtil and
                    // DepositField.KEY, parsed as UserBeanData and cached in MyApp before the
                    // balance is shown.
                    UserBean.UserBeanData userBeanData = new Gson().fromJson(DesEcbUtil.decodeValue(DepositField.KEY, userBean.getData().toString()), UserBean.UserBeanData.class);
                    MyApp.getInstance().setUserBeanData(userBeanData);
                    balanceText.setText(userBeanData.getBalance());
                }, throwable -> {
                    Log.e("TAG", "--------------" + throwable.toString());
                    // Only HTTP status errors get a response; any other failure is just logged.
                    if (throwable instanceof HttpStatusCodeException) {
                        HttpStatusCodeException httpError = (HttpStatusCodeException) throwable;
                        CodeBean codeBean = CodeBean.from(httpError.getResult());
                        // A 403 with a positive server_time opens RestartDialog. Confirming calls
                        // exit(), which restarts from StartActivity and kills the process.
                        if (httpError.getStatusCode().equals("403") && codeBean.getServer_time() > 0) {
                            RestartDialog dialog = new RestartDialog(this);
                            dialog.show();
                            dialog.setClicklistener(new RestartDialog.ClickListenerInterface() {
                                @Override
                                public void doConfirm() {
                                    exit();
                                    dialog.dismiss();
                                }
                            });
                        } else if (httpError.getStatusCode().equals("401")) {
                            // A 401 clears every stored preference, including isLogin and token,
                            // removes the push alias (sequence 1), returns to sign-in and closes
                            // this screen.
                            showToast(getResources().getString(R.string.login_failure));
                            SPUtils.clear(this);
                            JPushInterface.deleteAlias(this, 1);
                            jumpLogin();
                            finish();
                        } else {
                            // Any other status shows the message parsed from the error body.
                            showToast(codeBean.getMessage());
                        }
                    }
                });
    }
}
