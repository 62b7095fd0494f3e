/*
 * Collects a bank card's number, holder name, expiry and security code, then runs a top-up payment
 * for the amount passed in the launching intent and returns the outcome to the caller. Submitting
 * the form calls getPAY, which asks the server for a payment token. pay2c2p hands that token and
 * the card fields to PGWSDK. The SDK's answer either opens WebPayActivity, whose result comes back
 * through onActivityResult, or goes straight to getQuery. A successful query leads to postCard,
 * which registers the card and finishes with result code 3. The expiry popup fills the shared year
 * and month fields, so it must be confirmed before pay2c2p parses them.
 */
package com.cw.hichange.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.text.InputType;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.bigkoo.pickerview.TimePickerView;
import com.ccpp.pgw.sdk.android.builder.CreditCardPaymentBuilder;
import com.ccpp.pgw.sdk.android.builder.TransactionRequestBuilder;
import com.ccpp.pgw.sdk.android.callback.TransactionResultCallback;
import com.ccpp.pgw.sdk.android.core.PGWSDK;
import com.ccpp.pgw.sdk.android.model.api.request.TransactionRequest;
import com.ccpp.pgw.sdk.android.model.api.response.TransactionResultResponse;
import com.ccpp.pgw.sdk.android.model.payment.CreditCardPayment;
import com.cw.hichange.R;
import com.cw.hichange.app.MyApp;
import com.cw.hichange.base.BaseActivity;
import com.cw.hichange.bean.CodeBean;
import com.cw.hichange.bean.CreditCardBean;
import com.cw.hichange.bean.PayBean;
import com.cw.hichange.bean.QueryBean;
import com.cw.hichange.dialog.LoadingDialog;
import com.cw.hichange.dialog.RestartDialog;
import com.cw.hichange.network.Api;
import com.cw.hichange.utils.Installation;
import com.cw.hichange.utils.PreferenceUtil;
import com.cw.hichange.utils.SPUtils;
import com.cw.hichange.utils.ScreenUtils;
import com.cw.hichange.utils.SetUpUtil;
import com.cw.hichange.utils.TextUtil;
import com.cw.hichange.web.WebPayActivity;
import com.google.gson.Gson;
import com.rxjava.rxlife.RxLife;
import com.zyyoona7.wheel.WheelView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rxhttp.wrapper.exception.HttpStatusCodeException;
import rxhttp.wrapper.param.RxHttp;

