/*
 * Lets the user withdraw part of their balance. initView shows the cached balance and restricts
 * the amount field, and onViewClicked checks the amount, switches between two payout options and
 * opens an account-entry PayDialog; confirming that dialog opens a PayTowDialogFragment.
 * Confirming the fragment posts to Api.REFUND with type 1 on the Alipay path or type 2 on the
 * bank-card path, and on success getUser_2 refetches the user, updating MyApp's cached data and
 * the balance label. payDialog and payTowDialogFragment are fields shared by these callbacks, so
 * the account dialog is hidden, not dismissed, while the confirm step is open. HTTP 401 clears
 * stored preferences and opens login; 403 with a positive server time offers a restart.
 */
package com.cw.hichange.activity;

import android.text.InputFilter;
import android.text.InputType;
import android.text.method.DigitsKeyListener;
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
import com.cw.hichange.bean.UserBean;
import com.cw.hichange.config.DepositField;
import com.cw.hichange.dialog.LoadingDialog;
import com.cw.hichange.dialog.MianDialog;
import com.cw.hichange.dialog.PayDialog;
import com.cw.hichange.dialog.PayDialogFragment;
import com.cw.hichange.dialog.PayTowDialogFragment;
import com.cw.hichange.dialog.RestartDialog;
import com.cw.hichange.inputFilter.CashierInputFilter;
import com.cw.hichange.network.Api;
import com.cw.hichange.utils.DesEcbUtil;
import com.cw.hichange.utils.Installation;
import com.cw.hichange.utils.PreferenceUtil;
import com.cw.hichange.utils.SPUtils;
import com.cw.hichange.utils.SetUpUtil;
import com.google.gson.Gson;
import com.rxjava.rxlife.RxLife;

import rxhttp.wrapper.exception.HttpStatusCodeException;
import rxhttp.wrapper.param.RxHttp;

/**
 * 提现页面
 */
public class WithdrawalActivity extends BaseActivity {
    @BindView(R.id.title_rl)
    RelativeLayout titleRl; //标题布局
    @BindView(R.id.back)
    ImageView back; //后退
    @BindView(R.id.title)
    TextView title; //标题
    @BindView(R.id.withdrawal_text)
    TextView withdrawalText; //可提现余额
    @BindView(R.id.withdrawal_et)
    EditText withdrawalEt; //提现金额
    /**
     * img1 and img4 visibility is the only record of which payout option is chosen. initView and
     * both option clicks leave exactly one of them VISIBLE, and the withdraw button reads img1 to
     * decide.
     */
    @BindView(R.id.img1)
    ImageView img1; //支付宝提现时的选中状体图标
    @BindView(R.id.withdrawal_pay)
    RelativeLayout withdrawalPay;  //支付宝提现选项按钮
    @BindView(R.id.img4)
    ImageView img4; //银行卡提现时的选中状体图标
    @BindView(R.id.withdrawal_card2)
    RelativeLayout withdrawalCard2; //银行卡提现选项按钮
    @BindView(R.id.withdrawal_tv)
    TextView withdrawalTv; //立即提现按钮

    @Override
    protected int getLayoutId() {
        return R.layout.activity_withdrawal;
    }

    @Override
    protected void initView() {
        initTitle(title, getString(R.string.withdrawal)); //初始标题栏
        // This is the balance string cached in MyApp. The withdraw check later parses the same
        // string with Double.parseDouble, which throws on a non-numeric value.
        withdrawalText.setText(MyApp.getInstance().getUserBeanData().getBalance()); //设置可提现余额
        withdrawalEt.setInputType(InputType.TYPE_CLASS_NUMBER); //提现金额设置类型为数字型
        //初始化键盘
        withdrawalEt.setKeyListener(DigitsKeyListener.getInstance("0123456789."));
        InputFilter[] filters = {new CashierInputFilter()}; //实例化输入过理器
        // setFilters replaces any filters already on the field, so CashierInputFilter is the only
        // filter applied to each edit.
        withdrawalEt.setFilters(filters); //设置输入过理器
        // Alipay is the selected option each time the page opens.
        img1.setVisibility(View.VISIBLE); //设置支付宝图标为显示状态
        img4.setVisibility(View.GONE); //设置银行卡图标显示状态
    }

