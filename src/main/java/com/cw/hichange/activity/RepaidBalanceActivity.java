/*
 * Runs a balance top-up screen. The user picks an amount from a config-supplied grid and one of
 * five payment channels, and a recharge tap sends the flow to the matching channel. Alipay, WeChat
 * and the saved-card path first ask the backend PAY endpoint for an order and then hand it to that
 * channel's SDK. PayPal fetches a client token, drives a Braintree checkout and posts the
 * resulting nonce back to PAY; the bank path opens a web page. The chosen amount and the selected
 * saved card live in shared fields, and each flow that shows the loading dialog relies on a later
 * callback to cancel it. A successful payment refreshes the cached user through getUser_2 and
 * closes the screen, and HTTP errors go through one repeated 401/403/message pattern.
 */
package com.cw.hichange.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.alipay.sdk.app.PayTask;
import com.braintreepayments.api.BraintreeFragment;
import com.braintreepayments.api.PayPal;
import com.braintreepayments.api.exceptions.BraintreeError;
import com.braintreepayments.api.exceptions.ErrorWithResponse;
import com.braintreepayments.api.exceptions.InvalidArgumentException;
import com.braintreepayments.api.interfaces.BraintreeCancelListener;
import com.braintreepayments.api.interfaces.BraintreeErrorListener;
import com.braintreepayments.api.interfaces.ConfigurationListener;
import com.braintreepayments.api.interfaces.PaymentMethodNonceCreatedListener;
import com.braintreepayments.api.models.Configuration;
import com.braintreepayments.api.models.PayPalAccountNonce;
import com.braintreepayments.api.models.PayPalRequest;
import com.braintreepayments.api.models.PaymentMethodNonce;
import com.ccpp.pgw.sdk.android.builder.CreditCardPaymentBuilder;
import com.ccpp.pgw.sdk.android.builder.TransactionRequestBuilder;
import com.ccpp.pgw.sdk.android.callback.TransactionResultCallback;
import com.ccpp.pgw.sdk.android.core.PGWSDK;
import com.ccpp.pgw.sdk.android.model.api.request.TransactionRequest;
import com.ccpp.pgw.sdk.android.model.api.response.TransactionResultResponse;
import com.ccpp.pgw.sdk.android.model.payment.CreditCardPayment;
import com.cw.hichange.EventBus.MessageWrap;
import com.cw.hichange.PaySDK.PayResult;
import com.cw.hichange.R;
import com.cw.hichange.adapter.CardAdapder;
import com.cw.hichange.adapter.RepaidBalanceAdapter;
import com.cw.hichange.app.MyApp;
import com.cw.hichange.base.BaseActivity;
import com.cw.hichange.bean.AlipayBean;
import com.cw.hichange.bean.CodeBean;
import com.cw.hichange.bean.CreditCardBean;
import com.cw.hichange.bean.PayBean;
import com.cw.hichange.bean.PayPalBean;
import com.cw.hichange.bean.QueryBean;
import com.cw.hichange.bean.UserBean;
import com.cw.hichange.bean.WechatPayBean;
import com.cw.hichange.config.DepositField;
import com.cw.hichange.dialog.LoadingDialog;
import com.cw.hichange.dialog.RestartDialog;
import com.cw.hichange.network.Api;
import com.cw.hichange.utils.Decoration;
import com.cw.hichange.utils.DesEcbUtil;
import com.cw.hichange.utils.Installation;
import com.cw.hichange.utils.PreferenceUtil;
import com.cw.hichange.utils.SPUtils;
import com.cw.hichange.utils.ScreenUtils;
import com.cw.hichange.utils.SetUpUtil;
import com.cw.hichange.utils.TextUtil;
import com.cw.hichange.web.WebPayActivity;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.rxjava.rxlife.RxLife;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.zyyoona7.wheel.WheelView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rxhttp.wrapper.exception.HttpStatusCodeException;
import rxhttp.wrapper.param.RxHttp;

/**
 * The selected payment channel is held only as view state: tapping a channel row leaves exactly
 * one of img1 to img5 visible, and onViewClicked reads that visibility back when recharge is
 * pressed.
 */