public class CardInformationActivity extends BaseActivity {

    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.title_rl)
    RelativeLayout titleRl;
    @BindView(R.id.card_et)
    EditText cardEt;
    @BindView(R.id.card_img)
    ImageView cardImg;
    @BindView(R.id.card_et1)
    EditText cardEt1;
    @BindView(R.id.card_et2)
    EditText cardEt2;
    @BindView(R.id.card_img1)
    ImageView cardImg1;
    @BindView(R.id.card_et3)
    EditText cardEt3;
    @BindView(R.id.card_img2)
    ImageView cardImg2;
    @BindView(R.id.card_rl)
    RelativeLayout cardRl;
    @BindView(R.id.card_tv)
    TextView cardTv;
    @BindView(R.id.navigate_placeholder)
    View navigatePlaceholder;
    /**
     * Set only by showDatePicker. The submit check accepts an expiry when either this or the
     * expiry text field is filled.
     */
    private Date myDate;//选择日期
    private String myMoney;//收款金额
    /**
     * Wheel positions saved when the expiry popup is confirmed, so reopening the popup restores
     * the last pick. Both start at 0, which selects the current year and "01".
     */
    private int yearIndex, monthIndex;
    /**
     * Strings copied from the expiry wheels, e.g. a four-digit year and a zero-padded month from
     * "01" to "12". pay2c2p parses both as integers and postCard sends them as they are.
     */
    String year, month;
    /**
     * Holds the most recently built expiry popup. dismissPopupWindow acts on it, so it is only
     * valid after showPopupWindow has run.
     */
    PopupWindow popupWindow;

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        initTitle(title, getString(R.string.Bank_card_information));
        // Card number and security code get a numeric keyboard. The security code is also masked
        // with the password transformation, so typed digits show as dots.
        cardEt.setInputType(InputType.TYPE_CLASS_NUMBER);
        cardEt3.setInputType(InputType.TYPE_CLASS_NUMBER);
        cardEt3.setTransformationMethod(PasswordTransformationMethod.getInstance());
        // myMoney stays null when the extra is absent. Later code treats it as a decimal amount
        // string.
        if (getIntent() != null) {
            myMoney = getIntent().getStringExtra("myMoney");
        }
        if (!TextUtil.isEmail(myMoney)) {
            cardTv.setText("" + myMoney);
        }

    }

    @Override
    protected void onStart() {
        super.onStart();
        final Activity activity = this;
        //监听根布局的高度,
        getWindow().getDecorView().addOnLayoutChangeListener((v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) -> {
            Rect r = new Rect();
            //获取当前界面可视部分
            activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
            // On the first layout bottom or oldBottom is 0, so the else branch gives the
            // placeholder the navigation-bar height. For example, with a decor bottom of 2000 and
            // a visible bottom of 2000 the difference is 0 and the placeholder collapses. With a
            // visible bottom of 1900 the difference is -100 and it keeps the bar height.
            if (bottom != 0 && oldBottom != 0 && r.bottom - bottom >= 0) {
                ViewGroup.LayoutParams mParams = navigatePlaceholder.getLayoutParams();
                mParams.height = 0;
                // Layout params are reapplied only when the height really changes. setLayoutParams
                // causes another layout, which fires this listener again, so an unconditional set
                // would keep re-laying out the view.
                if (navigatePlaceholder.getHeight() != mParams.height) navigatePlaceholder.setLayoutParams(mParams);
            } else {
                ViewGroup.LayoutParams mParams = navigatePlaceholder.getLayoutParams();
                mParams.height = ScreenUtils.getNavigationBarHeight(activity);
                if (navigatePlaceholder.getHeight() != mParams.height) navigatePlaceholder.setLayoutParams(mParams);
            }

        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_card_information;
    }

    @RequiresApi(api = Build.VERSION_CODES.N)
    @OnClick({R.id.back, R.id.card_img, R.id.card_img1, R.id.card_img2, R.id.card_et2, R.id.card_rl})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.card_img1:
                // Both help icons open the same credit-card help page from the app config.
                jumpWebView(MyApp.getInstance().getConfigBean().getCredit_card_help(), getString(R.string.Payment_Guide));
                break;
            case R.id.card_img2:
                jumpWebView(MyApp.getInstance().getConfigBean().getCredit_card_help(), getString(R.string.Payment_Guide));
                break;
            case R.id.card_et2:
                // Tapping the expiry field opens the wheel popup rather than a keyboard.
                showPopupWindow(view);
                break;

            case R.id.card_rl:
                // Fields are checked in screen order and only the first empty one is reported. The
                // loading dialog appears only when every field passes.
                if (cardEt.getText().toString().isEmpty()) {
                    showToast(getString(R.string.Enter_bank_card_number));
                } else if (cardEt1.getText().toString().isEmpty()) {
                    showToast(getString(R.string.input_the_cardholder_name_first));
                } else if (cardEt2.getText().toString().isEmpty() && myDate == null) {
                    showToast(getString(R.string.Select_expiration_date));
                } else if (cardEt3.getText().toString().isEmpty()) {
                    showToast(getString(R.string.Enter_security_code));
                } else {
                    LoadingDialog.showDialogForLoading(this);
                    // getPAY is the start of the payment chain. Each terminal branch further down
                    // cancels the loading dialog shown just before.
                    if (!myMoney.isEmpty()) {
                        getPAY();
                    }

                }
                break;
        }
    }

    /**
     * H5回调，查询接口；
     */
    private void getQuery(String id) {
        final CardInformationActivity activity = this;
        // Queries the transaction id from the SDK or the web page, appended as a path segment. The
        // header block is the same in all three requests in this class. Accept-Language falls back
        // to "zh-CN" when no language is stored.
        RxHttp.get(Api.QUERYTRANSACTIONID + "/" + id)
                .addHeader("version", SetUpUtil.getLocalVersion(this))
                .addHeader("os", "android")
                .addHeader("os-version", android.os.Build.VERSION.RELEASE)
                .addHeader("model", android.os.Build.MODEL)
                .addHeader("udid", Installation.getDeviceId(this))
                .addHeader("sign", MyApp.getSign(this))
                .addHeader("access-user-token", MyApp.replaceBlank(String.valueOf(SPUtils.get(this, "token", ""))))
                .addHeader("Accept-Language", PreferenceUtil.getString("language", "").isEmpty() ?
                        "zh-CN" : PreferenceUtil.getString("language", ""))
                .addHeader("content-type", "application/x-www-form-urlencoded")
                .asClass(QueryBean.class)
                .timeout(30, TimeUnit.SECONDS)
                .as(RxLife.asOnMain(this))
                .subscribe(bean -> {
                    Log.e("TAG", "**********queryBean:" + bean.getData().getResp_code());
                    // Only a resp_code of "000" continues to card registration. Any other code
                    // ends the flow here with the server's description as a toast.
                    if (bean.getData().getResp_code().equals("000")) {
                        //银行请求交易成功，发读；
                        postCard(id);
                    } else {
                        LoadingDialog.cancelDialogForLoading();
                        showToast(bean.getData().getRespDesc());
                    }
                }, throwable -> {
                    Log.e("TAG", "**********throwable:" + throwable);
                    LoadingDialog.cancelDialogForLoading();
                    if (throwable instanceof HttpStatusCodeException) {
                        HttpStatusCodeException exception = (HttpStatusCodeException) throwable;
                        String errorMsg = exception.getResult();//服务端返回的错误信息
                        CodeBean codeBean = CodeBean.from(errorMsg);
                        // A 403 whose body carries a positive server_time opens RestartDialog, and
                        // confirming it calls exit(). Other HTTP errors toast the server message,
                        // and non-HTTP failures toast a generic network error.
                        if (exception.getStatusCode().equals("403") && codeBean.getServer_time() > 0) {
                            RestartDialog dialog = new RestartDialog(activity);
                            dialog.show();
                            dialog.setClicklistener(new RestartDialog.ClickListenerInterface() {
                                @Override
                                public void doConfirm() {
                                    activity.exit();
                                    dialog.dismiss();
                                }
                            });
                        } else {
                            LoadingDialog.cancelDialogForLoading();
                            showToast(codeBean.getMessage());
                        }
                    } else {
                        showToast(getString(R.string.network_error));
                    }
                });
    }

    /**
     * 绑卡；
     *
     * @param id
     */
    private void postCard(String id) {
        final CardInformationActivity activity = this;
        // Sends the form's card details together with year and month from the expiry popup, so
        // those fields must already be filled.
        RxHttp.postJson(Api.CREDITCARD)
                .addHeader("version", SetUpUtil.getLocalVersion(this))
                .addHeader("os", "android")
                .addHeader("os-version", android.os.Build.VERSION.RELEASE)
                .addHeader("model", android.os.Build.MODEL)
                .addHeader("udid", Installation.getDeviceId(this))
                .addHeader("sign", MyApp.getSign(this))
                .addHeader("access-user-token", MyApp.replaceBlank(String.valueOf(SPUtils.get(this, "token", ""))))
                .addHeader("Accept-Language", PreferenceUtil.getString("language", "").isEmpty() ?
                        "zh-CN" : PreferenceUtil.getString("language", ""))
                .addHeader("content-type", "application/x-www-form-urlencoded")
                .add("card_no", cardEt.getText().toString())
                .add("expiry_month", month)
                .add("expiry_year", year)
                .add("security_code", cardEt3.getText().toString())
                .add("name", cardEt1.getText().toString())
                .asClass(CreditCardBean.class)
                .timeout(30, TimeUnit.SECONDS)
                .as(RxLife.asOnMain(this))
                .subscribe(creditCardBean -> {
                    LoadingDialog.cancelDialogForLoading();
                    Log.e("TAG", "--------------creditCardBean4646:" + creditCardBean.toString());
                    Intent intent = new Intent();
                    intent.putExtra("result", "1");
                    intent.putExtra("transactionID", id);
                    // Result code 3 with result "1" and the transaction id goes back to the
                    // launching screen, which then closes.
                    activity.setResult(3, intent);
                    activity.finish();
                }, throwable -> {
                    Log.e("TAG", "--------------throwable4646:" + throwable);
                    if (throwable instanceof HttpStatusCodeException) {
                        HttpStatusCodeException exception = (HttpStatusCodeException) throwable;
                        String errorMsg = exception.getResult();//服务端返回的错误信息
                        CodeBean codeBean = CodeBean.from(errorMsg);
                        // Same 403 handling as getQuery, but no toast in the other cases.
                        if (exception.getStatusCode().equals("403") && codeBean.getServer_time() > 0) {
                            RestartDialog dialog = new RestartDialog(activity);
                            dialog.show();
                            dialog.setClicklistener(new RestartDialog.ClickListenerInterface() {
                                @Override
                                public void doConfirm() {
                                    activity.exit();
                                    dialog.dismiss();
                                }
                            });

                        } else {
                            LoadingDialog.cancelDialogForLoading();
                        }
                    }
                    // On an error the screen also returns result code 3 with result "1" and the
                    // id, then closes, as on success.
                    Intent intent = new Intent();
                    intent.putExtra("result", "1");
                    intent.putExtra("transactionID", id);
                    activity.setResult(3, intent);
                    activity.finish();

                });
    }

    /**
     * 充值；
     */
    private void getPAY() {
        final CardInformationActivity cardInformationActivity = this;
        // The amount is sent in whole minor units, rounded from Double.parseDouble(myMoney) * 100,
        // so "12.5" goes out as 1250. A myMoney that does not parse as a number throws before the
        // request is sent.
        RxHttp.postJson(Api.PAY)
                .addHeader("version", SetUpUtil.getLocalVersion(this))//自定义参数
                .addHeader("os", "android")
                .addHeader("os-version", android.os.Build.VERSION.RELEASE)
                .addHeader("model", android.os.Build.MODEL)
                .addHeader("udid", Installation.getDeviceId(this))
                .addHeader("sign", MyApp.getSign(this))
                .addHeader("access-user-token", MyApp.replaceBlank(String.valueOf(SPUtils.get(this, "token", ""))))
                .addHeader("Accept-Language", PreferenceUtil.getString("language", "").isEmpty() ?
                        "zh-CN" : PreferenceUtil.getString("language", ""))
                .addHeader("content-type", "application/x-www-form-urlencoded")
                .add("pay_type", "2c2p")
                .add("amount", Math.round(Double.parseDouble(myMoney) * 100))
                .asClass(PayBean.class)
                .timeout(30, TimeUnit.SECONDS)
                .as(RxLife.asOnMain(this))
                .subscribe(bean -> {
                    Log.e("TAG", "------------bean:" + String.valueOf(bean));
                    // The server's payment token becomes the transaction token for the SDK call.
                    pay2c2p(bean.getData().getPayment_token());
                }, throwable -> {
                    Log.e("TAG", "------------throwable:" + throwable);
                    LoadingDialog.cancelDialogForLoading();
                    if (throwable instanceof HttpStatusCodeException) {
                        HttpStatusCodeException exception = (HttpStatusCodeException) throwable;
                        String errorMsg = exception.getResult();//服务端返回的错误信息
                        CodeBean codeBean = CodeBean.from(errorMsg);
                        // A 401 shows the login-failure message, wipes all SPUtils storage
                        // including the token, and deletes the push alias for this device with
                        // sequence 1. The screen itself stays open.
                        if (exception.getStatusCode().equals("401")) {
                            cardInformationActivity.showToast(cardInformationActivity.getResources().getString(R.string.login_failure));
                            //token过期，清除缓存
                            SPUtils.clear(cardInformationActivity);
                            //删除极光推送对该设备的别名
                            JPushInterface.deleteAlias(cardInformationActivity, 1);

                        } else if (exception.getStatusCode().equals("403") && codeBean.getServer_time() > 0) {
                            RestartDialog dialog = new RestartDialog(cardInformationActivity);
                            dialog.show();
                            dialog.setClicklistener(new RestartDialog.ClickListenerInterface() {
                                @Override
                                public void doConfirm() {
                                    cardInformationActivity.exit();
                                    dialog.dismiss();
                                }
                            });
                        } else {
                            cardInformationActivity.showToast(codeBean.getMessage());
                        }
                    }
                });
    }

    /**
     * Builds a credit-card payment from the form and submits it through PGWSDK. It relies on month
     * and year having been set by confirming the expiry popup, since Integer.parseInt turns "03"
     * into 3 and a missing value throws.
     */
    private void pay2c2p(String token) {

        Log.e("TAG", "-------------setExpiryMonth:" + month);
        Log.e("TAG", "-------------setExpiryYear:" + year);
        Log.e("TAG", "-------------setSecurityCode:" + cardEt2.getText().toString());

        CreditCardPayment creditCardPayment = new CreditCardPaymentBuilder(cardEt.getText().toString())
                .setExpiryMonth(Integer.parseInt(month))
                .setExpiryYear(Integer.parseInt(year))
                .setSecurityCode(cardEt3.getText().toString())
                .build();
        TransactionRequest transactionRequest = new TransactionRequestBuilder(token)
                .withCreditCardPayment(creditCardPayment)
                .build();
        // The callback branches on the SDK response code. "1000" opens the returned redirect URL
        // in WebPayActivity with request code 1. "2000" goes straight to getQuery with the SDK's
        // transaction id. Anything else shows the SDK description.
        PGWSDK.getInstance().proceedTransaction(transactionRequest, new TransactionResultCallback() {
            //成功
            @Override

            //在Webview中显示返回的业务页面
            public void onResponse(TransactionResultResponse transactionResultResponse) {
                if (transactionResultResponse.getResponseCode().equals("1000")) {
                    String redirectUrl = transactionResultResponse.getRedirectUrl();
                    Log.e("TAG", "-------------redirectUrl:" + redirectUrl);
                    Intent intent = new Intent(CardInformationActivity.this, WebPayActivity.class);
                    intent.putExtra("url", redirectUrl);
                    intent.putExtra("title",getString(R.string.Credit_Cards_Accepted));
                    startActivityForResult(intent, 1);
                    // The loading dialog is closed once the web page opens, and onActivityResult
                    // continues the flow when that page returns.
                    LoadingDialog.cancelDialogForLoading();
                    Log.e("TAG", "-------------这里:");
                } else if (transactionResultResponse.getResponseCode().equals("2000")) {
                    //再发读；
                    String transactionID = transactionResultResponse.getTransactionID();
                    getQuery(transactionID);
                    Log.e("TAG", "-------------transactionID:" + transactionID);

                } else {
                    Log.e("TAG", "-------------response:" + transactionResultResponse.getResponseCode());
                    showToast(transactionResultResponse.getResponseDescription());
                    LoadingDialog.cancelDialogForLoading();
                }
            }

            @Override
            public void onFailure(Throwable error) {
                Log.e("TAG", "-------------error:" + error);
                showToast(error.getMessage());
                LoadingDialog.cancelDialogForLoading();
            }
        });
    }


    /**
     * h5返回；
     *
     * @param requestCode The integer request code originally supplied to
     *                    startActivityForResult(), allowing you to identify who this
     *                    result came from.
     * @param resultCode  The integer result code returned by the child activity
     *                    through its setResult().
     * @param data        An Intent, which can return result data to the caller
     *                    (various data can be attached to Intent "extras").
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 1, used when WebPayActivity is launched, combined with result code 3
        // is handled. All other results are ignored.
        if (requestCode == 1 && resultCode == 3) {
            String result = data.getStringExtra("result");
            // Result "1" carries a transaction id and restarts the query path. Result "2" shows a
            // payment-failure toast. Other values do nothing.
            switch (result) {
                case "1":
                    Log.e("TAG", "-----------------CCCCC");
                    String transactionID = data.getStringExtra("transactionID");
                    getQuery(transactionID);
                    break;
                case "2":
                    Log.e("TAG", "-----------------CCCCC");
                    showToast(getString(R.string.Payment_failure));
                    break;
            }
        }
    }

    /**
     * Year-and-month picker limited to 1 January 2020 through 31 December 2030. Calendar months
     * are zero-based, so 0 is January and 11 is December.
     */
    private void showDatePicker() {
        Calendar selectedDate = Calendar.getInstance();
        Calendar startDate = Calendar.getInstance();
        Calendar endDate = Calendar.getInstance();
        startDate.set(2020, 0, 1);
        endDate.set(2030, 11, 31);
        //时间选择器
        TimePickerView pvCustomTime = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                Log.e("TAG", "-----------" +( getDateStr(date, "yyyy-MM")));
                Log.e("TAG", "-----------" + getDateStr(date, "yyyy"));
                Log.e("TAG", "-----------" + getDateStr(date, "MM"));
                // Writes "yyyy-MM" into the expiry field and stores the Date. It does not set the
                // year and month fields that pay2c2p and postCard read.
                cardEt2.setText(getDateStr(date, "yyyy-MM"));
                myDate = date;
            }
        })
                .setType(new boolean[]{true, true, false, false, false, false})// 默认全部显示
                .setCancelText(getString(R.string.cancel))//取消按钮文字
                .setSubmitText(getString(R.string.confirm))//确认按钮文字
                .setTitleSize(20)//标题文字大小
                .setTitleText("")//标题文字
                .setOutSideCancelable(true)//点击屏幕，点在控件外部范围时，是否取消显示
                .isCyclic(true)//是否循环滚动
                .setTitleColor(Color.BLACK)//标题文字颜色
                .setSubmitColor(getResources().getColor(R.color.colorAccent))//确定按钮文字颜色
                .setCancelColor(getResources().getColor(R.color.colorAccent))//取消按钮文字颜色
                .setTitleBgColor(Color.WHITE)//标题背景颜色 Night mode
                .setBgColor(Color.WHITE)//滚轮背景颜色 Night mode
                .setDate(selectedDate)// 如果不设置的话，默认是系统时间
                .setRangDate(startDate, endDate)//起始终止年月日设定
                .setLabel(null, null, null, null, null, null) //默认设置为年月日时分秒
                .isCenterLabel(false) //是否只显示中间选中项的IsCenterLabel(false),label(年_,月_,日_)，而每项item是(2018_2_2,2018_12_12),设置false，只显示中间选中项的label，即(2018_,_,_)
                .isDialog(true)//是否显示为对话框样式
                .setBackgroundId(R.color.colorAccent)//设置背景
                .build();
        pvCustomTime.show();
    }

    /**
     * 将日期转成字符串
     */
    public static String getDateStr(Date date, String s) {
        // A null or empty pattern falls back to a full year-to-second timestamp pattern.
        if (s == null || s.isEmpty()) {
            s = "yyyy-MM-dd HH:mm:ss";
        }
        // A fresh formatter is built on each call, using the default locale and time zone.
        SimpleDateFormat sdf = new SimpleDateFormat(s);
        return sdf.format(date);
    }

    @RequiresApi(api = Build.VERSION_CODES.N)
    private void showPopupWindow(View view) {
        InputMethodManager inputMethodManager = (InputMethodManager)
                getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hides the soft keyboard first so it does not sit over the popup anchored to the bottom
        // of the screen.
        if (getWindow().peekDecorView() != null) {
            inputMethodManager.hideSoftInputFromWindow(getWindow().
                    peekDecorView().getWindowToken(), 0);
        }
        // 加载自定义布局为主菜单视图
        View popupWindow_view = getLayoutInflater().inflate(R.layout.popupwindow_time, null);
        // Full width and only as tall as its content. The new instance replaces the field, so
        // dismissPopupWindow always acts on the latest popup.
        popupWindow = new PopupWindow(popupWindow_view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        WheelView itme_wheelview = popupWindow_view.findViewById(R.id.itme_wheelview);
        WheelView itme_wheelview2 = popupWindow_view.findViewById(R.id.itme_wheelview2);
        ImageView language_iv = popupWindow_view.findViewById(R.id.language_iv);
        TextView language_tv = popupWindow_view.findViewById(R.id.language_tv);
        final CardInformationActivity activity = this;
        // The close icon simply dismisses. The confirm text copies both wheel values into year and
        // month, writes "year-month" into the expiry field, and saves the positions for the next
        // opening.
        View.OnClickListener onClickListener = v -> {
            switch (v.getId()) {
                case R.id.language_iv:
                    dismissPopupWindow();
                    break;
                case R.id.language_tv:
                    year = itme_wheelview.getSelectedItemData().toString();
                    month = itme_wheelview2.getSelectedItemData().toString();
                    cardEt2.setText(itme_wheelview.getSelectedItemData().toString() + "-" + itme_wheelview2.getSelectedItemData().toString());
                    yearIndex = itme_wheelview.getSelectedItemPosition();
                    monthIndex = itme_wheelview2.getSelectedItemPosition();
                    dismissPopupWindow();
                    break;
                default:
                    break;
            }
        };
        itme_wheelview.setOnWheelChangedListener(new WheelView.OnWheelChangedListener() {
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
                // Confirm is enabled only while the wheel is idle, so a tap cannot read the value
                // of a wheel that is still moving. The month wheel below follows the same rule.
                language_tv.setEnabled(state == WheelView.SCROLL_STATE_IDLE);
            }
        });
        itme_wheelview2.setOnWheelChangedListener(new WheelView.OnWheelChangedListener() {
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
                language_tv.setEnabled(state == WheelView.SCROLL_STATE_IDLE);
            }
        });
        language_iv.setOnClickListener(onClickListener);
        language_tv.setOnClickListener(onClickListener);
        List<String> data1 = new ArrayList<>(1);
        List<String> data2 = new ArrayList<>(1);
        // The year list holds 101 entries, from the current year through the current year plus
        // 100.
        for (int i = 0; i <= 100; i++) {
            data1.add(String.valueOf(getYear() + i));
        }
        // Months are stored zero-padded, so the expiry text reads like "2025-03" and still parses
        // to a plain integer in pay2c2p.
        data2.add("01");
        data2.add("02");
        data2.add("03");
        data2.add("04");
        data2.add("05");
        data2.add("06");
        data2.add("07");
        data2.add("08");
        data2.add("09");
        data2.add("10");
        data2.add("11");
        data2.add("12");
        itme_wheelview.setData(data1);
        itme_wheelview2.setData(data2);
        // The stored index only picks a year entry that is logged. It does not change the wheel
        // selection.
        int aInt = PreferenceUtil.getInt("anInt", 0);
        String s = data1.get(aInt);
        Log.e("TAG", "--------***:" + s);


        itme_wheelview.setTextSize(14, true);
        itme_wheelview2.setTextSize(14, true);
        itme_wheelview.setDrawSelectedRect(true);
        itme_wheelview2.setDrawSelectedRect(true);
        itme_wheelview.setSelectedRectColorRes(R.color.wheel_background); // 圆角矩形
        itme_wheelview2.setSelectedRectColorRes(R.color.wheel_background); // 圆角矩形
        itme_wheelview.setNormalItemTextColorRes(R.color.wheel_text);
        itme_wheelview2.setNormalItemTextColorRes(R.color.wheel_text);
        itme_wheelview.setSelectedItemTextColorRes(R.color.all_black);
        itme_wheelview2.setSelectedItemTextColorRes(R.color.all_black);
        itme_wheelview.setLineSpacing(15, true);
        itme_wheelview2.setLineSpacing(15, true);


        // Both wheels wrap around, so scrolling past the last entry continues at the first.
        itme_wheelview.setCyclic(true);
        itme_wheelview2.setCyclic(true);

        itme_wheelview.setVisibleItems(9);
        itme_wheelview2.setVisibleItems(9);
        // Restores the positions saved at the last confirm, or 0 on first use.
        itme_wheelview.setSelectedItemPosition(yearIndex);
        itme_wheelview2.setSelectedItemPosition(monthIndex);

        // Focusable lets the popup take touch and back events away from the activity while it is
        // open.
        popupWindow.setFocusable(true);
        // 设置允许在外点击消失
        // 这个属性一定要设置了才能点击外边响应 onTouch事件
        popupWindow.setBackgroundDrawable(new ColorDrawable());
        popupWindow.setOutsideTouchable(true);
        // 显示
        popupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
        //添加pop窗口关闭事件，主要是实现关闭时改变背景的透明度
        popupWindow.setOnDismissListener(() -> {
            //恢复透明度
            setAlpha(1f, activity);
        });
        //设置背景半透明
        setAlpha(0.7f, CardInformationActivity.this);

    }

    /**
     * Changes alpha on the window's attributes, which affects the entire activity window and not
     * just one view.
     */
    private static void setAlpha(float bgAlpha, Activity activity) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        activity.getWindow().setAttributes(lp);
    }

    /**
     * Safe to call only after showPopupWindow has assigned popupWindow.
     */
    private void dismissPopupWindow() {
        popupWindow.dismiss();
    }


    /**
     * 获取年
     *
     * @return int   年
     */
    public static int getYear() {
        // Uses the default time zone, so near the turn of a year the first wheel entry follows the
        // device's local calendar.
        return Calendar.getInstance().get(Calendar.YEAR); //获取年
    }
}