    @Override
    protected void initData() {

    }

    @OnClick({R.id.back, R.id.withdrawal_tv, R.id.withdrawal_card2, R.id.withdrawal_pay})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back: //返回上个界面
                finish();
                break;
            // Checks run in order: empty field, amount not above zero, amount above balance. Only
            // an amount that passes all three opens the account dialog.
            case R.id.withdrawal_tv: //立即提现
                //如果提现金额输入框有字符输入时
                if(withdrawalEt.getText().length() > 0) {
                    //判断输入金额是否>0
                    if (Double.parseDouble(withdrawalEt.getText().toString()) <= 0) {
                        showToast(getString(R.string.Enter_right_withdrawal_amount));
                    } else {
                        //判断输入金额是否>可提现余额
                        if (Double.parseDouble(withdrawalEt.getText().toString()) > Double.parseDouble(MyApp.getInstance().getUserBeanData().getBalance())) {
                            // The message is built from the maximum-withdrawable prefix, the raw
                            // balance string and the baht unit string.
                            showToast(getString(R.string.Maximum_withdrawable) + MyApp.getInstance().getUserBeanData().getBalance() + getString(R.string.baht));
                        } else {
                            //如果支付宝图标显示状态
                            if (img1.getVisibility() == View.VISIBLE) {
                                showPayDialog(getString(R.string.Cash_to_Alipay)); //显示输入提现账号对话框
                            } else {
                                //显示输入提现账号对话框
                                showPayDialog(getString(R.string.Withdrawal_savings_card));
                            }
                        }
                    }
                }else{
                    showToast(getString(R.string.Enter_withdrawal_amount));
                }
                break;
            // Selecting one option hides the other option's check icon, so the two icons are never
            // visible together.
            case R.id.withdrawal_card2: //银行卡提现按钮点击
                img4.setVisibility(View.VISIBLE);
                img1.setVisibility(View.GONE);
                break;
            case R.id.withdrawal_pay: //支付宝提现按钮点击
                img1.setVisibility(View.VISIBLE);
                img4.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * These are kept as fields because the confirm step hides the account dialog and shows it
     * again, and the request callbacks dismiss both dialogs later.
     */
    PayDialog payDialog;
    PayTowDialogFragment payTowDialogFragment;

    /**
     * 显示输入提现账号弹框
     * @param title 标题
     */
    private void showPayDialog(String title) {
        // Each withdraw tap builds a new dialog and replaces the field, so the callbacks below
        // always act on the latest instance.
        payDialog = new PayDialog(this, title);
        payDialog.show();
        payDialog.setClicklistener(new PayDialog.ClickListenerInterface() {

            // The two-argument confirm leads to the Alipay confirm step, which sends type 1.
            @Override
            public void doConfirm(String account, String truename) {
                showPayTowDialog(getString(R.string.Alipay), account, truename); //显示下单确认弹框
            }

            // The three-argument confirm leads to the bank-card confirm step, which sends type 2.
            // bank_name is passed into that method's card_no parameter.
            @Override
            public void doConfirm(String account, String truename, String bank_name) {
                showPayTowDialog(getString(R.string.savings_deposit_card), account, truename, bank_name); //显示下单确认弹框
            }

            @Override
            public void doCancel() {
                payDialog.dismiss();
            }
        });
    }

    PayDialogFragment dialogFragment;

