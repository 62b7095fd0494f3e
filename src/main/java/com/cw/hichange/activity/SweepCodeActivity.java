/*
 * Drives the screen shown after a cabinet code is scanned: it loads the user and the cabinet, then
 * either rents a power bank from the balance or first tops the balance up. onStart calls
 * getUser_2, which decrypts the user record, stores it in MyApp and then calls getCabinet.
 * getCabinet compares the balance with the deposit, sets isBalance and money, and lays out the
 * rent view or the recharge view. A sweep_code click then calls getOrder, or it starts the payment
 * picked by whichever of img1 to img5 is visible. On success, each payment path ends in another
 * getUser_2, so a balance that now covers the deposit flips the screen to rent mode.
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
import com.cw.hichange.app.MyApp;
import com.cw.hichange.base.BaseActivity;
import com.cw.hichange.bean.AlipayBean;
import com.cw.hichange.bean.CabinetBean;
import com.cw.hichange.bean.CodeBean;
import com.cw.hichange.bean.CreditCardBean;
import com.cw.hichange.bean.PayBean;
import com.cw.hichange.bean.PayPalBean;
import com.cw.hichange.bean.QueryBean;
import com.cw.hichange.bean.ScanBean;
import com.cw.hichange.bean.UserBean;
import com.cw.hichange.bean.WechatPayBean;
import com.cw.hichange.config.DepositField;
import com.cw.hichange.dialog.LoadingDialog;
import com.cw.hichange.dialog.MianDialog;
import com.cw.hichange.dialog.RestartDialog;
import com.cw.hichange.network.Api;
import com.cw.hichange.utils.DesEcbUtil;
import com.cw.hichange.utils.Installation;
import com.cw.hichange.utils.LocalManageUtil;
import com.cw.hichange.utils.PreferenceUtil;
import com.cw.hichange.utils.SPUtils;
import com.cw.hichange.utils.ScreenUtils;
import com.cw.hichange.utils.SetUpUtil;
import com.cw.hichange.web.WebPayActivity;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.rxjava.rxlife.RxLife;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.zyyoona7.wheel.WheelView;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rxhttp.wrapper.exception.HttpStatusCodeException;
import rxhttp.wrapper.param.RxHttp;

public class SweepCodeActivity extends BaseActivity {

    /**
     * WeChat app id. initView passes it to WXAPIFactory.createWXAPI and registerApp, and every
     * WeChat payment request goes through the msgApi built from it.
     */
    public static final String APP_ID = "YOUR_WECHAT_APP_ID";

    @BindView(R.id.sweep_code_tv1)
    TextView sweepCodeTv1;
    @BindView(R.id.sweep_code_tv2)
    TextView sweepCodeTv2;
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.navigate_placeholder)
    View navigatePlaceholder;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.title_rl)
    RelativeLayout titleRl;
    @BindView(R.id.sweep_code_tv8)
    TextView sweepCodeTv8;
    @BindView(R.id.sweep_code_ll4)
    RelativeLayout sweepCodeLl4;
    @BindView(R.id.tv_need)
    TextView tvNeed;
    @BindView(R.id.sweep_code)
    RelativeLayout sweepCode;
    @BindView(R.id.sweep_code_tv)
    TextView sweepCodeTv;
    @BindView(R.id.sweep_code_text)
    TextView sweepCodeText;
    @BindView(R.id.sweep_code_ll)
    LinearLayout sweepCodeLl;
    @BindView(R.id.pay_ll)
    LinearLayout payLl;
    @BindView(R.id.sweep_code_tv3)
    TextView sweepCodeTv3;
    @BindView(R.id.sweep_code_tv4)
    TextView sweepCodeTv4;
    @BindView(R.id.sweep_code_ll2)
    LinearLayout sweepCodeLl2;
    @BindView(R.id.sweep_code_tv5)
    TextView sweepCodeTv5;
    @BindView(R.id.wexin)
    RelativeLayout wexin;
    @BindView(R.id.pay)
    RelativeLayout pay;
    @BindView(R.id.card1)
    RelativeLayout card1;
    @BindView(R.id.card2)
    RelativeLayout card2;

    @BindView(R.id.sweep_code_tv6)
    TextView sweepCodeTv6;
    @BindView(R.id.sweep_code_ll3)
    RelativeLayout sweepCodeLl3;
    @BindView(R.id.sweep_code_tv7)
    TextView sweepCodeTv7;

    @BindView(R.id.img1)
    ImageView img1;
    @BindView(R.id.img2)
    ImageView img2;
    @BindView(R.id.img3)
    ImageView img3;
    @BindView(R.id.img4)
    ImageView img4;
    @BindView(R.id.paypal)
    RelativeLayout paypal;
    @BindView(R.id.img5)
    ImageView img5;

    @BindView(R.id.img)
    RelativeLayout img;

    /**
     * Card chooser popup built by showPopupWindow. Its own listeners dismiss it after they start a
     * payment or open the add-card screen.
     */
    PopupWindow popupWindow;
    /**
     * Check mark of the card row tapped last in the chooser. It is kept so that the next tap can
     * hide it before showing the new one.
     */
    ImageView imageView;
    /**
     * Number and security code of the saved card chosen for a 2C2P payment. They are filled from
     * the first card when the list loads and replaced on each row tap. getPAY's success path later
     * passes them to pay2c2p.
     */
    String card, code;
    /**
     * Expiry month and year of the chosen card. The confirm check treats 0 or below as unset,
     * which is also their value before any card has loaded.
     */
    int month, year;
    /**
     * Adapter of the chooser list. It is replaced each time the popup switches between selecting
     * and managing cards, so listeners must be set on the current instance.
     */
    CardAdapder adapder;
    /**
     * Shortfall between deposit and balance in major currency units, set by getCabinet in recharge
     * mode. Alipay, WeChat, 2C2P and the bank page send it as hundredths through Math.round(money
     * * 100). PayPal sends it unscaled.
     */
    private double money;
    /**
     * True when getCabinet found that the balance covers the deposit. The main button then rents
     * directly instead of paying first.
     */
    private boolean isBalance;
    /**
     * money formatted to two decimals. It stays empty until getCabinet takes the recharge branch,
     * and both add-card paths check it before opening the card form.
     */
    private String myMoney = "";
    /**
     * Saved cards decrypted from the CREDITCARD response. Its positions match the chooser's rows,
     * so row taps and deletions index into it directly.
     */
    List<CreditCardBean.CardBean> contactList;

    /**
     * Bank picker popup for the savings card path. It is created by showPopupWindows and closed
     * through dismissPopupWindow.
     */
    private PopupWindow popupWindows;
    /**
     * Index of the chosen bank in the config pay_list. The picker only shows entries from index 3
     * on, so this is the wheel position plus 3.
     */
    private int payListIndex = 1;
    /**
     * Braintree fragment built by initPaypal from a server client token.
     * setupBraintreeAndStartExpressCheckout only starts a checkout when it is non-null.
     */
    BraintreeFragment mBraintreeFragment;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_sweep_code;
    }

    @Override
    protected void initData() {
    }


    /**
     * onStart runs on every return to the foreground. The user and cabinet data are therefore
     * re-fetched after coming back from a payment app or a payment screen, not only on first
     * launch.
     */
    @Override
    protected void onStart() {
        super.onStart();
        final Activity activity = this;
        //系统栏显示
        getWindow().getDecorView().addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                // Compares the visible display frame with this layout's bottom edge to decide
                // whether the navigation bar overlaps the content.
                Rect rect = new Rect();
                activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
                // If both the new and the old bottom are set and the visible frame reaches at
                // least the bottom edge, nothing covers the content and the placeholder collapses
                // to 0. Otherwise the placeholder takes the navigation bar height from
                // ScreenUtils.
                if (bottom != 0 && oldBottom != 0 && rect.bottom - bottom >= 0) {
                    ViewGroup.LayoutParams params = navigatePlaceholder.getLayoutParams();
                    params.height = 0;
                    // setLayoutParams is only called when the height really changes. Each call
                    // requests a new layout, which fires this listener again and would otherwise
                    // repeat without end.
                    if (navigatePlaceholder.getHeight() != params.height) navigatePlaceholder.setLayoutParams(params);
                } else {
                    ViewGroup.LayoutParams params = navigatePlaceholder.getLayoutParams();
                    params.height = ScreenUtils.getNavigationBarHeight(SweepCodeActivity.this);
                    if (navigatePlaceholder.getHeight() != params.height) navigatePlaceholder.setLayoutParams(params);
                }
            }
        });

        // Starts the load chain: the user first, then the cabinet from inside the user request's
        // success callback.
        getUser_2();
    }

    @Override
    protected void initView() {
        // Raises the img container above its siblings in z-order so it draws on top of them.
        img.bringToFront();
        Log.e("TAG", "-------------data:" + getIntent().getStringExtra("url"));
        // The WeChat API object is created and registered once here. payWechat and the
        // installed-app check in onViewClicked both use it later.
        msgApi = WXAPIFactory.createWXAPI(this, APP_ID, false);
        msgApi.registerApp(APP_ID);
        // Registration lets onGetMessage receive MessageWrap events. onDestroy removes it again.
        EventBus.getDefault().register(this);
    }

    /**
     * getPaypal
     */
    private void postPaypal() {
        // The loading dialog opened here is closed in both callbacks.
        // setupBraintreeAndStartExpressCheckout then opens it again for the checkout itself.
        LoadingDialog.showDialogForLoading(SweepCodeActivity.this);
        final SweepCodeActivity activity = this;
        // Most requests in this class carry the same headers: app version, OS and its version,
        // device model and id, a sign from MyApp, the stored token with blanks removed, and the
        // saved language (zh-CN when none is stored). This one asks the PAYPAL endpoint for a
        // Braintree client token.
        RxHttp.postJson(Api.PAYPAL)
                .addHeader("version", SetUpUtil.getLocalVersion(this))/** 客户端版本号 */
                .addHeader("os", "android")/** 客户端系统类型 */
                .addHeader("os-version", Build.VERSION.RELEASE)/** 操作系统版本 */
                .addHeader("model", Build.MODEL)/** 手机型号 */
                .addHeader("udid", Installation.getDeviceId(this))/** 设备号 */
                .addHeader("sign", MyApp.getSign(this))
                .addHeader("access-user-token", MyApp.replaceBlank(String.valueOf(SPUtils.get(this, "token", ""))))
                .addHeader("Accept-Language", PreferenceUtil.getString("language", "").isEmpty() ? "zh-CN" : PreferenceUtil.getString("language", ""))
                .addHeader("content-type", "application/x-www-form-urlencoded")
                .add("pay_type", "PAYPAL")
                .asClass(PayPalBean.class)
				.timeout(30, TimeUnit.SECONDS)
                .as(RxLife.asOnMain(this))
                .subscribe(bean -> {
                    Log.e("TAG", "**********BEAN:" + String.valueOf(bean));
                    LoadingDialog.cancelDialogForLoading();
                    //返回口令
                    initPaypal(bean.getData().getClient_token());
                    setupBraintreeAndStartExpressCheckout();
                }, throwable -> {
                    LoadingDialog.cancelDialogForLoading();
                    // Error handling shared across the class. A 401 shows the login-failure toast,
                    // clears saved preferences, deletes the JPush alias and opens login. A 403
                    // whose body has a server_time above 0 shows a RestartDialog that exits the
                    // app on confirm. Any other HTTP status shows the server's message. Errors
                    // that are not an HttpStatusCodeException are only logged.
                    if (throwable instanceof HttpStatusCodeException) {
                        HttpStatusCodeException exception = (HttpStatusCodeException) throwable;
                        String errorJson = exception.getResult();
                        // The error body is parsed once, so the 403 check and the fallback message
                        // both read from the same CodeBean.
                        CodeBean jsonBean = CodeBean.from(errorJson);
                        // Status codes are compared as strings with equals, so they must match the
                        // exact text "401" or "403".
                        if (exception.getStatusCode().equals("401")) {
                            activity.showToast(activity.getResources().getString(R.string.login_failure));
                            SPUtils.clear(activity);
                            JPushInterface.deleteAlias(activity, 1);
                            activity.jumpLogin();
                        } else if (exception.getStatusCode().equals("403") && jsonBean.getServer_time() > 0) {
                            final RestartDialog restartDialog = new RestartDialog(activity);
                            restartDialog.show();
                            restartDialog.setClicklistener(new RestartDialog.ClickListenerInterface() {
                                @Override
                                public void doConfirm() {
                                    activity.exit();
                                    restartDialog.dismiss();
                                }
                            });
                        } else {
                            activity.showToast(jsonBean.getMessage());
                        }
                    }
                    Log.e("TAG", "**********throwable:" + throwable);
                });
    }

    /**
     * Creates the Braintree fragment bound to this activity and attaches four listeners. Braintree
     * reports every outcome of the later checkout through these listeners, not through a return
     * value.
     */
    private void initPaypal(String clientToken) {
        try {
            // newInstance throws InvalidArgumentException for a token it cannot use. The
            // assignment then never happens, so mBraintreeFragment keeps its previous value, which
            // is null on first use.
            mBraintreeFragment = BraintreeFragment.newInstance(this, clientToken);
            mBraintreeFragment.addListener(new ConfigurationListener() {
                @Override
                public void onConfigurationFetched(Configuration configuration) {
                    Log.e("TAG", "**********configuration:" + configuration);
                }
            });
            mBraintreeFragment.addListener(new PaymentMethodNonceCreatedListener() {
                @Override
                public void onPaymentMethodNonceCreated(PaymentMethodNonce paymentMethodNonce) {
                    // Only the nonce from the approved PayPal flow goes to the server. payPal
                    // posts it with the amount to complete the charge.
                    String nonce = paymentMethodNonce.getNonce();
                    Log.e("TAG", "**********nonce:" + nonce);
                    payPal(nonce);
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
                    // Cancelling the PayPal flow closes the loading dialog and shows the same
                    // failure toast as an error does.
                    LoadingDialog.cancelDialogForLoading();
                    showToast(getString(R.string.Payment_failure));
                    Log.e("TAG", "**********取消:");
                }
            });

            mBraintreeFragment.addListener(new BraintreeErrorListener() {
                @Override
                public void onError(Exception error) {
                    LoadingDialog.cancelDialogForLoading();
                    // Starts with the generic failure text. It is replaced only when the response
                    // carries an expirationMonth error nested under the creditCard field.
                    String message = getString(R.string.Payment_failure);
                    if (error instanceof ErrorWithResponse) {
                        ErrorWithResponse errorWithResponse = (ErrorWithResponse) error;
                        BraintreeError cardErrors = errorWithResponse.errorFor("creditCard");
                        if (cardErrors != null) {
                            // There is an issue with the credit card.
                            BraintreeError expirationMonthError = cardErrors.errorFor("expirationMonth");
                            if (expirationMonthError != null) {
                                Log.e("TAG", "********" + expirationMonthError.getMessage());
                                message = expirationMonthError.getMessage();
                                // There is an issue with the expiration month.
                            }
                        }
                    }
                    showToast(message);
                }
            });
        } catch (InvalidArgumentException e) {
            // There was an issue with your authorization string.
        }
    }

    /**
     * Posts the Braintree nonce to the PAY endpoint with pay_type PAYPAL. The amount is money as a
     * decimal, e.g. 78.5, not the hundredths that the other payment calls send.
     */
    private void payPal(String nonce) {
        final SweepCodeActivity activity = this;
        RxHttp.postJson(Api.PAY)
                .addHeader("version", SetUpUtil.getLocalVersion(this))/** 客户端版本号 */
                .addHeader("os", "android")/** 客户端系统类型 */
                .addHeader("os-version", Build.VERSION.RELEASE)/** 操作系统版本 */
                .addHeader("model", Build.MODEL)/** 手机型号 */
                .addHeader("udid", Installation.getDeviceId(this))/** 设备号 */
                .addHeader("sign", MyApp.getSign(this))
                .addHeader("access-user-token", MyApp.replaceBlank(String.valueOf(SPUtils.get(this, "token", ""))))
                .addHeader("Accept-Language", PreferenceUtil.getString("language", "").isEmpty() ? "zh-CN" : PreferenceUtil.getString("language", ""))
                .addHeader("content-type", "application/x-www-form-urlencoded")
                .add("pay_type", "PAYPAL")
                .add("amount", money)
                .add("payment_method_nonce", nonce)
                .asString()
				.timeout(30, TimeUnit.SECONDS)
                .as(RxLife.asOnMain(this))
                .subscribe(s -> {
                    /** 获取数据成功回调 */
                    LoadingDialog.cancelDialogForLoading();
                    showToast(getString(R.string.Payment_successful));
                    // On success the user is re-fetched. This reloads the balance, and getCabinet
                    // then re-runs the balance check, which moves the screen to rent mode once the
                    // deposit is covered.
                    getUser_2();
                    Log.e("TAG", "------------s:" + s);
                }, throwable -> {
                    LoadingDialog.cancelDialogForLoading();
                    if (throwable instanceof HttpStatusCodeException) {
                        HttpStatusCodeException exception = (HttpStatusCodeException) throwable;
                        String errorJson = exception.getResult();
                        CodeBean jsonBean = CodeBean.from(errorJson);
                        if (exception.getStatusCode().equals("401")) {
                            activity.showToast(activity.getResources().getString(R.string.login_failure));
                            SPUtils.clear(activity);
                            JPushInterface.deleteAlias(activity, 1);
                            activity.jumpLogin();
                        } else if (exception.getStatusCode().equals("403") && jsonBean.getServer_time() > 0) {
                            final RestartDialog restartDialog = new RestartDialog(activity);
                            restartDialog.show();
                            restartDialog.setClicklistener(new RestartDialog.ClickListenerInterface() {
                                @Override
                                public void doConfirm() {
                                    activity.exit();
                                    restartDialog.dismiss();
                                }
                            });
                        } else {
                            LoadingDialog.cancelDialogForLoading();
                            activity.showToast(jsonBean.getMessage());
                        }
                    }
                    Log.e("TAG", "------------throwable:" + throwable);
                });
    }


    /**
     * Loads the logged-in user and passes the decoded record to getCabinet. Every successful
     * payment path calls it as the refresh step.
     */
    private void getUser_2() {
        final SweepCodeActivity activity = this;
        RxHttp.get(Api.USER_1)
                .addHeader("version", SetUpUtil.getLocalVersion(this))/** 客户端版本号 */
                .addHeader("os", "android")/** 客户端系统类型 */
                .addHeader("os-version", Build.VERSION.RELEASE)/** 操作系统版本 */
                .addHeader("model", Build.MODEL)/** 手机型号 */
                .addHeader("udid", Installation.getDeviceId(this))/** 设备号 */
                .addHeader("sign", MyApp.getSign(this))
                .addHeader("access-user-token", MyApp.replaceBlank(String.valueOf(SPUtils.get(this, "token", ""))))
                .addHeader("Accept-Language", PreferenceUtil.getString("language", "").isEmpty() ? "zh-CN" : PreferenceUtil.getString("language", ""))
                .addHeader("content-type", "application/x-www-form-urlencoded")
                .asClass(UserBean.class)
				.timeout(30, TimeUnit.SECONDS)
                .as(RxLife.asOnMain(this))
                .subscribe(userBean -> {
                    String res = userBean.getData().toString();
                    // DesEcbUtil.decodeValue with DepositField.KEY turns the response's data
                    // string into JSON, which Gson then maps onto UserBeanData.
                    String userJson = DesEcbUtil.decodeValue(DepositField.KEY, res);
                    Gson gson = new Gson();
                    UserBean.UserBeanData userBeanData = gson.fromJson(userJson, UserBean.UserBeanData.class);
                    // The record is stored on the MyApp singleton so that showPopupWindows can
                    // read the user id for the bank payment URL.
                    MyApp.getInstance().setUserBeanData(userBeanData);
                    // The cabinet load needs this user's balance to choose rent or recharge mode,
                    // so it runs here in the success callback rather than alongside this request.
                    getCabinet(userBeanData);
                    /** 获取成功回调 */
                    Log.e("TAG", "--------------User :" + userBean.getData().toString());
                    Log.e("TAG", "--------------userBeanData :" + userBeanData);
                }, throwable -> {/** 获取失败回调 */
                    Log.e("TAG", "--------------" + throwable.toString());
                    if (throwable instanceof HttpStatusCodeException) {
                        HttpStatusCodeException exception = (HttpStatusCodeException) throwable;
                        String errorJson = exception.getResult();
                        CodeBean jsonBean = CodeBean.from(errorJson);
                        // Unlike the other handlers, this one also finishes the screen on a 401
                        // and on any other HTTP error except the 403 restart case. On failure
                        // getCabinet is never reached, so the screen would have no mode set.
                        if (exception.getStatusCode().equals("401")) {
                            activity.showToast(activity.getResources().getString(R.string.login_failure));
                            SPUtils.clear(activity);
                            JPushInterface.deleteAlias(activity, 1);
                            activity.jumpLogin();
                            activity.finish();
                        } else if (exception.getStatusCode().equals("403") && jsonBean.getServer_time() > 0) {
                            final RestartDialog restartDialog = new RestartDialog(activity);
                            restartDialog.show();
                            restartDialog.setClicklistener(new RestartDialog.ClickListenerInterface() {
                                @Override
                                public void doConfirm() {
                                    activity.exit();
                                    restartDialog.dismiss();
                                }
                            });
                        } else {
                            activity.showToast(jsonBean.getMessage());
                            activity.finish();
                        }
                    }
                });
    }

    /**
     * Loads the scanned cabinet's merchant terms and lays out the screen. The intent extra "url"
     * holds the cabinet id: it is appended to the CABINET path here, and getOrder sends it as
     * cabinet_id.
     */
    private void getCabinet(UserBean.UserBeanData userBeanData) {
        Log.e("TAG", "------------" + getIntent().getStringExtra("url"));
        final SweepCodeActivity activity = this;
        // This request sends only the device, sign and language headers. It carries no
        // access-user-token header.
        RxHttp.get(Api.CABINET + "/" + getIntent().getStringExtra("url").toString())
                .addHeader("version", SetUpUtil.getLocalVersion(this))/** 客户端版本号 */
                .addHeader("os", "android")/** 客户端系统类型 */
                .addHeader("os-version", Build.VERSION.RELEASE)/** 操作系统版本 */
                .addHeader("model", Build.MODEL)/** 手机型号 */
                .addHeader("udid", Installation.getDeviceId(this))/** 设备号 */
                .addHeader("sign", MyApp.getSign(this))
                .addHeader("Accept-Language", PreferenceUtil.getString("language", "").isEmpty() ? "zh-CN" : PreferenceUtil.getString("language", ""))
                .addHeader("content-type", "application/x-www-form-urlencoded")
                .asClass(CabinetBean.class)
				.timeout(30, TimeUnit.SECONDS)
                .as(RxLife.asOnMain(this))
                .subscribe(bean -> {
                    Log.e("TAG", "------------bean:" + bean.toString());
                    // The deposit text is set in both modes, before the balance decision below.
                    sweepCodeTv6.setText(bean.getData().getMerchants().getPer_deposit().toString() + "");
                    // The free-time and ceiling rows only appear when the merchant sets a positive
                    // value. A null ceiling, or one that parses to 0 or below, hides its row.
                    if (bean.getData().getMerchants().getPer_freetime() > 0) {
                        sweepCodeLl3.setVisibility(View.VISIBLE);
                        sweepCodeTv7.setText("" + bean.getData().getMerchants().getPer_freetime());
                    } else {
                        sweepCodeLl3.setVisibility(View.GONE);
                    }
                    if (bean.getData().getMerchants().getPer_ceiling() != null && !(Double.parseDouble(bean.getData().getMerchants().getPer_ceiling()) <= 0)) {
                        sweepCodeLl4.setVisibility(View.VISIBLE);
                        sweepCodeTv8.setText(bean.getData().getMerchants().getPer_ceiling().toString() + "");
                    } else {
                        sweepCodeLl4.setVisibility(View.GONE);
                    }

                    // With no user record the merchant terms stay visible but neither mode is set
                    // up, so isBalance keeps its previous value, which is false at first.
                    if (userBeanData != null) {
                        // Balance and deposit arrive as strings and are parsed as doubles. For
                        // example, balance 120.00 against deposit 99.00 takes the rent branch,
                        // while 20.50 against 99.00 takes the recharge branch.
                        if (bean != null && Double.parseDouble(userBeanData.getBalance()) >= Double.parseDouble(bean.getData().getMerchants().getPer_deposit())) {
                            //余额不少于押金
                            //扫码租借
                            Log.e("TAG", "-------------这里");
                            initTitle(title, getString(R.string.Code_scanning_succeeded));
                            // Rent mode: the main button will call getOrder. The payment list, the
                            // amount-to-pay block and the need hint are hidden.
                            isBalance = true;
                            tvNeed.setVisibility(View.GONE);
                            payLl.setVisibility(View.INVISIBLE);
                            sweepCodeLl2.setVisibility(View.GONE);
                            sweepCodeLl.setVisibility(View.INVISIBLE);
                            sweepCodeTv3.setVisibility(View.VISIBLE);
                            sweepCodeTv4.setVisibility(View.INVISIBLE);
                            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                            layoutParams.setMargins(0, 0, 0, 0);
                            sweepCodeLl.setLayoutParams(layoutParams);
                            payLl.setLayoutParams(layoutParams);
                            sweepCodeTv4.setLayoutParams(layoutParams);
                            // In rent mode sweepCodeText shows the balance. In recharge mode the
                            // same view shows the amount still to pay.
                            sweepCodeText.setText(userBeanData.getBalance().toString());
                            sweepCodeTv1.setText(bean.getData().getMerchants().getPer_price().toString());
                            // A per_billingunit of 1 labels the price per hour. Any other value
                            // labels it per minute.
                            if (bean.getData().getMerchants().getPer_billingunit() == 1) {
                                //小时
                                sweepCodeTv2.setText(getString(R.string.hour));
                            } else {
                                //分钟
                                sweepCodeTv2.setText(getString(R.string.minute));
                            }
                            sweepCodeTv5.setText(getString(R.string.Rent_now));
                        } else {
                            //充值余额租借
                            Log.e("TAG", "-------------这里1111");
                            initTitle(title, getString(R.string.Please_pay));
                            // Recharge mode: the payment methods become visible and the main
                            // button pays the shortfall before anything is rented.
                            isBalance = false;
                            payLl.setVisibility(View.VISIBLE);
                            sweepCodeLl2.setVisibility(View.VISIBLE);
                            sweepCodeLl.setVisibility(View.VISIBLE);
                            sweepCodeTv3.setVisibility(View.GONE);
                            sweepCodeTv4.setVisibility(View.VISIBLE);
                            // The refund-deposit text comes from the cached config in the app's
                            // current language. zh, en and th have their own entries, and any
                            // other language falls back to the English one. Without a cached
                            // config the view keeps its layout text.
                            if (MyApp.getInstance().getConfigBean() != null) {
                                switch (LocalManageUtil.getAppLocale().getLanguage()) {
                                    case "zh":
                                        Log.e("TAG", "********退押金：" + MyApp.getInstance().getConfigBean().getText().getZhCN().getRefund_deposit_text());
                                        sweepCodeTv.setText(MyApp.getInstance().getConfigBean().getText().getZhCN().getRefund_deposit_text());
                                        break;
                                    case "en":
                                        Log.e("TAG", "********退押金：" + MyApp.getInstance().getConfigBean().getText().getEnUS().getRefund_deposit_text());
                                        sweepCodeTv.setText(MyApp.getInstance().getConfigBean().getText().getEnUS().getRefund_deposit_text());
                                        break;
                                    case "th":
                                        Log.e("TAG", "********退押金：" + MyApp.getInstance().getConfigBean().getText().getThTH().getRefund_deposit_text());
                                        sweepCodeTv.setText(MyApp.getInstance().getConfigBean().getText().getThTH().getRefund_deposit_text());
                                        break;
                                    default:
                                        Log.e("TAG", "********退押金11：" + MyApp.getInstance().getConfigBean().getText().getEnUS().getRefund_deposit_text());
                                        sweepCodeTv.setText(MyApp.getInstance().getConfigBean().getText().getEnUS().getRefund_deposit_text());
                                        break;
                                }
                                Log.e("TAG", "********退押金44：" + MyApp.getInstance().getConfigBean().getText().getZhCN().getRefund_deposit_text());
                            }
                            sweepCodeTv4.setText(String.valueOf(userBeanData.getBalance()));
                            // Working in hundredths keeps the subtraction exact. Deposit 99.00 and
                            // balance 20.50 give 9900 - 2050 = 7850, so money becomes 78.5 and
                            // myMoney "78.50". The long casts truncate toward zero.
                            long depositCents = (long) (Double.parseDouble(bean.getData().getMerchants().getPer_deposit()) * 100);
                            long balanceCents = (long) (Double.parseDouble(userBeanData.getBalance()) * 100);
                            money = (depositCents - balanceCents) / 100.0;
                            myMoney = "" + new DecimalFormat("#0.00").format(money);
                            sweepCodeText.setText(myMoney);
                            Log.e("TAG", "-------------这里1111money:" + money + "");

                            sweepCodeTv1.setText(bean.getData().getMerchants().getPer_price().toString());
                            if (bean.getData().getMerchants().getPer_billingunit() == 1) {
                                //小时
                                sweepCodeTv2.setText(getString(R.string.hour));
                            } else {
                                //分钟
                                sweepCodeTv2.setText(getString(R.string.minute));
                            }
                            // The button reads Recharge_and_rent in this mode. Its click handler
                            // still branches on isBalance, not on this text.
                            sweepCodeTv5.setText(R.string.Recharge_and_rent);
                        }
                    }

                }, error -> {
                    // Runs the shared HTTP handling. Then, if the user record exists,
                    // sweepCodeText still shows the balance when the cabinet fails to load.
                    if (error instanceof HttpStatusCodeException) {
                        HttpStatusCodeException exception = (HttpStatusCodeException) error;
                        String errorJson = exception.getResult();
                        CodeBean jsonBean = CodeBean.from(errorJson);
                        if (exception.getStatusCode().equals("401")) {
                            activity.showToast(activity.getResources().getString(R.string.login_failure));
                            SPUtils.clear(activity);
                            JPushInterface.deleteAlias(activity, 1);
                            activity.jumpLogin();
                        } else if (exception.getStatusCode().equals("403") && jsonBean.getServer_time() > 0) {
                            final RestartDialog restartDialog = new RestartDialog(activity);
                            restartDialog.show();
                            restartDialog.setClicklistener(new RestartDialog.ClickListenerInterface() {
                                @Override
                                public void doConfirm() {
                                    activity.exit();
                                    restartDialog.dismiss();
                                }
                            });
                        } else {
                            activity.showToast(jsonBean.getMessage());
                        }
                    }
                    Log.e("TAG", "------------throwable:" + error.getMessage());
                    if (userBeanData != null)
                        sweepCodeText.setText(userBeanData.getBalance());
                });
    }

    /**
     * Rents from the balance by posting the scanned cabinet id to ORDER. It uses an 80 second
     * timeout, longer than the 30 seconds of the other calls.
     */
    private void getOrder() {
        LoadingDialog.showDialogForLoading(SweepCodeActivity.this);
        final SweepCodeActivity activity = this;
        RxHttp.postJson(Api.ORDER)
                .addHeader("version", SetUpUtil.getLocalVersion(this))/** 客户端版本号 */
                .addHeader("os", "android")/** 客户端系统类型 */
                .addHeader("os-version", Build.VERSION.RELEASE)/** 操作系统版本 */
                .addHeader("model", Build.MODEL)/** 手机型号 */
                .addHeader("udid", Installation.getDeviceId(this))/** 设备号 */
                .addHeader("sign", MyApp.getSign(this))
                .addHeader("access-user-token", MyApp.replaceBlank(String.valueOf(SPUtils.get(this, "token", ""))))
                .addHeader("Accept-Language", PreferenceUtil.getString("language", "").isEmpty() ? "zh-CN" : PreferenceUtil.getString("language", ""))
                .addHeader("content-type", "application/x-www-form-urlencoded")
                .add("cabinet_id", getIntent().getStringExtra("url"))
                .asClass(ScanBean.class)
                .timeout(80, TimeUnit.SECONDS)
                .as(RxLife.asOnMain(this))
                .subscribe(bean -> {
                    Log.e("TAG", "------------bean:" + bean.toString());
                    LoadingDialog.cancelDialogForLoading();
                    // The dialog waits for confirmation. Confirming opens DetailsActivity with the
                    // new order number and closes this screen.
                    final MianDialog mianDialog = new MianDialog(activity, activity.getString(R.string.System_prompt), activity.getString(R.string.Take_out_the_power_bank));
                    mianDialog.show();
                    mianDialog.setClicklistener(() -> {
                        mianDialog.dismiss();
                        startActivity(new Intent(activity, DetailsActivity.class).putExtra("id", bean.getData().getOrder_no()));
                        finish();
                    });
                }, throwable -> {
                    LoadingDialog.cancelDialogForLoading();
                    Log.e("TAG", "------------租借失败:" + throwable);
                    if (throwable instanceof HttpStatusCodeException) {
                        HttpStatusCodeException exception = (HttpStatusCodeException) throwable;
                        String errorJson = exception.getResult();
                        CodeBean jsonBean = CodeBean.from(errorJson);
                        Log.e("TAG", "------------throwablebean:" + jsonBean.toString());
                        if (exception.getStatusCode().equals("401")) {
                            activity.showToast(activity.getResources().getString(R.string.login_failure));
                            SPUtils.clear(activity);
                            JPushInterface.deleteAlias(activity, 1);
                            activity.jumpLogin();
                        } else if (exception.getStatusCode().equals("403") && jsonBean.getServer_time() > 0) {
                            final RestartDialog restartDialog = new RestartDialog(activity);
                            restartDialog.show();
                            restartDialog.setClicklistener(new RestartDialog.ClickListenerInterface() {
                                @Override
                                public void doConfirm() {
                                    activity.exit();
                                    restartDialog.dismiss();
                                }
                            });
                        } else {
                            activity.showToast(jsonBean.getMessage());
                        }
                    }
                    // Every failure, HTTP or not, ends in a user refresh, so the balance and the
                    // chosen mode are reloaded from the server.
                    getUser_2();
                });
    }

    /**
     * pay
     */
    private void getPAY(double amount) {
        // Asks the PAY endpoint for a 2C2P payment token for amount, sent in hundredths (78.5
        // becomes 7850). The caller opens the loading dialog; pay2c2p or the error path below
        // closes it.
        final SweepCodeActivity activity = this;
        RxHttp.postJson(Api.PAY)
                .addHeader("version", SetUpUtil.getLocalVersion(this))/** 客户端版本号 */
                .addHeader("os", "android")/** 客户端系统类型 */
                .addHeader("os-version", Build.VERSION.RELEASE)/** 操作系统版本 */
                .addHeader("model", Build.MODEL)/** 手机型号 */
                .addHeader("udid", Installation.getDeviceId(this))/** 设备号 */
                .addHeader("sign", MyApp.getSign(this))
                .addHeader("access-user-token", MyApp.replaceBlank(String.valueOf(SPUtils.get(this, "token", ""))))
                .addHeader("Accept-Language", PreferenceUtil.getString("language", "").isEmpty() ? "zh-CN" : PreferenceUtil.getString("language", ""))
                .addHeader("content-type", "application/x-www-form-urlencoded")
                .add("pay_type", "2c2p")
                .add("amount", Math.round(amount * 100))
                .asClass(PayBean.class)
				.timeout(30, TimeUnit.SECONDS)
                .as(RxLife.asOnMain(this))
                .subscribe(bean -> {
                    Log.e("TAG", "------------bean:" + String.valueOf(bean));
                    // The server's payment token is combined with the card fields the chooser set
                    // last, and the transaction runs in pay2c2p.
                    pay2c2p(bean.getData().getPayment_token(), card, month, year, code);

                }, throwable -> {
                    LoadingDialog.cancelDialogForLoading();
                    Log.e("TAG", "------------throwable:" + throwable);
                    if (throwable instanceof HttpStatusCodeException) {
                        HttpStatusCodeException exception = (HttpStatusCodeException) throwable;
                        String errorJson = exception.getResult();
                        CodeBean jsonBean = CodeBean.from(errorJson);
                        if (exception.getStatusCode().equals("401")) {
                            activity.showToast(activity.getResources().getString(R.string.login_failure));
                            SPUtils.clear(activity);
                            JPushInterface.deleteAlias(activity, 1);
                            activity.jumpLogin();
                        } else if (exception.getStatusCode().equals("403") && jsonBean.getServer_time() > 0) {
                            final RestartDialog restartDialog = new RestartDialog(activity);
                            restartDialog.show();
                            restartDialog.setClicklistener(new RestartDialog.ClickListenerInterface() {
                                @Override
                                public void doConfirm() {
                                    activity.exit();
                                    restartDialog.dismiss();
                                }
                            });
                        } else {
                            activity.showToast(jsonBean.getMessage());
                        }
                    }
                });
    }

    /**
     * The payment method is held only in the visibility of the check images img1 to img5. Each
     * method row shows its own image and hides the other four, and the sweep_code case reads them
     * in order.
     */
    @OnClick({R.id.back, R.id.sweep_code, R.id.pay, R.id.card1, R.id.card2, R.id.wexin, R.id.paypal})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // wexin selects WeChat by showing img2 alone.
            case R.id.wexin:
                img1.setVisibility(View.GONE);
                img2.setVisibility(View.VISIBLE);
                img3.setVisibility(View.GONE);
                img4.setVisibility(View.GONE);
                img5.setVisibility(View.GONE);

                break;
            case R.id.back:
                finish();
                break;
            // What the main button does depends on the mode getCabinet chose.
            case R.id.sweep_code:
                if (isBalance) {//余额租借
                    //扫码租借
                    getOrder();
                } else {//充值租借
                    // The first visible check image picks the method: img1 Alipay, img2 WeChat,
                    // img3 saved credit cards, img4 bank savings card, img5 PayPal. If none is
                    // visible, the user is asked to choose.
                    if (img1.getVisibility() == View.VISIBLE) {//支付宝
                        LoadingDialog.showDialogForLoading(SweepCodeActivity.this);
                        final SweepCodeActivity activity = this;
                        // Gets an Alipay order string for the shortfall in hundredths and passes
                        // it to payV2. The payment result arrives later in mHandler.
                        RxHttp.postJson(Api.PAY)
                                .addHeader("version", SetUpUtil.getLocalVersion(this))/** 客户端版本号 */
                                .addHeader("os", "android")/** 客户端系统类型 */
                                .addHeader("os-version", Build.VERSION.RELEASE)/** 操作系统版本 */
                                .addHeader("model", Build.MODEL)/** 手机型号 */
                                .addHeader("udid", Installation.getDeviceId(this))/** 设备号 */
                                .addHeader("sign", MyApp.getSign(this))
                                .addHeader("access-user-token", MyApp.replaceBlank(String.valueOf(SPUtils.get(this, "token", ""))))
                                .addHeader("Accept-Language", PreferenceUtil.getString("language", "").isEmpty() ? "zh-CN" : PreferenceUtil.getString("language", ""))
                                .addHeader("content-type", "application/x-www-form-urlencoded")
                                .add("pay_type", "ALIPAY")
                                .add("amount", Math.round(money * 100))
                                .asClass(AlipayBean.class)
								.timeout(30, TimeUnit.SECONDS)
                                .as(RxLife.asOnMain(this))
                                .subscribe(bean -> {
                                    LoadingDialog.cancelDialogForLoading();
                                    Log.e("TAG", "------------bean:" + String.valueOf(bean));
                                    payV2(bean.getData().getOrder_str().toString());
                                }, throwable -> {
                                    LoadingDialog.cancelDialogForLoading();
                                    Log.e("TAG", "------------throwable:" + throwable);
                                    if (throwable instanceof HttpStatusCodeException) {
                                        HttpStatusCodeException exception = (HttpStatusCodeException) throwable;
                                        String errorJson = exception.getResult();
                                        CodeBean jsonBean = CodeBean.from(errorJson);
                                        if (exception.getStatusCode().equals("401")) {
                                            activity.showToast(activity.getResources().getString(R.string.login_failure));
                                            SPUtils.clear(activity);
                                            JPushInterface.deleteAlias(activity, 1);
                                            activity.jumpLogin();
                                        } else if (exception.getStatusCode().equals("403") && jsonBean.getServer_time() > 0) {
                                            final RestartDialog restartDialog = new RestartDialog(activity);
                                            restartDialog.show();
                                            restartDialog.setClicklistener(new RestartDialog.ClickListenerInterface() {
                                                @Override
                                                public void doConfirm() {
                                                    activity.exit();
                                                    restartDialog.dismiss();
                                                }
                                            });
                                        } else {
                                            activity.showToast(jsonBean.getMessage());
                                        }
                                    }
                                });
                    } else if (img2.getVisibility() == View.VISIBLE) {//微信
                        // WeChat payment is only attempted when the WeChat app is installed,
                        // because msgApi hands the request to that app.
                        if (msgApi.isWXAppInstalled()) {
                            payWechat();
                        } else {
                            showToast(getString(R.string.wechat_is_not_installed));
                        }
                    } else if (img3.getVisibility() == View.VISIBLE) {//信用卡
                        LoadingDialog.showDialogForLoading(SweepCodeActivity.this);
                        final SweepCodeActivity activity = this;
                        // Loads the saved cards. With at least one card, the first card's details
                        // are pre-selected and the chooser opens. With none, the card form opens
                        // directly with the formatted amount under request code 1, but only once
                        // myMoney is set.
                        RxHttp.get(Api.CREDITCARD)
                                .addHeader("version", SetUpUtil.getLocalVersion(this))/** 客户端版本号 */
                                .addHeader("os", "android")/** 客户端系统类型 */
                                .addHeader("os-version", Build.VERSION.RELEASE)/** 操作系统版本 */
                                .addHeader("model", Build.MODEL)/** 手机型号 */
                                .addHeader("udid", Installation.getDeviceId(this))/** 设备号 */
                                .addHeader("sign", MyApp.getSign(this))
                                .addHeader("access-user-token", MyApp.replaceBlank(String.valueOf(SPUtils.get(this, "token", ""))))
                                .addHeader("Accept-Language", PreferenceUtil.getString("language", "").isEmpty() ? "zh-CN" : PreferenceUtil.getString("language", ""))
                                .addHeader("content-type", "application/x-www-form-urlencoded")
                                .asClass(CreditCardBean.class)
								.timeout(30, TimeUnit.SECONDS)
                                .as(RxLife.asOnMain(this))
                                .subscribe(bean -> {
                                    /** 获取成功回调 */
                                    LoadingDialog.cancelDialogForLoading();
                                    Log.e("TAG", "--------------creditCardBean:" + bean.toString());
                                    // The data field is decrypted the same way as the user record,
                                    // then parsed into a typed list through a TypeToken.
                                    String res = bean.getData().toString();
                                    Gson gson = new Gson();
                                    contactList = gson.fromJson(DesEcbUtil.decodeValue(DepositField.KEY, res), new TypeToken<List<CreditCardBean.CardBean>>() {
                                    }.getType());
                                    if (contactList.size() > 0) {
                                        card = contactList.get(0).getCard_no_unencrypted().toString();
                                        month = contactList.get(0).getExpiry_month();
                                        year = contactList.get(0).getExpiry_year();
                                        code = contactList.get(0).getSecurity_code();
                                        showPopupWindow(view, contactList);
                                    } else {
                                        if (!myMoney.isEmpty()) {
                                            startActivityForResult(new Intent(activity, CardInformationActivity.class).putExtra("myMoney", "" + myMoney), 1);
                                        }
                                    }
                                }, throwable -> {
                                    LoadingDialog.cancelDialogForLoading();
                                    Log.e("TAG", "--------wheelView" + throwable);
                                    if (throwable instanceof HttpStatusCodeException) {
                                        HttpStatusCodeException httpError = (HttpStatusCodeException) throwable;
                                        String errorJson = httpError.getResult();
                                        CodeBean jsonBean = CodeBean.from(errorJson);
                                        // This handler checks 403 before 401. The two codes are
                                        // distinct, so the outcome matches the shared order.
                                        if (httpError.getStatusCode().equals("403") && jsonBean.getServer_time() > 0) {
                                            final RestartDialog restartDialog = new RestartDialog(activity);
                                            restartDialog.show();
                                            restartDialog.setClicklistener(new RestartDialog.ClickListenerInterface() {
                                                @Override
                                                public void doConfirm() {
                                                    activity.exit();
                                                    restartDialog.dismiss();
                                                }
                                            });
                                        } else if (httpError.getStatusCode().equals("401")) {
                                            activity.showToast(activity.getResources().getString(R.string.login_failure));
                                            SPUtils.clear(activity);
                                            JPushInterface.deleteAlias(activity, 1);
                                            activity.jumpLogin();
                                        } else {
                                            activity.showToast(jsonBean.getMessage());
                                        }
                                    }
                                });

                    } else if (img4.getVisibility() == View.VISIBLE) {//泰国储蓄卡
                        // The savings card path uses a bank picker and a web page instead of a
                        // server call from this method.
                        showPopupWindows(view);
                    } else if (img5.getVisibility() == View.VISIBLE) {
                        //paypal
                        postPaypal();
                    } else {
                        showToast(getString(R.string.Choose_payment_method));
                    }
                }
                break;
            // card1 selects the saved credit card path by showing img3.
            case R.id.card1:
                img1.setVisibility(View.GONE);
                img2.setVisibility(View.GONE);
                img3.setVisibility(View.VISIBLE);
                img4.setVisibility(View.GONE);
                img5.setVisibility(View.GONE);
                break;
            // card2 selects the bank savings card path by showing img4.
            case R.id.card2:
                img1.setVisibility(View.GONE);
                img2.setVisibility(View.GONE);
                img3.setVisibility(View.GONE);
                img4.setVisibility(View.VISIBLE);
                img5.setVisibility(View.GONE);
                break;
            // pay selects Alipay by showing img1.
            case R.id.pay:
                img1.setVisibility(View.VISIBLE);
                img2.setVisibility(View.GONE);
                img3.setVisibility(View.GONE);
                img4.setVisibility(View.GONE);
                img5.setVisibility(View.GONE);
                break;
            // paypal selects PayPal by showing img5.
            case R.id.paypal:
                img1.setVisibility(View.GONE);
                img2.setVisibility(View.GONE);
                img3.setVisibility(View.GONE);
                img4.setVisibility(View.GONE);
                img5.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }

    /**
     * Starts a one-time PayPal payment for the outstanding amount.
     */
    public void setupBraintreeAndStartExpressCheckout() {
        // Builds a one-time PayPal sale in THB with money as text; e.g. 78.5 becomes "78.5".
        // Braintree reports the outcome to the listeners from initPaypal. They close this loading
        // dialog, or on a nonce pass it to payPal, whose response closes it.
        LoadingDialog.showDialogForLoading(SweepCodeActivity.this);
        Log.e("TAG", "********这里1122");
        PayPalRequest request = new PayPalRequest(String.valueOf(money))
                .currencyCode("THB")
                .intent("sale");
        // requestOneTimePayment works on the fragment that initPaypal created from the server
        // token.
        if (mBraintreeFragment != null) {
            PayPal.requestOneTimePayment(mBraintreeFragment, request);
        }
    }

    /**
     * 2c2p
     */
    private void pay2c2p(String token, String card, int month, int year, String code) {
        // Builds a 2C2P card payment from the chosen card's number, expiry and security code. It
        // is then run against the payment token the server returned to getPAY.
        CreditCardPayment paymentObj = new CreditCardPaymentBuilder(card)
                .setExpiryMonth(month)
                .setExpiryYear(year)
                .setSecurityCode(code)
                .build();
        TransactionRequest trans = new TransactionRequestBuilder(token)
                .withCreditCardPayment(paymentObj)
                .build();
        PGWSDK.getInstance().proceedTransaction(trans, new TransactionResultCallback() {
            @Override
            public void onResponse(TransactionResultResponse response) {
                // On response code 1000 the response carries a redirect URL. It opens
                // WebPayActivity under request code 1, and onActivityResult handles what that
                // screen returns.
                if (response.getResponseCode().equals("1000")) {
                    String url = response.getRedirectUrl();
                    Log.e("TAG", "-------------redirectUrl:" + url);

                    startActivityForResult(new Intent(SweepCodeActivity.this, WebPayActivity.class).putExtra("url", url).putExtra("title", getString(R.string.Credit_Cards_Accepted)), 1);
                    LoadingDialog.cancelDialogForLoading();
                    Log.e("TAG", "-------------这里:");
                } else if (response.getResponseCode().equals("2000")) {
                    LoadingDialog.cancelDialogForLoading();
                    String transactionID = response.getTransactionID();
                    getQuery(transactionID);
                    Log.e("TAG", "-------------transactionID:" + transactionID);
                } else {
                    Log.e("TAG", "-------------response111:" + response.getResponseCode());
                    Log.e("TAG", "-------------response111:" + response.getResponseDescription());
                    LoadingDialog.cancelDialogForLoading();
                    showToast(response.getResponseDescription());
                }
            }

            @Override
            public void onFailure(Throwable error) {
                // A transport failure from the SDK shows its message and closes the loading
                // dialog.
                showToast(error.getMessage());
                Log.e("TAG", "-------------error:" + error.getMessage());
                LoadingDialog.cancelDialogForLoading();
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Request code 1 covers both WebPayActivity and CardInformationActivity. With result code
        // 3, a result of "1" passes the returned transaction id to getQuery and "2" reports a
        // failure. Other result values do nothing here.
        if (requestCode == 1 && resultCode == 3) {
            String result = data.getStringExtra("result");
            switch (result) {
                case "1":
                    Log.e("TAG", "-----------------sssss");
                    String transactionID = data.getStringExtra("transactionID");
                    getQuery(transactionID);
                    break;
                case "2":
                    Log.e("TAG", "-----------------sssss");
                    LoadingDialog.cancelDialogForLoading();
                    showToast(getString(R.string.Payment_failure));
                    break;
            }
        }
        // Any result code of 200 closes this screen, whatever the request code.
        if (resultCode == 200) {
            finish();
        }
    }


    /**
     * Shows the saved-card chooser at the bottom and dims the window to 0.7 until it closes. The
     * popup has two modes, told apart by choice_card_tv's text. In select mode a row tap picks the
     * card and the button pays. In manage mode a row tap deletes the card and the button returns
     * to select mode.
     */
    private void showPopupWindow(View anchor, List<CreditCardBean.CardBean> cardBeans) {

        View view = getLayoutInflater().inflate(R.layout.popudowind_choice_card, null);
        //创建可以滑动的显示的页面
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);


        TextView choice_card_tv1 = view.findViewById(R.id.choice_card_tv1);
        TextView choice_card_tv2 = view.findViewById(R.id.choice_card_tv2);
        TextView choice_card_tv = view.findViewById(R.id.choice_card_tv);
        TextView manage_card = view.findViewById(R.id.manage_card);
        ImageView choice_card_img = view.findViewById(R.id.choice_card_img);
        RecyclerView choice_card_rv = view.findViewById(R.id.choice_card_rv);
        choice_card_rv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        choice_card_tv.setText(getString(R.string.confirm_the_payment));
        // The third argument false builds the select-mode list. Manage mode rebuilds the list with
        // true.
        adapder = new CardAdapder(this, cardBeans, false);
        choice_card_rv.setAdapter(adapder);

        adapder.setOnItemClickListener(new CardAdapder.OnItemClickListener() {
            @Override
            public void onItemClick(View v, int postion) {
                // The check images of all rows the adapter holds are hidden first, so only the
                // tapped row ends up with a visible check.
                for (ImageView img : adapder.getList()) {
                    img.setVisibility(View.GONE);
                }
                if (imageView != null) {
                    imageView.setVisibility(View.GONE);
                    imageView = v.findViewById(R.id.item_card_img);
                    imageView.setVisibility(View.VISIBLE);
                } else {
                    imageView = v.findViewById(R.id.item_card_img);
                    imageView.setVisibility(View.VISIBLE);
                }
                // The tapped position indexes contactList directly, so adapter rows and list
                // entries must stay in the same order.
                card = contactList.get(postion).getCard_no_unencrypted().toString();
                month = contactList.get(postion).getExpiry_month();
                year = contactList.get(postion).getExpiry_year();
                code = contactList.get(postion).getSecurity_code();
            }
        });
        // One listener serves all four popup controls and switches on the clicked view's id.
        View.OnClickListener onClickListener = v -> {
            switch (v.getId()) {
                case R.id.choice_card_tv1:
                    // Adding a card opens the card form with the formatted amount under request
                    // code 1. Before getCabinet has set myMoney, the tap does nothing.
                    if (!myMoney.isEmpty()) {
                        startActivityForResult(new Intent(this, CardInformationActivity.class).putExtra("myMoney", String.valueOf(myMoney)), 1);
                        popupWindow.dismiss();
                    }
                    break;
                // Switches to manage mode. The add, manage and close controls are hidden and
                // choice_card_tv now reads "back", which the choice_card_tv case uses to tell the
                // modes apart.
                case R.id.choice_card_tv2:
                    choice_card_img.setVisibility(View.GONE);
                    choice_card_tv1.setVisibility(View.GONE);
                    choice_card_tv2.setVisibility(View.GONE);
                    manage_card.setText(getString(R.string.Manage_bank_cards));
                    choice_card_tv.setText(getString(R.string.back));
                    adapder = new CardAdapder(this, contactList, true);
                    choice_card_rv.setAdapter(adapder);

                    adapder.setOnItemClickListener(new CardAdapder.OnItemClickListener() {
                        @Override
                        public void onItemClick(View v, int postion) {
                            LoadingDialog.showDialogForLoading(SweepCodeActivity.this);
                            Log.e("TAG", "--------------点击了:" + postion);
                            // Deletes the tapped card on the server by its id. The local list and
                            // the adapter only change after the server confirms.
                            RxHttp.deleteJson(Api.CREDITCARD + "/" + contactList.get(postion).getId())
                                    .addHeader("version", SetUpUtil.getLocalVersion(SweepCodeActivity.this))/** 客户端版本号 */
                                    .addHeader("os", "android")/** 客户端系统类型 */
                                    .addHeader("os-version", Build.VERSION.RELEASE)/** 操作系统版本 */
                                    .addHeader("model", Build.MODEL)/** 手机型号 */
                                    .addHeader("udid", Installation.getDeviceId(SweepCodeActivity.this))/** 设备号 */
                                    .addHeader("sign", MyApp.getSign(SweepCodeActivity.this))
                                    .addHeader("access-user-token", MyApp.replaceBlank(String.valueOf(SPUtils.get(SweepCodeActivity.this, "token", ""))))
                                    .addHeader("Accept-Language", PreferenceUtil.getString("language", "").isEmpty() ? "zh-CN" : PreferenceUtil.getString("language", ""))
                                    .addHeader("content-type", "application/x-www-form-urlencoded")
                                    .asString()
									.timeout(30, TimeUnit.SECONDS)
                                    .as(RxLife.asOnMain(SweepCodeActivity.this))
                                    .subscribe(s -> {
                                        LoadingDialog.cancelDialogForLoading();
                                        Log.e("TAG", "--------------s" + s);
                                        // The entry is removed from contactList and the same
                                        // position is notified, which keeps rows and list entries
                                        // aligned for later taps.
                                        contactList.remove(postion);
                                        adapder.notifyItemRemoved(postion);
                                        adapder.notifyItemChanged(0, contactList.size());
                                    }, throwable -> {
                                        LoadingDialog.cancelDialogForLoading();
                                        Log.e("TAG", "--------------throwable" + throwable.getMessage());
                                        if (throwable instanceof HttpStatusCodeException) {
                                            HttpStatusCodeException exception = (HttpStatusCodeException) throwable;
                                            String errorJson = exception.getResult();
                                            CodeBean jsonBean = CodeBean.from(errorJson);
                                            if (exception.getStatusCode().equals("401")) {
                                                showToast(getResources().getString(R.string.login_failure));
                                                SPUtils.clear(SweepCodeActivity.this);
                                                JPushInterface.deleteAlias(SweepCodeActivity.this, 1);
                                                jumpLogin();
                                            } else if (exception.getStatusCode().equals("403") && jsonBean.getServer_time() > 0) {
                                                final RestartDialog restartDialog = new RestartDialog(SweepCodeActivity.this);
                                                restartDialog.show();
                                                restartDialog.setClicklistener(new RestartDialog.ClickListenerInterface() {
                                                    @Override
                                                    public void doConfirm() {
                                                        exit();
                                                        restartDialog.dismiss();
                                                    }
                                                });
                                            } else {
                                                showToast(jsonBean.getMessage());
                                            }
                                        }
                                    });
                        }
                    });
                    break;
                case R.id.choice_card_tv:
                    // The button text tells the modes apart: confirm_the_payment means select
                    // mode, and anything else means the user is leaving manage mode.
                    if (choice_card_tv.getText().equals(getString(R.string.confirm_the_payment))) {
                        // card number and security code stay out of the log
                        Log.e("TAG", "-----------****" + (card != null));
                        Log.e("TAG", "-----------****" + month);
                        Log.e("TAG", "-----------****" + year);
                        Log.e("TAG", "-----------****" + (code != null));
                        Log.e("TAG", "-----------****" + money);
                        // Pays with the saved card only when every card field is set, money is
                        // positive and the list is not empty. The size check matters after
                        // deletions, which can empty the list while the fields still hold an
                        // earlier card. Otherwise the card form opens with money as plain text,
                        // e.g. "78.5".
                        if (card != null && month > 0 && year > 0 && code != null && money > 0 && contactList.size() != 0) {
                            getPAY(money);
                            LoadingDialog.showDialogForLoading(this);
                            popupWindow.dismiss();
                        } else {
                            startActivityForResult(new Intent(this, CardInformationActivity.class).putExtra("myMoney", "" + money), 1);
                            popupWindow.dismiss();
                        }
                    } else {
                        // Leaving manage mode restores the select-mode controls and reloads the
                        // cards from the server, because deletions may have changed the list.
                        choice_card_img.setVisibility(View.VISIBLE);
                        choice_card_tv1.setVisibility(View.VISIBLE);
                        choice_card_tv2.setVisibility(View.VISIBLE);
                        choice_card_tv.setText(getString(R.string.confirm_the_payment));
                        manage_card.setText(getString(R.string.Please_select_bank));
                        LoadingDialog.showDialogForLoading(this);
                        RxHttp.get(Api.CREDITCARD)
                                .addHeader("version", SetUpUtil.getLocalVersion(this))/** 客户端版本号 */
                                .addHeader("os", "android")/** 客户端系统类型 */
                                .addHeader("os-version", Build.VERSION.RELEASE)/** 操作系统版本 */
                                .addHeader("model", Build.MODEL)/** 手机型号 */
                                .addHeader("udid", Installation.getDeviceId(this))/** 设备号 */
                                .addHeader("sign", MyApp.getSign(this))
                                .addHeader("access-user-token", MyApp.replaceBlank(String.valueOf(SPUtils.get(this, "token", ""))))
                                .addHeader("Accept-Language", PreferenceUtil.getString("language", "").isEmpty() ? "zh-CN" : PreferenceUtil.getString("language", ""))
                                .addHeader("content-type", "application/x-www-form-urlencoded")
                                .asClass(CreditCardBean.class)
								.timeout(30, TimeUnit.SECONDS)
                                .as(RxLife.asOnMain(this))
                                .subscribe(creditCardBean -> {
                                    /** 获取成功回调 */
                                    LoadingDialog.cancelDialogForLoading();
                                    Log.e("TAG", "--------------creditCardBean:" + creditCardBean.toString());
                                    String res = creditCardBean.getData().toString();
                                    Gson gson = new Gson();
                                    contactList = gson.fromJson(DesEcbUtil.decodeValue(DepositField.KEY, res), new TypeToken<List<CreditCardBean.CardBean>>() {
                                    }.getType());
                                    // The first remaining card is pre-selected again. If the list
                                    // is now empty, the old card fields stay, and the size check
                                    // on confirm sends the user to the card form instead.
                                    if (contactList.size() > 0) {
                                        choice_card_tv.setText(getString(R.string.confirm_the_payment));
                                        card = contactList.get(0).getCard_no_unencrypted().toString();
                                        month = contactList.get(0).getExpiry_month();
                                        year = contactList.get(0).getExpiry_year();
                                        code = contactList.get(0).getSecurity_code();
                                    }
                                    // A fresh select-mode adapter replaces the manage-mode one,
                                    // with the same row-tap handling as when the popup first
                                    // opened.
                                    adapder = new CardAdapder(this, contactList, false);
                                    choice_card_rv.setAdapter(adapder);

                                    adapder.setOnItemClickListener(new CardAdapder.OnItemClickListener() {
                                        @Override
                                        public void onItemClick(View v, int postion) {
                                            for (ImageView img : adapder.getList()) {
                                                img.setVisibility(View.GONE);
                                            }
                                            if (imageView != null) {
                                                imageView.setVisibility(View.GONE);
                                                imageView = v.findViewById(R.id.item_card_img);
                                                imageView.setVisibility(View.VISIBLE);
                                            } else {
                                                imageView = v.findViewById(R.id.item_card_img);
                                                imageView.setVisibility(View.VISIBLE);
                                            }
                                            card = contactList.get(postion).getCard_no_unencrypted().toString();
                                            month = contactList.get(postion).getExpiry_month();
                                            year = contactList.get(postion).getExpiry_year();
                                            code = contactList.get(postion).getSecurity_code();
                                        }
                                    });
                                    // decrypted card data stays out of the log
                                    Log.e("TAG", "--------------creditCardBean222:" + contactList.size());
                                }, throwable -> {
                                    LoadingDialog.cancelDialogForLoading();
                                    if (throwable instanceof HttpStatusCodeException) {
                                        HttpStatusCodeException exception = (HttpStatusCodeException) throwable;
                                        String errorJson = exception.getResult();
                                        CodeBean jsonBean = CodeBean.from(errorJson);
                                        if (exception.getStatusCode().equals("401")) {
                                            showToast(getResources().getString(R.string.login_failure));
                                            SPUtils.clear(SweepCodeActivity.this);
                                            JPushInterface.deleteAlias(SweepCodeActivity.this, 1);
                                            jumpLogin();
                                        } else if (exception.getStatusCode().equals("403") && jsonBean.getServer_time() > 0) {
                                            final RestartDialog restartDialog = new RestartDialog(SweepCodeActivity.this);
                                            restartDialog.show();
                                            restartDialog.setClicklistener(new RestartDialog.ClickListenerInterface() {
                                                @Override
                                                public void doConfirm() {
                                                    exit();
                                                    restartDialog.dismiss();
                                                }
                                            });
                                        } else {
                                            showToast(jsonBean.getMessage());
                                        }
                                    }
                                });
                    }
                    break;
                case R.id.choice_card_img:
                    // choice_card_img closes the popup. The dismiss listener then sets the window
                    // alpha back to 1.0.
                    popupWindow.dismiss();
                    break;
            }
        };

        choice_card_tv1.setOnClickListener(onClickListener);
        choice_card_tv2.setOnClickListener(onClickListener);
        choice_card_tv.setOnClickListener(onClickListener);
        choice_card_img.setOnClickListener(onClickListener);

        //设置可以获取点击事件
        popupWindow.setFocusable(true);

        //设置背景
        popupWindow.setBackgroundDrawable(new ColorDrawable());
        //设置可以获取外部的点击事件
        popupWindow.setOutsideTouchable(true);

        //指定显示的位置
        popupWindow.showAtLocation(anchor, Gravity.BOTTOM, 0, 0);

        //点击的监听
        popupWindow.setOnDismissListener(() -> {

            //设置点击之前和点击之后的透明度变化
            SweepCodeActivity.this.setAlpha(1.0f, SweepCodeActivity.this);

        });
        //setAlpha  进行变化
        SweepCodeActivity.this.setAlpha(0.7f, SweepCodeActivity.this);


    }

    /**
     * Sets the alpha of the whole activity window. 0.7 dims it behind a popup and 1.0 restores it.
     */
    private static void setAlpha(float alpha, Activity activity) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = alpha;
        activity.getWindow().setAttributes(lp);
    }

    /**
     * Shows a wheel picker of banks taken from the config pay_list, starting at index 3, and opens
     * the savings card payment page for the chosen bank. It reads the config bean and the user
     * record from MyApp, so both must already be loaded.
     */
    private void showPopupWindows(View anchor) {

        View view = getLayoutInflater().inflate(R.layout.popupwindow_language, null);
        //创建可以滑动的显示的页面
        popupWindows = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        WheelView wheelview = view.findViewById(R.id.wheelview);
        ImageView languageIv = view.findViewById(R.id.language_iv);
        TextView languageTv = view.findViewById(R.id.language_tv);
        TextView language_tv1 = view.findViewById(R.id.text1);
        language_tv1.setText(R.string.Please_select_a_bank);

        // One listener serves the confirm text and the close icon of the bank picker.
        View.OnClickListener onClickListener = v -> {
            switch (v.getId()) {
                case R.id.language_tv:
                    Log.e("TAG", "--------" + wheelview.getSelectedItemData());
                    Log.e("TAG", "--------" + wheelview.getSelectedItemPosition());
                    // The wheel only lists pay_list entries from index 3 on. Wheel position 0
                    // therefore maps to pay_list index 3, and position 2 to index 5.
                    payListIndex = wheelview.getSelectedItemPosition() + 3;
                    Log.e("TAG", "--------" + MyApp.getInstance().getConfigBean().getPay_list().get(payListIndex).getCode_name());
                    // The page URL carries the user id, the amount in hundredths and the bank's
                    // code_name. For example, money 78.5 and the bank at index 3 give amount=7850
                    // plus that entry's code name.
                    String urlValue = Api.PAY_URL + "api/v1/cashPay?id=" + MyApp.getInstance().getUserBeanData().getId() + "&amount=" + Math.round(money * 100) + "&bank=" + MyApp.getInstance().getConfigBean().getPay_list().get(payListIndex).getCode_name();
                    // The page opens for a result. onActivityResult closes this screen when result
                    // code 200 comes back.
                    jumpWebViewForResult(urlValue, getString(R.string.Payment_by_savings_card), 200);
                    dismissPopupWindow();
                    break;
                case R.id.language_iv:
                    dismissPopupWindow();
                    break;
            }
        };

        languageIv.setOnClickListener(onClickListener);
        languageTv.setOnClickListener(onClickListener);

        // Fills the wheel with the names of pay_list entries from index 3 to the end. With three
        // or fewer entries the wheel stays empty.
        List<String> wheelViewList = new ArrayList<>(1);
        for (int i = 3; i < MyApp.getInstance().getConfigBean().getPay_list().size(); i++) {
            wheelViewList.add(MyApp.getInstance().getConfigBean().getPay_list().get(i).getName());
        }
        wheelview.setData(wheelViewList);
        wheelview.setTextSize(14, true);
        wheelview.setDrawSelectedRect(true);
        wheelview.setSelectedRectColorRes(R.color.wheel_background);
        wheelview.setNormalItemTextColorRes(R.color.wheel_text);
        wheelview.setSelectedItemTextColorRes(R.color.all_black);
        wheelview.setLineSpacing(15, true);
        wheelview.setCyclic(false);
        // Starts at the first listed bank, so confirming without scrolling picks pay_list index 3.
        wheelview.setSelectedItemPosition(0);
        wheelview.setVisibleItems(5);

        //设置可以获取点击事件
        popupWindows.setFocusable(true);

        //设置背景
        popupWindows.setBackgroundDrawable(new ColorDrawable());
        //设置可以获取外部的点击事件
        popupWindows.setOutsideTouchable(true);

        //指定显示的位置
        popupWindows.showAtLocation(anchor, Gravity.BOTTOM, 0, 0);

        //点击的监听
        popupWindows.setOnDismissListener(() -> {

            //设置点击之前和点击之后的透明度变化
            SweepCodeActivity.this.setAlpha(1.0f, SweepCodeActivity.this);

        });
        //setAlpha  进行变化
        SweepCodeActivity.this.setAlpha(0.7f, SweepCodeActivity.this);

    }

    /**
     * 消除弹窗
     */
    private void dismissPopupWindow() {
        // Only valid after showPopupWindows has created popupWindows.
        popupWindows.dismiss();
    }

    /**
     * 支付宝
     */
    private static final int SDK_PAY_FLAG = 1;
    /**
     * Receives the Alipay result that payV2's worker thread posts. Field initialization runs on
     * the main thread, so this Handler is bound to the main looper and can safely show toasts and
     * start requests.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    /**
                     * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // On success the user refresh runs after a 1500 ms delay. getUser_2 then
                        // reloads the balance and the mode.
                        new Handler().postDelayed(new Runnable() {
                            public void run() {
                                getUser_2();
                            }
                        }, 1500);
                        showToast(MyApp.getInstance().getString(R.string.Payment_successful));
                        // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                    } else {
                        // 该笔订单真实的支付结果，需要依赖服务端的异步通知。
                        showToast(MyApp.getInstance().getString(R.string.Payment_failure));
                    }
                    break;
                }
                default:
                    break;
            }
        }

        ;
    };

    /**
     * 支付宝订单
     */
    public void payV2(final String orderInfo) {

        // The Alipay call runs on a new thread. Its result map comes back to mHandler as a
        // SDK_PAY_FLAG message, so the UI work happens on the main thread.
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                PayTask alipay = new PayTask(SweepCodeActivity.this);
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
     * 通知消息
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetMessage(MessageWrap message) {
        Log.e("TAG", "-----------微信成功" + message.message);
        // Only code 0 triggers a user refresh. Other codes are only logged.
        if (message.code == 0) {
            getUser_2();
        }
    }

    /**
     * 微信支付
     */
    public IWXAPI msgApi;

    /**
     * Asks the PAY endpoint for WeChat prepay data for the shortfall in hundredths and passes it
     * to the WeChat app through msgApi.sendReq. The payment result does not come back in this
     * callback; a MessageWrap event with code 0 later makes onGetMessage refresh the user.
     */
    private void payWechat() {
        final SweepCodeActivity activity = this;
        LoadingDialog.showDialogForLoading(this);
        RxHttp.postJson(Api.PAY)
                .addHeader("version", SetUpUtil.getLocalVersion(this))/** 客户端版本号 */
                .addHeader("os", "android")/** 客户端系统类型 */
                .addHeader("os-version", Build.VERSION.RELEASE)/** 操作系统版本 */
                .addHeader("model", Build.MODEL)/** 手机型号 */
                .addHeader("udid", Installation.getDeviceId(this))/** 设备号 */
                .addHeader("sign", MyApp.getSign(this))
                .addHeader("access-user-token", MyApp.replaceBlank(String.valueOf(SPUtils.get(this, "token", ""))))
                .addHeader("Accept-Language", PreferenceUtil.getString("language", "").isEmpty() ? "zh-CN" : PreferenceUtil.getString("language", ""))
                .addHeader("content-type", "application/x-www-form-urlencoded")
                .add("pay_type", "WECHAT")
                .add("amount", Math.round(money * 100))
                .asClass(WechatPayBean.class)
                .timeout(30, TimeUnit.SECONDS)
                .as(RxLife.asOnMain(this))
                .subscribe(bean -> {
                    Log.e("TAG", "------------bean:" + String.valueOf(bean));
                    LoadingDialog.cancelDialogForLoading();
                    // Without data nothing is sent to WeChat. The loading dialog is already closed
                    // by then.
                    if (bean.getData() != null) {
                        PayReq request = new PayReq();
                        request.appId = bean.getData().getAppId();
                        request.partnerId = bean.getData().getAppId();
                        request.prepayId = bean.getData().getPrepay_id();
                        request.packageValue = bean.getData().getPackageX();
                        request.nonceStr = bean.getData().getNonceStr();
                        request.timeStamp = bean.getData().getTimeStamp();
                        request.sign = "123456";
                        activity.msgApi.sendReq(request);
                    }
                }, throwable -> {
                    LoadingDialog.cancelDialogForLoading();
                    Log.e("TAG", "------------throwable:" + throwable);
                    if (throwable instanceof HttpStatusCodeException) {
                        HttpStatusCodeException exception = (HttpStatusCodeException) throwable;
                        String errorJson = exception.getResult();
                        CodeBean jsonBean = CodeBean.from(errorJson);
                        if (exception.getStatusCode().equals("403") && jsonBean.getServer_time() > 0) {
                            final RestartDialog restartDialog = new RestartDialog(activity);
                            restartDialog.show();
                            restartDialog.setClicklistener(new RestartDialog.ClickListenerInterface() {
                                @Override
                                public void doConfirm() {
                                    activity.exit();
                                    restartDialog.dismiss();
                                }
                            });
                        } else if (exception.getStatusCode().equals("401")) {
                            activity.showToast(activity.getResources().getString(R.string.login_failure));
                            SPUtils.clear(activity);
                            JPushInterface.deleteAlias(activity, 1);
                            activity.jumpLogin();
                        } else {
                            activity.showToast(jsonBean.getMessage());
                        }
                    }
                });
    }

    /**
     * 查询
     */
    private void getQuery(String id) {
        // Asks the server for the status of a 2C2P transaction id. resp_code "000" shows success
        // and refreshes the user. Any other code shows the server's description.
        final SweepCodeActivity activity = this;
        RxHttp.get(Api.QUERYTRANSACTIONID + "/" + id)
                .addHeader("version", SetUpUtil.getLocalVersion(this))/** 客户端版本号 */
                .addHeader("os", "android")/** 客户端系统类型 */
                .addHeader("os-version", Build.VERSION.RELEASE)/** 操作系统版本 */
                .addHeader("model", Build.MODEL)/** 手机型号 */
                .addHeader("udid", Installation.getDeviceId(this))/** 设备号 */
                .addHeader("sign", MyApp.getSign(this))
                .addHeader("access-user-token", MyApp.replaceBlank(String.valueOf(SPUtils.get(this, "token", ""))))
                .addHeader("Accept-Language", PreferenceUtil.getString("language", "").isEmpty() ? "zh-CN" : PreferenceUtil.getString("language", ""))
                .addHeader("content-type", "application/x-www-form-urlencoded")
                .asClass(QueryBean.class)
                .timeout(30, TimeUnit.SECONDS)
                .as(RxLife.asOnMain(this))
                .subscribe(bean -> {
                    if (bean.getData().getResp_code().equals("000")) {
                        //取消
                        LoadingDialog.cancelDialogForLoading();
                        showToast(getString(R.string.Payment_successful));
                        getUser_2();
                    } else {
                        LoadingDialog.cancelDialogForLoading();
                        showToast(bean.getData().getRespDesc());
                    }
                }, throwable -> {
                    // Only the 403 restart case is handled here. Every other error just closes the
                    // loading dialog below.
                    if (throwable instanceof HttpStatusCodeException) {
                        HttpStatusCodeException exception = (HttpStatusCodeException) throwable;
                        String errorJson = exception.getResult();
                        CodeBean jsonBean = CodeBean.from(errorJson);
                        if (exception.getStatusCode().equals("403") && jsonBean.getServer_time() > 0) {
                            final RestartDialog restartDialog = new RestartDialog(activity);
                            restartDialog.show();
                            restartDialog.setClicklistener(new RestartDialog.ClickListenerInterface() {
                                @Override
                                public void doConfirm() {
                                    activity.exit();
                                    restartDialog.dismiss();
                                }
                            });
                        }
                    }
                    LoadingDialog.cancelDialogForLoading();
                });
    }

    @Override
    protected void onDestroy() {
        // Unregistering matches the register call in initView, so no events reach a destroyed
        // activity.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

}