public class RepaidBalanceActivity extends BaseActivity {
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.title_rl)
    RelativeLayout titleRl;
    @BindView(R.id.img1)
    ImageView img1;
    @BindView(R.id.img2)
    ImageView img2;
    @BindView(R.id.img3)
    ImageView img3;
    @BindView(R.id.img4)
    ImageView img4;
    @BindView(R.id.repaid_rv)
    RecyclerView repaidRv;
    @BindView(R.id.recharge)
    TextView recharge;
    @BindView(R.id.pay_ll)
    LinearLayout payLl;
    @BindView(R.id.pay)
    RelativeLayout pay;
    @BindView(R.id.card1)
    RelativeLayout card1;
    @BindView(R.id.card2)
    RelativeLayout card2;
    @BindView(R.id.wexin)
    RelativeLayout wexin;
    @BindView(R.id.img5)
    ImageView img5;
    @BindView(R.id.paypal)
    RelativeLayout paypal;
    private RepaidBalanceAdapter adapter;
    /**
     * Top-up amounts copied from the app config in initData; grid positions index straight into
     * this list, so the adapter and the money field read the same data.
     */
    List<Double> text1;
    /**
     * Chosen amount in whole units; the Alipay, WeChat, card and bank requests send
     * Math.round(money * 100), so 50.5 becomes 5050, while both PayPal calls send the value
     * unscaled.
     */
    private double money;
    /**
     * Check image of the last tapped amount tile, kept so the next tap can unselect it before
     * selecting the new one.
     */
    ImageView radioButton;
    CardAdapder adapder;
    /**
     * Tick image of the last tapped row in the card chooser; it is shared by both pay-mode
     * adapters that showPopupWindow creates.
     */
    ImageView imageView;
    /**
     * Card chooser popup, held in a field so the click listeners built inside showPopupWindow can
     * dismiss it.
     */
    PopupWindow popupWindow;
    /**
     * Index into the config pay_list for the bank chosen in the wheel; it is always the wheel
     * position plus 3, because the wheel lists pay_list from index 3 onward.
     */
    private int payListIndex = 1;
    /**
     * Bank chooser popup, created by showPopupWindows and closed through dismissPopupWindow.
     */
    private PopupWindow popupWindows;
    @BindView(R.id.navigate_placeholder)
    View navigatePlaceholder;
    public static final String APP_ID = "YOUR_WECHAT_APP_ID";
    public IWXAPI msgApi;
    private PayReq req;
    /**
     * Saved cards decrypted from the CREDITCARD response; the list is replaced on every fetch and
     * shrunk in place when a card is deleted in manage mode.
     */
    List<CreditCardBean.CardBean> contactList;
    /**
     * Number, expiry month, expiry year and security code of the card currently selected. They are
     * filled from the first card after a fetch or from a tapped row, and are read later when
     * getPAY hands them to pay2c2p.
     */
    String card;
    int month;
    int year;
    String code;
    /**
     * Set by initPaypal; setupBraintreeAndStartExpressCheckout does nothing while this is still
     * null.
     */
    BraintreeFragment mBraintreeFragment;
    public static final int INTENT_RESULT_CODE_FAIL = 1024;
    /**
     * Result code that makes onActivityResult finish this screen; it is also passed to
     * jumpWebViewForResult when the bank payment page is opened.
     */
    public static final int INTENT_RESULT_CODE = 512;
    /**
     * Value of Message.what that marks an Alipay result, so mHandler can tell it apart from other
     * messages.
     */
    private static final int SDK_PAY_FLAG = 1;

    /**
     * Layout used by the base class to inflate this screen; the BindView fields above refer to
     * views in it.
     */
    @Override
    protected int getLayoutId() {
        return R.layout.activity_repaid_balance;
    }

    @Override
    protected void initView() {
        // Sets up WeChat, the amount grid and the selection listener. It reads text1, so initData
        // must already have filled that list, or get(0) below throws.
        setBlackStatusBar(false);
        // Registered here and unregistered in onDestroy, so onGetMessage receives MessageWrap
        // events only while this screen exists.
        EventBus.getDefault().register(this);
        initTitle();
        msgApi = WXAPIFactory.createWXAPI(RepaidBalanceActivity.this, APP_ID, false);
        msgApi.registerApp(APP_ID);
        // Hides the WeChat row when the client app is missing; the recharge branch checks again
        // before paying, because the row state alone does not stop a payment.
        if (!msgApi.isWXAppInstalled()) {
            wexin.setVisibility(View.GONE);
        }
        repaidRv.setHasFixedSize(true);
        // Three-column grid of amount tiles with a fixed size, so changes to the adapter do not
        // resize the RecyclerView.
        repaidRv.setLayoutManager(new GridLayoutManager(RepaidBalanceActivity.this, 3));
        repaidRv.addItemDecoration(new Decoration(this, 2, 8, "#FFFEFF"));
        adapter = new RepaidBalanceAdapter(RepaidBalanceActivity.this, text1);
        // The first configured amount is the default, so recharge works before any tile is tapped;
        // for example, config [10, 50, 100] starts money at 10.
        money = Double.parseDouble(text1.get(0).toString());
        repaidRv.setAdapter(adapter);
        adapter.setOnItemClickListener(new RepaidBalanceAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View itemView, int postion) {
                // Clears the check on every tile the adapter knows about, so exactly the tapped
                // tile ends up selected even if radioButton points at a recycled view.
                for (ImageView itemImg : adapter.getList()) {
                    itemImg.setSelected(false);
                }
                if (radioButton != null) {
                    radioButton.setSelected(false);
                    radioButton = itemView.findViewById(R.id.itme_repaid_img);
                    radioButton.setSelected(true);
                } else {
                    radioButton = itemView.findViewById(R.id.itme_repaid_img);
                    radioButton.setSelected(true);
                }
                // Switches the amount to the tapped tile; with [10, 50, 100], tapping position 2
                // sets money to 100.0.
                money = text1.get(postion).doubleValue();
                Log.e("TAG", "-------------111111" + TextUtil.getMoney(text1.get(postion).toString()));
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Creates the Braintree fragment from the server-issued client token and attaches four
     * listeners; only the nonce listener carries the payment forward, by calling payPal. It must
     * run before setupBraintreeAndStartExpressCheckout. If newInstance throws
     * InvalidArgumentException, mBraintreeFragment keeps its previous value.
     */
    private void initPaypal(String token) {
        try {
            mBraintreeFragment = BraintreeFragment.newInstance(this, token);
            // mBraintreeFragment is ready to use!
            mBraintreeFragment.addListener(new ConfigurationListener() {
                @Override
                public void onConfigurationFetched(final Configuration configuration) {
                    // Configuration events are only logged; payment does not wait for them.
                    Log.e("TAG", "**********configuration:" + configuration);
                }
            });
            mBraintreeFragment.addListener(new PaymentMethodNonceCreatedListener() {
                @Override
                public void onPaymentMethodNonceCreated(PaymentMethodNonce paymentMethodNonce) {
                    // Use the payment method nonce here
                    String nonce = paymentMethodNonce.getNonce();
                    Log.e("TAG", "**********nonce:" + nonce);
                    // Posts the nonce to the backend. The loading dialog that
                    // setupBraintreeAndStartExpressCheckout showed stays up until the callbacks in
                    // payPal cancel it.
                    payPal(nonce);
                    // The PayPal account details read below are neither stored nor sent anywhere.
                    if (paymentMethodNonce instanceof PayPalAccountNonce) {
                        PayPalAccountNonce payPalAccountNonce = (PayPalAccountNonce) paymentMethodNonce;

                        // Access additional information
                        payPalAccountNonce.getEmail();
                        payPalAccountNonce.getFirstName();
                        payPalAccountNonce.getLastName();
                        payPalAccountNonce.getPhone();

                        payPalAccountNonce.getBillingAddress();
                        payPalAccountNonce.getShippingAddress();
                    }
                }
            });
            mBraintreeFragment.addListener(new BraintreeCancelListener() {
                @Override
                public void onCancel(int requestCode) {
                    // Handle the event when a user cancels out of your checkout flow.
                    Log.e("TAG", "**********取消:");
                    // Backing out of the checkout counts as a failed payment, and the loading
                    // dialog that was shown when the checkout started is cancelled here.
                    showToast(getString(R.string.Payment_failure));
                    LoadingDialog.cancelDialogForLoading();
                }
            });
            mBraintreeFragment.addListener(new BraintreeErrorListener() {
                @Override
                public void onError(Exception error) {
                    // Handle errors
                    if (error instanceof ErrorWithResponse) {
                        // Only an error response that has an expirationMonth error under the
                        // creditCard field shows a message and hides the dialog; every other error
                        // takes no action in this listener.
                        ErrorWithResponse errorWithResponse = (ErrorWithResponse) error;
                        BraintreeError cardErrors = errorWithResponse.errorFor("creditCard");
                        if (cardErrors != null) {
                            BraintreeError expirationMonthError = cardErrors.errorFor("expirationMonth");
                            if (expirationMonthError != null) {
                                Log.e("TAG", "********" + expirationMonthError.getMessage());
                                showToast(expirationMonthError.getMessage());
                                LoadingDialog.cancelDialogForLoading();
                            }
                        }
                    }
                }
            });
        } catch (InvalidArgumentException e) {
            // There was an issue with your authorization string.
        }
    }

    /**
     * Second half of PayPal: sends the nonce and the unscaled amount (50.5 stays 50.5) to PAY. On
     * success it hides the dialog, refreshes the cached user and closes the screen. On a 401 it
     * wipes stored prefs and the push alias but does not open login; a 403 with a positive
     * server_time shows the restart dialog; any other HTTP error shows the server's message.
     */
    private void payPal(String nonce) {
        // Every request in this activity sends the same headers: app version, OS name and version,
        // model, device id, sign, the stored token passed through replaceBlank, and
        // Accept-Language, which falls back to zh-CN when no language preference is saved.
        // RxLife.asOnMain delivers results on the main thread and binds the subscription to this
        // activity's lifecycle.
        RxHttp.postJson(Api.PAY)
                .addHeader("version", SetUpUtil.getLocalVersion(this))
                .addHeader("os", "android")
                .addHeader("os-version", Build.VERSION.RELEASE)
                .addHeader("model", Build.MODEL)
                .addHeader("udid", Installation.getDeviceId(this))
                .addHeader("sign", MyApp.getSign(this))
                .addHeader("access-user-token", MyApp.replaceBlank(String.valueOf(SPUtils.get(this, "token", ""))))
                .addHeader("Accept-Language", PreferenceUtil.getString("language", "").isEmpty() ?
                        "zh-CN" : PreferenceUtil.getString("language", ""))
                .addHeader("content-type", "application/x-www-form-urlencoded")
                .add("pay_type", "PAYPAL")
                .add("amount", money)
                .add("payment_method_nonce", nonce)
                .asString()
                .timeout(30, TimeUnit.SECONDS)
                .as(RxLife.asOnMain(this))
                .subscribe(s -> {
                    // The dialog is cancelled before finish so it does not outlive the screen;
                    // getUser_2 is started first so the balance refresh is requested before the
                    // activity closes.
                    LoadingDialog.cancelDialogForLoading();
                    showToast(getString(R.string.Payment_successful));
                    getUser_2();
                    finish();
                    Log.e("TAG", "------------s:" + s);
                }, throwable -> {
                    LoadingDialog.cancelDialogForLoading();
                    // Only HTTP status failures are examined; timeouts and network errors just
                    // hide the dialog and are logged.
                    if (throwable instanceof HttpStatusCodeException) {
                        HttpStatusCodeException httpError = (HttpStatusCodeException) throwable;
                        String errorJson = httpError.getResult();
                        CodeBean codeBean = CodeBean.from(errorJson);
                        // A 401 means the session is no longer valid, so the stored preferences
                        // and the JPush alias with sequence 1 are cleared.
                        if (httpError.getStatusCode().equals("401")) {
                            showToast(getResources().getString(R.string.login_failure));
                            SPUtils.clear(this);
                            JPushInterface.deleteAlias(this, 1);
                        } else if (httpError.getStatusCode().equals("403") && codeBean.getServer_time() > 0) {
                            // Shown only for a 403 whose error body carries a positive
                            // server_time; confirming calls exit and then closes the dialog.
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
                            showToast(codeBean.getMessage());
                        }
                    }
                    Log.e("TAG", "------------throwable:" + throwable);
                });
    }

    /**
     * Sets the toolbar title text, a white colour and a size of 16.
     */
    private void initTitle() {
        title.setText(getString(R.string.recharge_balance));
        title.setTextColor(getResources().getColorStateList(R.color.backgroundWhite));
        title.setTextSize(16);
    }

    /**
     * Copies the configured amounts into a new list. If reading the config throws, the exception
     * is swallowed and text1 stays an empty list.
     */
    @Override
    protected void initData() {
        try {
            text1 = new ArrayList<>();
            text1.addAll(MyApp.getInstance().getConfigBean().getPay_amputy());
        } catch (Exception e) {

        }

    }

    /**
     * Channel rows only change which check image is visible. Recharge tests img1 to img5 in the
     * order Alipay, WeChat, saved card, bank, PayPal, so the first visible check decides the flow,
     * and with none visible the user is asked to pick a method. Every branch refuses an amount
     * that is zero or less.
     */
    @OnClick({R.id.back, R.id.pay, R.id.wexin, R.id.card1, R.id.card2, R.id.paypal, R.id.recharge})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                Log.e("TAG", "********这里11");
                finish();
                break;
            case R.id.pay:
                // Alipay row: show its check and hide the other four, so the recharge dispatch
                // sees exactly one visible image.
                img1.setVisibility(View.VISIBLE);
                img2.setVisibility(View.GONE);
                img3.setVisibility(View.GONE);
                img4.setVisibility(View.GONE);
                img5.setVisibility(View.GONE);
                break;
            case R.id.wexin:
                img1.setVisibility(View.GONE);
                img2.setVisibility(View.VISIBLE);
                img3.setVisibility(View.GONE);
                img4.setVisibility(View.GONE);
                img5.setVisibility(View.GONE);
                break;
            case R.id.paypal:
                img1.setVisibility(View.GONE);
                img2.setVisibility(View.GONE);
                img3.setVisibility(View.GONE);
                img4.setVisibility(View.GONE);
                img5.setVisibility(View.VISIBLE);
                break;
            case R.id.card1:
                img1.setVisibility(View.GONE);
                img2.setVisibility(View.GONE);
                img3.setVisibility(View.VISIBLE);
                img4.setVisibility(View.GONE);
                img5.setVisibility(View.GONE);
                break;
            case R.id.card2:
                img1.setVisibility(View.GONE);
                img2.setVisibility(View.GONE);
                img3.setVisibility(View.GONE);
                img4.setVisibility(View.VISIBLE);
                img5.setVisibility(View.GONE);
                break;
            // The dispatch below reads visibility rather than a stored value; if a new channel row
            // is added, its image must be hidden in every other case or it could shadow later
            // branches.
            case R.id.recharge:
                if (img1.getVisibility() == View.VISIBLE) {//支付宝支付
                    if (money > 0) {
                        payAlipay();
                    } else {
                        showToast(getString(R.string.Select_amount));
                    }
                } else if (img2.getVisibility() == View.VISIBLE) {//微信支付
                    if (money > 0) {
                        // Checks again at pay time whether WeChat is installed, because the row
                        // may have been shown when initView ran and the app removed afterwards.
                        if (!msgApi.isWXAppInstalled()) {
                            showToast(getString(R.string.wechat_is_not_installed));
                        } else {
                            payWechat();
                        }
                    } else {
                        showToast(getString(R.string.Select_amount));
                    }
                } else if (img3.getVisibility() == View.VISIBLE) {//银行卡
                    if (money > 0) {
                        // Saved-card path: fetches the user's cards. A non-empty list preselects
                        // the first card and opens the chooser; an empty list goes straight to the
                        // card entry screen with the amount as the string extra "myMoney", for
                        // example "50.5".
                        LoadingDialog.showDialogForLoading(this);
                        RxHttp.get(Api.CREDITCARD)
                                .addHeader("version", SetUpUtil.getLocalVersion(this))
                                .addHeader("os", "android")
                                .addHeader("os-version", Build.VERSION.RELEASE)
                                .addHeader("model", Build.MODEL)
                                .addHeader("udid", Installation.getDeviceId(this))
                                .addHeader("sign", MyApp.getSign(this))
                                .addHeader("access-user-token", MyApp.replaceBlank(String.valueOf(SPUtils.get(this, "token", ""))))
                                .addHeader("Accept-Language", PreferenceUtil.getString("language", "").isEmpty() ?
                                        "zh-CN" : PreferenceUtil.getString("language", ""))
                                .addHeader("content-type", "application/x-www-form-urlencoded")
                                .asClass(CreditCardBean.class)
                                .timeout(30, TimeUnit.SECONDS)//设置超时
                                .as(RxLife.asOnMain(this))
                                .subscribe(creditCardBean -> {
                                    LoadingDialog.cancelDialogForLoading();
                                    Log.e("TAG", "--------------creditCardBean:" + creditCardBean.toString());
                                    // The data field is decrypted with DesEcbUtil under
                                    // DepositField.KEY, and Gson then parses the plain JSON into a
                                    // list of card beans.
                                    contactList = new Gson().fromJson(DesEcbUtil.decodeValue(DepositField.KEY, creditCardBean.getData().toString()), new TypeToken<List<CreditCardBean.CardBean>>() {
                                    }.getType());
                                    if (contactList.size() > 0) {
                                        // Preselects the first card, so pressing confirm in the
                                        // chooser without tapping a row pays with it.
                                        card = contactList.get(0).getCard_no_unencrypted().toString();
                                        month = contactList.get(0).getExpiry_month();
                                        year = contactList.get(0).getExpiry_year();
                                        code = contactList.get(0).getSecurity_code();
                                        showPopupWindow(view, contactList);
                                    } else {
                                        // Request code 1 sends the card entry result into the
                                        // requestCode 1 branch of onActivityResult.
                                        startActivityForResult(new Intent(RepaidBalanceActivity.this, CardInformationActivity.class).putExtra("myMoney", "" + money), 1);
                                    }

                                }, throwable -> {
                                    LoadingDialog.cancelDialogForLoading();
                                    Log.e("TAG", "--------wheelView" + throwable);
                                    if (throwable instanceof HttpStatusCodeException) {
                                        HttpStatusCodeException httpError = (HttpStatusCodeException) throwable;
                                        String errorJson = httpError.getResult();
                                        CodeBean codeBean = CodeBean.from(errorJson);
                                        // In this handler the 403 case is checked before the 401
                                        // case; the two conditions cannot both hold, so their
                                        // order makes no difference. The 401 branch here also
                                        // opens the login screen.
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
                                            showToast(getResources().getString(R.string.login_failure));
                                            SPUtils.clear(this);
                                            JPushInterface.deleteAlias(this, 1);
                                            jumpLogin();
                                        } else {
                                            showToast(codeBean.getMessage());
                                        }
                                    }
                                });
                    } else {
                        showToast(getString(R.string.Select_amount));
                    }
                } else if (img4.getVisibility() == View.VISIBLE) {
                    if (money > 0) {
                        showPopupWindows(view);
                    } else {
                        showToast(getString(R.string.Select_amount));
                    }
                } else if (img5.getVisibility() == View.VISIBLE) {//PayPal
                    if (money > 0) {
                        postPaypal();
                    } else {
                        showToast(getString(R.string.Select_amount));
                    }
                } else {
                    showToast(getString(R.string.Choose_payment_method));
                }
                break;
        }
    }

    /**
     * First step of PayPal: asks the PAYPAL endpoint for a client token, then builds the Braintree
     * fragment and starts checkout. The dialog is cancelled when the token arrives and shown again
     * by setupBraintreeAndStartExpressCheckout. Its error handling matches payPal.
     */
    private void postPaypal() {
        LoadingDialog.showDialogForLoading(this);
        RxHttp.postJson(Api.PAYPAL)
                .addHeader("version", SetUpUtil.getLocalVersion(this))
                .addHeader("os", "android")
                .addHeader("os-version", Build.VERSION.RELEASE)
                .addHeader("model", Build.MODEL)
                .addHeader("udid", Installation.getDeviceId(this))
                .addHeader("sign", MyApp.getSign(this))
                .addHeader("access-user-token", MyApp.replaceBlank(String.valueOf(SPUtils.get(this, "token", ""))))
                .addHeader("Accept-Language", PreferenceUtil.getString("language", "").isEmpty() ?
                        "zh-CN" : PreferenceUtil.getString("language", ""))
                .addHeader("content-type", "application/x-www-form-urlencoded")
                .add("pay_type", "PAYPAL")
                .asClass(PayPalBean.class)
                .timeout(30, TimeUnit.SECONDS)
                .as(RxLife.asOnMain(this))
                .subscribe(payPalBean -> {
                    LoadingDialog.cancelDialogForLoading();
                    Log.e("TAG", "**********BEAN:" + String.valueOf(payPalBean));
                    // initPaypal must run before the checkout call, because that call needs the
                    // fragment it creates.
                    initPaypal(payPalBean.getData().getClient_token());
                    setupBraintreeAndStartExpressCheckout();
                }, throwable -> {
                    LoadingDialog.cancelDialogForLoading();
                    if (throwable instanceof HttpStatusCodeException) {
                        HttpStatusCodeException httpError = (HttpStatusCodeException) throwable;
                        String errorJson = httpError.getResult();
                        CodeBean codeBean = CodeBean.from(errorJson);
                        if (httpError.getStatusCode().equals("401")) {
                            showToast(getResources().getString(R.string.login_failure));
                            SPUtils.clear(this);
                            JPushInterface.deleteAlias(this, 1);
                        } else if (httpError.getStatusCode().equals("403") && codeBean.getServer_time() > 0) {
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
                            showToast(codeBean.getMessage());
                        }
                    }
                });
    }

    /**
     * Requests a one-time PayPal payment of money written as text (50.5 becomes "50.5") in THB
     * with sale intent. The outcome arrives through the listeners added in initPaypal, and nothing
     * is requested while the fragment is null.
     */
    public void setupBraintreeAndStartExpressCheckout() {
        Log.e("TAG", "********这里1122");
        LoadingDialog.showDialogForLoading(this);
        PayPalRequest request = new PayPalRequest(String.valueOf(money))
                .currencyCode("THB")
                .intent("sale");
        if (mBraintreeFragment != null) {
            PayPal.requestOneTimePayment(mBraintreeFragment, request);
        }
    }

    /**
     * 微信支付
     */
    private void payWechat() {
        // Asks PAY for a WeChat order for the amount in hundredths, for example 50.5 becomes 5050.
        // This screen stays open after sendReq; it closes when onGetMessage receives a MessageWrap
        // with code 0.
        LoadingDialog.showDialogForLoading(this);
        RxHttp.postJson(Api.PAY)
                .addHeader("version", SetUpUtil.getLocalVersion(this))
                .addHeader("os", "android")
                .addHeader("os-version", Build.VERSION.RELEASE)
                .addHeader("model", Build.MODEL)
                .addHeader("udid", Installation.getDeviceId(this))
                .addHeader("sign", MyApp.getSign(this))
                .addHeader("access-user-token", MyApp.replaceBlank(String.valueOf(SPUtils.get(this, "token", ""))))
                .addHeader("Accept-Language", PreferenceUtil.getString("language", "").isEmpty() ?
                        "zh-CN" : PreferenceUtil.getString("language", ""))
                .addHeader("content-type", "application/x-www-form-urlencoded")
                .add("pay_type", "WECHAT")
                .add("amount", Math.round(money * 100))
                .asClass(WechatPayBean.class)
                .timeout(30, TimeUnit.SECONDS)//设置超时
                .as(RxLife.asOnMain(this))
                .subscribe(wechatPayBean -> {
                    Log.e("TAG", "------------bean:" + String.valueOf(wechatPayBean));
                    LoadingDialog.cancelDialogForLoading();
                    // Copies the order fields returned by the server into the PayReq sent to the
                    // WeChat client; a response with null data shows nothing and leaves the screen
                    // as it was.
                    if (wechatPayBean.getData() != null) {
                        PayReq req = new PayReq();
                        req.appId = wechatPayBean.getData().getAppId();
                        req.partnerId = wechatPayBean.getData().getAppId();
                        req.prepayId = wechatPayBean.getData().getPrepay_id();
                        req.packageValue = wechatPayBean.getData().getPackageX();

                        req.nonceStr = wechatPayBean.getData().getNonceStr();
                        req.timeStamp = wechatPayBean.getData().getTimeStamp();
                        req.sign = "123456";
                        // 在支付之前，如果应用没有注册到微信，应该先调用IWXMsg.registerApp将应用注册到微信
                        msgApi.sendReq(req);
                    }
                }, throwable -> {
                    // Same error pattern as the other requests; here a 401 also opens the login
                    // screen.
                    LoadingDialog.cancelDialogForLoading();
                    Log.e("TAG", "------------throwable:" + throwable);
                    if (throwable instanceof HttpStatusCodeException) {
                        HttpStatusCodeException httpError = (HttpStatusCodeException) throwable;
                        String errorJson = httpError.getResult();
                        CodeBean codeBean = CodeBean.from(errorJson);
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
                            showToast(getResources().getString(R.string.login_failure));
                            SPUtils.clear(this);
                            JPushInterface.deleteAlias(this, 1);
                            jumpLogin();
                        } else {
                            showToast(codeBean.getMessage());
                        }
                    }
                });
    }

    /**
     * 支付宝支付
     */
    private void payAlipay() {
        // Asks PAY for an Alipay order string for the amount in hundredths and hands it to payV2,
        // which runs the SDK off the main thread and reports back through mHandler.
        LoadingDialog.showDialogForLoading(this);
        RxHttp.postJson(Api.PAY)
                .addHeader("version", SetUpUtil.getLocalVersion(this))
                .addHeader("os", "android")
                .addHeader("os-version", Build.VERSION.RELEASE)
                .addHeader("model", Build.MODEL)
                .addHeader("udid", Installation.getDeviceId(this))
                .addHeader("sign", MyApp.getSign(this))
                .addHeader("access-user-token", MyApp.replaceBlank(String.valueOf(SPUtils.get(this, "token", ""))))
                .addHeader("Accept-Language", PreferenceUtil.getString("language", "").isEmpty() ?
                        "zh-CN" : PreferenceUtil.getString("language", ""))
                .addHeader("content-type", "application/x-www-form-urlencoded")
                .add("pay_type", "ALIPAY")
                .add("amount", Math.round(money * 100))
                .asClass(AlipayBean.class)
                .timeout(30, TimeUnit.SECONDS)//设置超时
                .as(RxLife.asOnMain(this))
                .subscribe(alipayBean -> {
                    Log.e("TAG", "------------bean:" + String.valueOf(alipayBean));
                    LoadingDialog.cancelDialogForLoading();
                    // The dialog is cancelled before the Alipay sheet opens; the result is handled
                    // later by the SDK_PAY_FLAG case in mHandler.
                    payV2(alipayBean.getData().getOrder_str().toString());
                }, throwable -> {
                    LoadingDialog.cancelDialogForLoading();
                    Log.e("TAG", "------------throwable:" + throwable);
                    if (throwable instanceof HttpStatusCodeException) {
                        HttpStatusCodeException httpError = (HttpStatusCodeException) throwable;
                        String errorJson = httpError.getResult();
                        CodeBean codeBean = CodeBean.from(errorJson);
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
                            showToast(getResources().getString(R.string.login_failure));
                            SPUtils.clear(this);
                            JPushInterface.deleteAlias(this, 1);
                            jumpLogin();
                        } else {
                            showToast(codeBean.getMessage());
                        }
                    }
                });
    }

    /**
     * Bottom sheet for saved cards with two modes. In pay mode the adapter is built with false and
     * a row tap selects the card; in manage mode the adapter is built with true and a row tap
     * deletes that card. The mode is inferred from the text of choice_card: confirm_the_payment
     * means pay mode, anything else means manage mode.
     */
    private void showPopupWindow(View view, List<CreditCardBean.CardBean> cardBeans) {
        View contentView = getLayoutInflater().inflate(R.layout.popudowind_choice_card, null);
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        //获取控件
        TextView card1, card2, choice_card, manage_card;
        ImageView choice_card_img;
        RecyclerView choice_card_rv;
        card1 = contentView.findViewById(R.id.choice_card_tv1);
        card2 = contentView.findViewById(R.id.choice_card_tv2);
        choice_card = contentView.findViewById(R.id.choice_card_tv);
        manage_card = contentView.findViewById(R.id.manage_card);
        choice_card_img = contentView.findViewById(R.id.choice_card_img);
        choice_card_rv = contentView.findViewById(R.id.choice_card_rv);
        // A vertical list, one row per saved card.
        choice_card_rv.setLayoutManager(new LinearLayoutManager(RepaidBalanceActivity.this, LinearLayoutManager.VERTICAL, false));
        choice_card.setText(getString(R.string.confirm_the_payment));
        //添加数据
        adapder = new CardAdapder(RepaidBalanceActivity.this, cardBeans, false);
        choice_card_rv.setAdapter(adapder);
        adapder.setOnItemClickListener(new CardAdapder.OnItemClickListener() {
            @Override
            public void onItemClick(View itemView, int postion) {
                // Hides every row's tick before showing the tapped one, so only one card looks
                // selected.
                for (ImageView itemImg : adapder.getList()) {
                    itemImg.setVisibility(View.GONE);
                }
                if (imageView != null) {
                    imageView.setVisibility(View.GONE);
                    imageView = itemView.findViewById(R.id.item_card_img);
                    imageView.setVisibility(View.VISIBLE);
                } else {
                    imageView = itemView.findViewById(R.id.item_card_img);
                    imageView.setVisibility(View.VISIBLE);
                }
                // Takes the details for the tapped row; these fields are what getPAY later sends
                // on to pay2c2p.
                card = cardBeans.get(postion).getCard_no_unencrypted().toString();
                month = cardBeans.get(postion).getExpiry_month();
                year = cardBeans.get(postion).getExpiry_year();
                code = cardBeans.get(postion).getSecurity_code();
            }
        });
        //添加监听
        View.OnClickListener listener = v -> {
            // A single listener serves the add-card text, the manage text, the confirm/back text
            // and the close image, and tells them apart by view id.
            switch (v.getId()) {
                case R.id.choice_card_tv1:
                    // Adding a new card uses request code 1, the same code as the other card
                    // screens, so its result is handled by the same branch of onActivityResult.
                    startActivityForResult(new Intent(RepaidBalanceActivity.this, CardInformationActivity.class).putExtra("myMoney", "" + money), 1);
                    popupWindow.dismiss();
                    break;
                case R.id.choice_card_tv2:
                    // Switches to manage mode: hides the header controls, relabels confirm as
                    // back, and installs a delete-on-tap adapter over contactList.
                    choice_card_img.setVisibility(View.GONE);
                    card1.setVisibility(View.GONE);
                    card2.setVisibility(View.GONE);
                    manage_card.setText(getString(R.string.Manage_bank_cards));
                    choice_card.setText(getString(R.string.back));
                    adapder = new CardAdapder(RepaidBalanceActivity.this, contactList, true);
                    choice_card_rv.setAdapter(adapder);
                    adapder.setOnItemClickListener(new CardAdapder.OnItemClickListener() {
                        @Override
                        public void onItemClick(View view, int i) {
                            LoadingDialog.showDialogForLoading(RepaidBalanceActivity.this);
                            Log.e("TAG", "--------------点击了:" + i);
                            // Deletes the tapped card by appending its id to the CREDITCARD path.
                            RxHttp.deleteJson(Api.CREDITCARD + "/" + contactList.get(i).getId())
                                    .addHeader("version", SetUpUtil.getLocalVersion(RepaidBalanceActivity.this))
                                    .addHeader("os", "android")
                                    .addHeader("os-version", Build.VERSION.RELEASE)
                                    .addHeader("model", Build.MODEL)
                                    .addHeader("udid", Installation.getDeviceId(RepaidBalanceActivity.this))
                                    .addHeader("sign", MyApp.getSign(RepaidBalanceActivity.this))
                                    .addHeader("access-user-token", MyApp.replaceBlank(String.valueOf(SPUtils.get(RepaidBalanceActivity.this, "token", ""))))
                                    .addHeader("Accept-Language", PreferenceUtil.getString("language", "").isEmpty() ?
                                            "zh-CN" : PreferenceUtil.getString("language", ""))
                                    .addHeader("content-type", "application/x-www-form-urlencoded")
                                    .asString()
                                    .timeout(30, TimeUnit.SECONDS)//设置超时
                                    .as(RxLife.asOnMain(RepaidBalanceActivity.this))
                                    .subscribe(s -> {
                                        LoadingDialog.cancelDialogForLoading();
                                        Log.e("TAG", "--------------s" + s);
                                        // Removes the card from the shared list only after the
                                        // server confirms, so the position i still matches the
                                        // list the adapter is showing.
                                        contactList.remove(i);
                                        Log.e("TAG", "--------------contactList：" + contactList.size());
                                        // Notifies the removal, then refreshes the first row's
                                        // position for the new list size.
                                        adapder.notifyItemRemoved(i);
                                        adapder.notifyItemChanged(0, contactList.size());
                                    }, throwable -> {
                                        Log.e("TAG", "--------------throwable" + throwable.getMessage());
                                        LoadingDialog.cancelDialogForLoading();
                                        if (throwable instanceof HttpStatusCodeException) {
                                            HttpStatusCodeException httpError = (HttpStatusCodeException) throwable;
                                            String errorJson = httpError.getResult();
                                            CodeBean codeBean = CodeBean.from(errorJson);
                                            if (httpError.getStatusCode().equals("401")) {
                                                showToast(getResources().getString(R.string.login_failure));
                                                SPUtils.clear(RepaidBalanceActivity.this);
                                                JPushInterface.deleteAlias(RepaidBalanceActivity.this, 1);
                                                jumpLogin();
                                            } else if (httpError.getStatusCode().equals("403") && codeBean.getServer_time() > 0) {
                                                RestartDialog dialog = new RestartDialog(RepaidBalanceActivity.this);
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
                    });
                    break;
                // The close image just dismisses; the dismiss listener set below restores full
                // window brightness.
                case R.id.choice_card_img:
                    popupWindow.dismiss();
                    break;
                case R.id.choice_card_tv:
                    // Pay mode: pay only when a card, a positive month and year, a security code,
                    // a positive amount and a non-empty list are all present; otherwise open card
                    // entry. For example, after every card has been deleted the list is empty, so
                    // confirm leads to card entry even though the old card fields are still set.
                    if (choice_card.getText().equals(getString(R.string.confirm_the_payment))) {//点击支付
                        Log.e("TAG", "-----------****" + month);
                        Log.e("TAG", "-----------****" + year);
                        Log.e("TAG", "-----------****" + money);
                        if (card != null && month > 0 && year > 0 && code != null && money > 0 && contactList.size() != 0) {
                            // getPAY only subscribes and returns at once, so the dialog shown next
                            // is up before the response arrives; the pay2c2p callbacks or the
                            // getPAY error path later cancel it.
                            getPAY(money);
                            LoadingDialog.showDialogForLoading(RepaidBalanceActivity.this);
                            popupWindow.dismiss();
                        } else {
                            startActivityForResult(new Intent(RepaidBalanceActivity.this, CardInformationActivity.class).putExtra("myMoney", "" + money), 1);
                            popupWindow.dismiss();
                        }
                    } else {//点击返回
                        // Back from manage mode: restores the pay-mode header and fetches the
                        // cards again, so deletions made in manage mode are reflected in the list.
                        choice_card_img.setVisibility(View.VISIBLE);
                        card1.setVisibility(View.VISIBLE);
                        card2.setVisibility(View.VISIBLE);
                        choice_card.setText(getString(R.string.confirm_the_payment));
                        manage_card.setText(getString(R.string.Please_select_bank));
                        RxHttp.get(Api.CREDITCARD)
                                .addHeader("version", SetUpUtil.getLocalVersion(RepaidBalanceActivity.this))
                                .addHeader("os", "android")
                                .addHeader("os-version", Build.VERSION.RELEASE)
                                .addHeader("model", Build.MODEL)
                                .addHeader("udid", Installation.getDeviceId(RepaidBalanceActivity.this))
                                .addHeader("sign", MyApp.getSign(RepaidBalanceActivity.this))
                                .addHeader("access-user-token", MyApp.replaceBlank(String.valueOf(SPUtils.get(RepaidBalanceActivity.this, "token", ""))))
                                .addHeader("Accept-Language", PreferenceUtil.getString("language", "").isEmpty() ?
                                        "zh-CN" : PreferenceUtil.getString("language", ""))
                                .addHeader("content-type", "application/x-www-form-urlencoded")
                                .asClass(CreditCardBean.class)
                                .timeout(30, TimeUnit.SECONDS)//设置超时
                                .as(RxLife.asOnMain(RepaidBalanceActivity.this))
                                .subscribe(creditCardBean -> {
                                    Log.e("TAG", "--------------creditCardBean:" + creditCardBean.toString());
                                    contactList = new Gson().fromJson(DesEcbUtil.decodeValue(DepositField.KEY, creditCardBean.getData().toString()), new TypeToken<List<CreditCardBean.CardBean>>() {
                                    }.getType());
                                    // If cards remain, the first one is preselected again, as on
                                    // first open; with an empty list the previous card fields are
                                    // kept.
                                    if (contactList.size() > 0) {
                                        choice_card.setText(getString(R.string.confirm_the_payment));
                                        card = contactList.get(0).getCard_no_unencrypted().toString();
                                        month = contactList.get(0).getExpiry_month();
                                        year = contactList.get(0).getExpiry_year();
                                        code = contactList.get(0).getSecurity_code();
                                    }
                                    // Rebuilds the pay-mode adapter over the new list; its row
                                    // listener reads contactList rather than the original
                                    // argument, which may no longer match after deletions.
                                    adapder = new CardAdapder(RepaidBalanceActivity.this, contactList, false);
                                    choice_card_rv.setAdapter(adapder);
                                    adapder.setOnItemClickListener(new CardAdapder.OnItemClickListener() {
                                        @Override
                                        public void onItemClick(View itemView, int postion) {
                                            for (ImageView itemImg : adapder.getList()) {
                                                itemImg.setVisibility(View.GONE);
                                            }
                                            if (imageView != null) {
                                                imageView.setVisibility(View.GONE);
                                                imageView = itemView.findViewById(R.id.item_card_img);
                                                imageView.setVisibility(View.VISIBLE);
                                            } else {
                                                imageView = itemView.findViewById(R.id.item_card_img);
                                                imageView.setVisibility(View.VISIBLE);
                                            }
                                            card = contactList.get(postion).getCard_no_unencrypted().toString();
                                            month = contactList.get(postion).getExpiry_month();
                                            year = contactList.get(postion).getExpiry_year();
                                            code = contactList.get(postion).getSecurity_code();
                                        }
                                    });
                                    Log.e("TAG", "--------------creditCardBean222:" + contactList.size());
                                }, throwable -> {
                                    if (throwable instanceof HttpStatusCodeException) {
                                        HttpStatusCodeException httpError = (HttpStatusCodeException) throwable;
                                        String errorJson = httpError.getResult();
                                        CodeBean codeBean = CodeBean.from(errorJson);
                                        if (httpError.getStatusCode().equals("401")) {
                                            showToast(getResources().getString(R.string.login_failure));
                                            SPUtils.clear(RepaidBalanceActivity.this);
                                            JPushInterface.deleteAlias(RepaidBalanceActivity.this, 1);
                                            jumpLogin();
                                            // Here a 401 also closes this screen after opening
                                            // login.
                                            finish();
                                        } else if (httpError.getStatusCode().equals("403") && codeBean.getServer_time() > 0) {
                                            RestartDialog dialog = new RestartDialog(RepaidBalanceActivity.this);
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
                    break;
            }
        };
        card1.setOnClickListener(listener);
        card2.setOnClickListener(listener);
        choice_card.setOnClickListener(listener);
        choice_card_img.setOnClickListener(listener);

        // Focusable so the popup takes touches; the ColorDrawable background together with
        // outside-touchable lets a tap outside the popup dismiss it.
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable());
        // 设置点击窗口外边窗口消失
        popupWindow.setOutsideTouchable(true);
        //显示PopupWindow
        popupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
        // Every way of dismissing the popup restores alpha 1 through this listener, balancing the
        // 0.7 set just below.
        popupWindow.setOnDismissListener(() -> setAlpha(1f, RepaidBalanceActivity.this));
        setAlpha(0.7f, RepaidBalanceActivity.this);
    }

    /**
     * Changes the alpha of the whole activity window; it is used with 0.7 to dim the screen behind
     * a popup and with 1 to restore it.
     */
    private static void setAlpha(float alpha, Activity context) {
        WindowManager.LayoutParams attributes = context.getWindow().getAttributes();
        attributes.alpha = alpha;
        context.getWindow().setAttributes(attributes);
    }

    /**
     * Bank picker: a wheel listing the names in the config pay_list from index 3 onward.
     * Confirming opens the cash payment page for the chosen bank in a web view and closes the
     * picker.
     */
    private void showPopupWindows(View view) {
        View contentView = getLayoutInflater().inflate(R.layout.popupwindow_language, null);
        popupWindows = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        WheelView wheelView = contentView.findViewById(R.id.wheelview);
        ImageView language_iv;
        TextView language_tv;
        language_iv = contentView.findViewById(R.id.language_iv);
        language_tv = contentView.findViewById(R.id.language_tv);
        TextView language_textView = contentView.findViewById(R.id.text1);
        // The popup layout is shared with the language picker, so its heading is replaced with the
        // bank prompt.
        language_textView.setText(R.string.Please_select_a_bank);
        //添加监听
        View.OnClickListener listener = v -> {
            switch (v.getId()) {
                case R.id.language_iv:
                    dismissPopupWindow();
                    break;
                case R.id.language_tv:
                    Log.e("TAG", "--------" + wheelView.getSelectedItemData());
                    Log.e("TAG", "--------" + wheelView.getSelectedItemPosition());
                    // Maps the wheel position back to pay_list: position 0 is pay_list[3], so with
                    // a pay_list of size 6 the wheel shows three banks and position 2 gives index
                    // 5.
                    payListIndex = wheelView.getSelectedItemPosition() + 3;
                    Log.e("TAG", "--------" + MyApp.getInstance().getConfigBean().getPay_list().get(payListIndex).getCode_name());
                    // The URL carries the user id from the cached user, the amount in hundredths
                    // (50.5 becomes 5050) and the bank's code_name.
                    jumpWebViewForResult(Api.RECHARGE_URL + "api/v1/cashPay?id="
                            + MyApp.getInstance().getUserBeanData().getId()
                            + "&amount=" + Math.round(money * 100) + "&bank=" + MyApp.getInstance().getConfigBean().getPay_list().get(payListIndex).getCode_name(), getString(R.string.Payment_by_savings_card_tai), INTENT_RESULT_CODE);
                    dismissPopupWindow();
                    break;
            }
        };
        language_iv.setOnClickListener(listener);
        language_tv.setOnClickListener(listener);

        // The loop starts at 3 to match the +3 offset above; a pay_list of size 3 or less gives an
        // empty wheel.
        List data = new ArrayList(1);
        for (int i = 3; i < MyApp.getInstance().getConfigBean().getPay_list().size(); i++) {
            data.add(MyApp.getInstance().getConfigBean().getPay_list().get(i).getName());
        }
        wheelView.setData(data);
        wheelView.setTextSize(14, true);
        wheelView.setDrawSelectedRect(true);
        wheelView.setSelectedRectColorRes(R.color.wheel_background);
        wheelView.setNormalItemTextColorRes(R.color.wheel_text);
        wheelView.setSelectedItemTextColorRes(R.color.all_black);
        wheelView.setLineSpacing(15,true);
        wheelView.setCyclic(false);
        // Starts at the first listed bank with five rows visible and no wrap-around, so positions
        // stay within 0 to data.size() - 1.
        wheelView.setSelectedItemPosition(0);
        wheelView.setVisibleItems(5);

        popupWindows.setFocusable(true);
        popupWindows.setBackgroundDrawable(new ColorDrawable());
        // 设置点击窗口外边窗口消失
        popupWindows.setOutsideTouchable(true);
        //显示PopupWindow
        popupWindows.showAtLocation(view, Gravity.BOTTOM, 0, 0);
        popupWindows.setOnDismissListener(() -> setAlpha(1f, RepaidBalanceActivity.this));
        setAlpha(0.7f, RepaidBalanceActivity.this);
    }

    /**
     * Only valid after showPopupWindows has created popupWindows.
     */
    private void dismissPopupWindow() {
        popupWindows.dismiss();
    }

    /**
     * The parameter hides the money field. This method asks PAY for a 2c2p payment token for the
     * amount in hundredths, then passes the token and the selected card fields to pay2c2p. Success
     * does not cancel the loading dialog; the pay2c2p callbacks do.
     */
    private void getPAY(double money) {
        RxHttp.postJson(Api.PAY)
                .addHeader("version", SetUpUtil.getLocalVersion(this))
                .addHeader("os", "android")
                .addHeader("os-version", Build.VERSION.RELEASE)
                .addHeader("model", Build.MODEL)
                .addHeader("udid", Installation.getDeviceId(this))
                .addHeader("sign", MyApp.getSign(this))
                .addHeader("access-user-token", MyApp.replaceBlank(String.valueOf(SPUtils.get(this, "token", ""))))
                .addHeader("Accept-Language", PreferenceUtil.getString("language", "").isEmpty() ?
                        "zh-CN" : PreferenceUtil.getString("language", ""))
                .addHeader("content-type", "application/x-www-form-urlencoded")
                .add("pay_type", "2c2p")
                .add("amount", Math.round(money * 100))
                .asClass(PayBean.class)
                .timeout(30, TimeUnit.SECONDS)//设置超时
                .as(RxLife.asOnMain(this))
                .subscribe(payBean -> {
                    Log.e("TAG", "------------bean:" + String.valueOf(payBean));
                    // The card fields are read when the response arrives, not when getPAY was
                    // called, so a row tapped in between would change which card is charged.
                    pay2c2p(payBean.getData().getPayment_token(), card, month, year, code);
                }, throwable -> {
                    LoadingDialog.cancelDialogForLoading();
                    Log.e("TAG", "------------throwable:" + throwable);
                    if (throwable instanceof HttpStatusCodeException) {
                        HttpStatusCodeException httpError = (HttpStatusCodeException) throwable;
                        String errorJson = httpError.getResult();
                        CodeBean codeBean = CodeBean.from(errorJson);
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
                            showToast(getResources().getString(R.string.login_failure));
                            SPUtils.clear(this);
                            JPushInterface.deleteAlias(this, 1);
                            jumpLogin();
                            finish();
                        } else {
                            showToast(codeBean.getMessage());
                        }
                    }
                });
    }

    /**
     * Builds a card payment from the given details, wraps it in a transaction request with the
     * server token, and hands it to the 2c2p SDK. Response code "1000" opens the returned redirect
     * URL in WebPayActivity with request code 1; "2000" confirms the transaction through getQuery;
     * any other code shows the SDK's description.
     */
    private void pay2c2p(String payment_token, String card, int month, int year, String code) {
        CreditCardPayment creditCardPayment =
                new CreditCardPaymentBuilder(card)
                        .setExpiryMonth(month)
                        .setExpiryYear(year)
                        .setSecurityCode(code)
                        .build();
        TransactionRequest request =
                new TransactionRequestBuilder(payment_token)
                        .withCreditCardPayment(creditCardPayment)
                        .build();
        PGWSDK.getInstance().proceedTransaction(request, new TransactionResultCallback() {
            @Override
            public void onResponse(TransactionResultResponse transactionResultResponse) {
                LoadingDialog.cancelDialogForLoading();
                // The redirect page reports back through onActivityResult: result code 3 with
                // extra "result" set to "1" and a transactionID leads to getQuery.
                if (transactionResultResponse.getResponseCode().equals("1000")) {
                    String redirectUrl = transactionResultResponse.getRedirectUrl();
                    Log.e("TAG", "-------------redirectUrl:" + redirectUrl);
                    Intent intent = new Intent(RepaidBalanceActivity.this, WebPayActivity.class);
                    intent.putExtra("url", redirectUrl);
                    intent.putExtra("title", getString(R.string.Credit_Cards_Accepted));
                    startActivityForResult(intent, 1);
                    Log.e("TAG", "-------------这里:");
                } else if (transactionResultResponse.getResponseCode().equals("2000")) {
                    String transactionID = transactionResultResponse.getTransactionID();
                    // The dialog was already cancelled at the top of onResponse, so getQuery runs
                    // without one, and its own callbacks cancel it again.
                    getQuery(transactionID);
                    Log.e("TAG", "-------------transactionID:" + transactionID);
                } else {
                    Log.e("TAG", "-------------response:" + transactionResultResponse.getResponseCode());
                    Log.e("TAG", "-------------response:" + transactionResultResponse.getResponseDescription());
                    showToast(transactionResultResponse.getResponseDescription());
                    LoadingDialog.cancelDialogForLoading();
                }
            }

            @Override
            public void onFailure(Throwable error) {
                Log.e("TAG", "-------------error:" + error);
                // SDK failures show the throwable's message; the screen stays open so the user can
                // retry.
                showToast(error.getMessage());
                LoadingDialog.cancelDialogForLoading();
            }
        });
    }


    /**
     * Request code 1 with result code 3 reads the "result" extra: "1" confirms the payment through
     * getQuery with the "transactionID" extra, "2" shows a failure toast, and other values are
     * ignored. Separately, result code 512 always closes the screen, whatever the request code.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 1 && resultCode == 3) {
            switch (data.getStringExtra("result")) {
                case "1":
                    Log.e("TAG", "-----------------sssss");
                    getQuery(data.getStringExtra("transactionID"));
                    break;
                case "2":
                    Log.e("TAG", "-----------------ssssssssss");
                    showToast(getString(R.string.Payment_failure));
                    break;
                default:
                    break;
            }
        }
        if (resultCode == INTENT_RESULT_CODE) {
            finish();
        }
    }

    /**
     * Reloads the current user and caches it in MyApp after decrypting the data field with the
     * same key as the card list. It runs in onStart and after each successful payment, so other
     * screens see the new balance. A 403 offers a restart, a 401 logs out, opens login and closes
     * this screen, and other HTTP errors are ignored.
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
                .addHeader("Accept-Language", PreferenceUtil.getString("language", "").isEmpty() ?
                        "zh-CN" : PreferenceUtil.getString("language", ""))
                .addHeader("content-type", "application/x-www-form-urlencoded")
                .asClass(UserBean.class)
                .timeout(30, TimeUnit.SECONDS)//设置超时
                .as(RxLife.asOnMain(this))
                .subscribe(userBean -> {
                    UserBean.UserBeanData userBeanData = new Gson().fromJson(DesEcbUtil.decodeValue(DepositField.KEY, userBean.getData().toString()), UserBean.UserBeanData.class);
                    MyApp.getInstance().setUserBeanData(userBeanData);
                    Log.e("TAG", "--------------User :" + userBean.getData().toString());
                    Log.e("TAG", "--------------userBeanData :" + userBeanData);
                }, throwable -> {
                    Log.e("TAG", "--------------" + throwable.toString());
                    if (throwable instanceof HttpStatusCodeException) {
                        HttpStatusCodeException httpError = (HttpStatusCodeException) throwable;
                        String errorJson = httpError.getResult();
                        CodeBean codeBean = CodeBean.from(errorJson);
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
                            showToast(getResources().getString(R.string.login_failure));
                            SPUtils.clear(this);
                            JPushInterface.deleteAlias(this, 1);
                            jumpLogin();
                            finish();
                        }
                    }
                });
    }

    /**
     * Delivered on the main thread because of ThreadMode.MAIN; code 0 refreshes the user and
     * closes the screen, and any other code is only logged.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetMessage(MessageWrap event) {
        Log.e("TAG", "-----------微信成功" + event.message);
        if (event.code == 0) {
            getUser_2();
            finish();
        }
    }

    /**
     * Refreshes the user each time the screen becomes visible and attaches a layout listener that
     * sizes navigatePlaceholder. A new listener is added on every onStart.
     */
    @Override
    protected void onStart() {
        super.onStart();
        getUser_2();
        RepaidBalanceActivity activity = RepaidBalanceActivity.this;
        //如果有虚拟按键,监听整个界面大小变化
        activity.getWindow().getDecorView().addOnLayoutChangeListener((v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) -> {//当界面大小发生变化,获取可见视图大小,底部的坐标减去获取的底部坐标,是则显示虚拟按键,不是则隐藏
            // Compares the bottom of the visible display frame with the decor view's bottom: when
            // the frame reaches at least as low as the view, the placeholder height becomes 0;
            // otherwise it becomes the navigation bar height.
            Rect rect = new Rect();
            activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
            //因为获取ora 界面变化时,有时为0
            if (bottom != 0 && oldBottom != 0 && rect.bottom - bottom >= 0) {
                ViewGroup.LayoutParams layoutParams = activity.navigatePlaceholder.getLayoutParams();
                layoutParams.height = 0;
                // Layout params are set only when the height changes, because setting them
                // requests a new layout, which would call this listener again.
                if (activity.navigatePlaceholder.getHeight() != layoutParams.height) activity.navigatePlaceholder.setLayoutParams(layoutParams);
            } else {
                ViewGroup.LayoutParams layoutParams = activity.navigatePlaceholder.getLayoutParams();
                layoutParams.height = ScreenUtils.getNavigationBarHeight(activity);
                if (activity.navigatePlaceholder.getHeight() != layoutParams.height) activity.navigatePlaceholder.setLayoutParams(layoutParams);
            }
        });

    }

    /**
     * Created during field initialisation with no explicit Looper, so it is bound to the thread
     * that builds the activity, the main thread. payV2's worker thread posts the Alipay result
     * here so the toast and finish run on the UI thread.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    /**
                     * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    payResult.getResult();// 同步返回需要验证的信息
                    // Wraps the raw result map from the SDK; only resultStatus decides the branch
                    // below.
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                //现在就可以拿数据了
                                getUser_2();
                                finish();
                            }
                        }, 1500);
                        // Any status other than "9000", including a pending one, shows the failure
                        // toast and leaves the screen open.
                        showToast(getString(R.string.Payment_successful));
                    } else {
                        // 判断resultStatus 为非"9000"则代表可能支付失败
                        // "8000"代表支付结果因为支付渠道原因或者系统原因还在等待支付结果确认，最终交易是否成功以服务端异步通知为准（小概率状态）
                        showToast(getString(R.string.Payment_failure));
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };

    /**
     * PayTask.payV2 blocks until the Alipay flow ends, so it runs on a new thread, and the result
     * map travels to mHandler as msg.obj tagged with SDK_PAY_FLAG.
     */
    public void payV2(final String orderInfo) {
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(RepaidBalanceActivity.this);
                Map<String, String> result = alipay.payV2(orderInfo, true);
                Log.i("msp", result.toString());

                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };
        // 必须异步调用
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * Looks up a 2c2p transaction by id after the SDK or the redirect page reports completion.
     * Resp_code "000" shows success, refreshes the user and closes; any other code shows respDesc
     * and keeps the screen open. Among HTTP errors only 403 with a positive server_time is singled
     * out; everything else, including 401, shows the server's message.
     */
    private void getQuery(String transactionID) {
        RxHttp.get(Api.QUERYTRANSACTIONID + "/" + transactionID)
                .addHeader("version", SetUpUtil.getLocalVersion(this))
                .addHeader("os", "android")
                .addHeader("os-version", Build.VERSION.RELEASE)
                .addHeader("model", Build.MODEL)
                .addHeader("udid", Installation.getDeviceId(this))
                .addHeader("sign", MyApp.getSign(this))
                .addHeader("access-user-token", MyApp.replaceBlank(String.valueOf(SPUtils.get(this, "token", ""))))
                .addHeader("Accept-Language", PreferenceUtil.getString("language", "").isEmpty() ?
                        "zh-CN" : PreferenceUtil.getString("language", ""))
                .addHeader("content-type", "application/x-www-form-urlencoded")
                .asClass(QueryBean.class)
                .timeout(30, TimeUnit.SECONDS)//设置超时
                .as(RxLife.asOnMain(this))
                .subscribe(queryBean -> {
                    Log.e("TAG", "-----------queryBean:" + queryBean.toString());
                    // Both outcomes cancel the loading dialog, which may already be closed when
                    // this is reached from onActivityResult.
                    if (queryBean.getData().getResp_code().equals("000")) {//成功
                        LoadingDialog.cancelDialogForLoading();
                        showToast(getString(R.string.Payment_successful));
                        getUser_2();
                        finish();
                    } else {//失败status
                        LoadingDialog.cancelDialogForLoading();
                        showToast(queryBean.getData().getRespDesc());
                    }
                }, throwable -> {
                    LoadingDialog.cancelDialogForLoading();
                    if (throwable instanceof HttpStatusCodeException) {
                        HttpStatusCodeException httpError = (HttpStatusCodeException) throwable;
                        String errorJson = httpError.getResult();
                        CodeBean codeBean = CodeBean.from(errorJson);
                        if (httpError.getStatusCode().equals("403") && codeBean.getServer_time() > 0) {
                            RestartDialog dialog = new RestartDialog(RepaidBalanceActivity.this);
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
}