    /**
     * 显示确认下单弹框
     * @param title 标题
     */
    private void showPayTowDialog(String title, String account, String truename) {
        // hide keeps the same dialog instance so that doCancel can show it again instead of
        // rebuilding it.
        payDialog.hide();
        // The amount is read from the field at this moment, so the fragment shows the value that
        // passed the checks in onViewClicked.
        payTowDialogFragment = PayTowDialogFragment.newInstance(title, withdrawalEt.getText().toString(), account, truename);
        payTowDialogFragment.show(getSupportFragmentManager(), "");
        // This fragment was opened for the account path, so only the three-argument confirm sends
        // a request here.
        payTowDialogFragment.setClicklistener(new PayTowDialogFragment.ClickListenerInterface() {
            @Override
            public void doConfirm(String amount, String name, String username) {
                // The loading dialog is cancelled first in both the success and the error
                // callback, so it closes whatever the outcome.
                LoadingDialog.showDialogForLoading(WithdrawalActivity.this);
                // Every request carries the same headers: app version, OS, release, model, device
                // id, a signature from MyApp, the saved token with blanks stripped, and the saved
                // language, which falls back to zh-CN when none is saved. The body sends amount,
                // type 1, name and username.
                RxHttp.postJson(Api.REFUND)
                        .addHeader("version", SetUpUtil.getLocalVersion(WithdrawalActivity.this))
                        .addHeader("os", "android")
                        .addHeader("os-version", android.os.Build.VERSION.RELEASE)
                        .addHeader("model", android.os.Build.MODEL)
                        .addHeader("udid", Installation.getDeviceId(WithdrawalActivity.this))
                        .addHeader("sign", MyApp.getSign(WithdrawalActivity.this))
                        .addHeader("access-user-token", MyApp.replaceBlank(String.valueOf(SPUtils.get(WithdrawalActivity.this,"token",""))))
                        .addHeader("Accept-Language",PreferenceUtil.getString("language", "").isEmpty()?"zh-CN":PreferenceUtil.getString("language", ""))
                        .addHeader("content-type", "application/x-www-form-urlencoded")
                        .add("amount", amount)
                        .add("type", 1)
                        .add("name", name)
                        .add( "username", username ).asString()
                        .as(RxLife.asOnMain(WithdrawalActivity.this))
                        .subscribe(s -> {
                            // On success both dialogs are closed, the balance is refetched, and a
                            // prompt opens whose confirm button goes to ExtractActivity.
                            LoadingDialog.cancelDialogForLoading();
                            payTowDialogFragment.dismiss();
                            payDialog.dismiss();
                            // getUser_2 is asynchronous, so the balance label and the cached
                            // balance change only when its reply arrives, after this prompt
                            // appears.
                            getUser_2();
                            Log.e("TAG", "-------------s3:"+s);
                            MianDialog dialog = new MianDialog(WithdrawalActivity.this,
                                    getString(R.string.System_prompt),
                                    getString(R.string.Submitted_successfully));
                            dialog.show();
                            dialog.setClicklistener(new MianDialog.ClickListenerInterface() {
                                @Override
                                public void doConfirm() {
                                    dialog.dismiss();

                                    jumpActivity(ExtractActivity.class);
                                }
                            });


                        }, throwable -> {
                            // Only HttpStatusCodeException is examined. Any other error, such as a
                            // network failure, only closes the loading dialog and is logged.
                            LoadingDialog.cancelDialogForLoading();
                            Log.e("TAG", "-------------throwable:"+throwable);
                            if (throwable instanceof HttpStatusCodeException) {
                                HttpStatusCodeException httpException = (HttpStatusCodeException) throwable;
                                String json = httpException.getResult();
                                // The error body is parsed before the status is checked, because
                                // the 403 test needs server_time and other statuses show its
                                // message.
                                CodeBean codeBean = CodeBean.from(json);
                                //未登录
                                if (httpException.getStatusCode().equals("401")) {
                                    showToast(getResources().getString(R.string.login_failure));
                                    SPUtils.clear(WithdrawalActivity.this);
                                    JPushInterface.deleteAlias(WithdrawalActivity.this,1);
                                    jumpLogin();
                                    setResult(200);
                                    finish();

                                    //重启
                                } else if (httpException.getStatusCode().equals("403")&&codeBean.getServer_time()>0) {

                                    RestartDialog dialog = new RestartDialog(WithdrawalActivity.this);
                                    dialog.show();
                                    dialog.setClicklistener(new RestartDialog.ClickListenerInterface() {
                                        @Override
                                        public void doConfirm() {

                                            // The restart dialog has only a confirm action, and
                                            // that action calls exit().
                                            exit();

                                            dialog.dismiss();
                                        }
                                    });
                                } else {

                                    showToast(codeBean.getMessage());
                                }


                            }


                        });


            }

            @Override
            public void doConfirm(String amount, String name, String bankName, String cardNo) {

            }

            // Cancelling closes the confirm fragment and shows the hidden account dialog again, so
            // the user can change the details.
            @Override
            public void doCancel() {
                payTowDialogFragment.dismiss();
                payDialog.show();
            }
        });
    }

    /**
     * 显示确认下单弹框
     * @param title 标题
     */
    private void showPayTowDialog(String title, String account, String truename, String card_no) {
        payDialog.hide();
        // The fourth value comes from PayDialog's three-argument confirm (its bank_name) and
        // reaches the fragment through the card_no parameter.
        payTowDialogFragment = PayTowDialogFragment.newInstance(title, withdrawalEt.getText().toString(), account, truename, card_no);
        payTowDialogFragment.show(getSupportFragmentManager(), "");
        payTowDialogFragment.setClicklistener(new PayTowDialogFragment.ClickListenerInterface() {

            @Override
            public void doConfirm(String amount, String name, String username) {

            }

            // The bank-card request sends type 2 with bank_name and card_no in place of username.
            // Its headers and error handling match the Alipay path.
            @Override
            public void doConfirm(String amount, String name, String bankName, String cardNo) {
                LoadingDialog.showDialogForLoading(WithdrawalActivity.this);
                RxHttp.postJson(Api.REFUND)
                        .addHeader("version", SetUpUtil.getLocalVersion(WithdrawalActivity.this))
                        .addHeader("os", "android")
                        .addHeader("os-version", android.os.Build.VERSION.RELEASE)
                        .addHeader("model", android.os.Build.MODEL)
                        .addHeader("udid", Installation.getDeviceId(WithdrawalActivity.this))
                        .addHeader("sign", MyApp.getSign(WithdrawalActivity.this))
                        .addHeader("access-user-token", MyApp.replaceBlank(String.valueOf(SPUtils.get(WithdrawalActivity.this,"token",""))))
                        .addHeader("Accept-Language",PreferenceUtil.getString("language", "").isEmpty()?"zh-CN":PreferenceUtil.getString("language", ""))
                        .addHeader("content-type", "application/x-www-form-urlencoded")


                        .add("amount", amount)
                        .add("type", 2)
                        .add("name", name)
                        .add("bank_name", bankName)
                        .add( "card_no", cardNo ).asString()
                        .as(RxLife.asOnMain(WithdrawalActivity.this)) // 感知生命周期，并在主线程回调
                        .subscribe(s -> {
                            // On success the confirm fragment is closed, the balance is refetched,
                            // and the same kind of prompt leads to ExtractActivity.
                            LoadingDialog.cancelDialogForLoading();
                            Log.e("TAG", "-------------s3:"+s);
                            payTowDialogFragment.dismiss();
                            getUser_2();
                            Log.e("TAG", "-------------s3:"+s);
                            MianDialog dialog = new MianDialog(WithdrawalActivity.this,
                                    getString(R.string.withdrawal),
                                    getString(R.string.Submitted_successfully));
                            dialog.show();
                            dialog.setClicklistener(new MianDialog.ClickListenerInterface() {
                                @Override
                                public void doConfirm() {
                                    dialog.dismiss();

                                    jumpActivity(ExtractActivity.class);
                                }
                            });


                        }, throwable -> {
                            LoadingDialog.cancelDialogForLoading();
                            Log.e("TAG", "-------------throwable:"+throwable);
                            if (throwable instanceof HttpStatusCodeException) {
                                HttpStatusCodeException httpException = (HttpStatusCodeException) throwable;
                                String json = httpException.getResult();
                                CodeBean codeBean = CodeBean.from(json);
                                //未登录
                                if (httpException.getStatusCode().equals("401")) {
                                    showToast(getResources().getString(R.string.login_failure));
                                    SPUtils.clear(WithdrawalActivity.this);
                                    JPushInterface.deleteAlias(WithdrawalActivity.this,1);
                                    jumpLogin();
                                    setResult(200);
                                    finish();

                                    //重启
                                } else if (httpException.getStatusCode().equals("403")&&codeBean.getServer_time()>0) {

                                    RestartDialog dialog = new RestartDialog(WithdrawalActivity.this);
                                    dialog.show();
                                    dialog.setClicklistener(new RestartDialog.ClickListenerInterface() {
                                        @Override
                                        public void doConfirm() {

                                            exit();

                                            dialog.dismiss();
                                        }
                                    });
                                } else {

                                    showToast(codeBean.getMessage());
                                }


                            }

                        });


            }

            // Cancelling shows the account dialog again before closing the fragment; both steps
            // run in the same call.
            @Override
            public void doCancel() {
                payDialog.show();
                payTowDialogFragment.dismiss();
            }
        });
    }


    /**
     * Fetches the current user so that the balance shown here and in MyApp matches the server
     * after a withdrawal. Errors other than 401 and 403-with-server-time are only logged, with no
     * toast.
     */
    final void getUser_2(){
        RxHttp.get(Api.USER_1)
                .addHeader("version", SetUpUtil.getLocalVersion(this))
                .addHeader("os", "android")
                .addHeader("os-version", android.os.Build.VERSION.RELEASE)
                .addHeader("model", android.os.Build.MODEL)
                .addHeader("udid", Installation.getDeviceId(this))
                .addHeader("sign", MyApp.getSign(this))
                .addHeader("access-user-token", MyApp.replaceBlank(String.valueOf(SPUtils.get(this,"token",""))))
                .addHeader("Accept-Language",PreferenceUtil.getString("language", "").isEmpty()?"zh-CN":PreferenceUtil.getString("language", ""))
                .addHeader("content-type", "application/x-www-form-urlencoded")


                .asClass(UserBean.class)
                .as(RxLife.asOnMain(WithdrawalActivity.this)) // 感知生命周期，并在主线程回调
                .subscribe(s -> {
                    // The response data is an encrypted string. It is decoded with DesEcbUtil and
                    // DepositField.KEY, then parsed by Gson into UserBeanData.
                    String jsondata = DesEcbUtil.decodeValue(DepositField.KEY, s.getData().toString());
                    UserBean.UserBeanData userBeanData = new Gson().fromJson(jsondata, UserBean.UserBeanData.class);
                    // Replacing MyApp's cached user means the next withdraw check compares against
                    // the refreshed balance, not the one shown when the page opened.
                    MyApp.getInstance().setUserBeanData(userBeanData);

                    withdrawalText.setText(userBeanData.getBalance())  ;



                    Log.e("TAG","--------------User :"+s.getData().toString());
                    Log.e("TAG","--------------userBeanData :"+userBeanData);
                }, throwable -> {
                    Log.e("TAG","--------------"+throwable.toString());
                    if (throwable instanceof HttpStatusCodeException) {
                        HttpStatusCodeException httpException = (HttpStatusCodeException) throwable;
                        String json = httpException.getResult();
                        CodeBean codeBean = CodeBean.from(json);
                        //重启
                        if (httpException.getStatusCode().equals("403")&&codeBean.getServer_time()>0) {
                            RestartDialog dialog = new RestartDialog(WithdrawalActivity.this);
                            dialog.show();
                            dialog.setClicklistener(new RestartDialog.ClickListenerInterface() {
                                @Override
                                public void doConfirm() {

                                    exit();

                                    dialog.dismiss();
                                }
                            });
                        }else if(httpException.getStatusCode().equals("401")){

                            //未登录
                            showToast(getResources().getString(R.string.login_failure));
                            SPUtils.clear(WithdrawalActivity.this);
                            JPushInterface.deleteAlias(WithdrawalActivity.this,1);
                            jumpLogin();
                            setResult(200);
                            finish();
                        }

                    }


                });



    }


}
