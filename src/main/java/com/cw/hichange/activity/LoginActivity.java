/*
 * Runs the login screen, where users sign in with a phone number plus either an SMS code or a
 * password, or through Google, Facebook, LINE, WeChat or Alipay. Phone logins post to Api.LOGIN.
 * Each third-party path first gets a token or code from its SDK, through onActivityResult,
 * EventBus or mHandler, and then hands it to towLogin, which posts it to Api.OAUTH2. Every
 * successful login stores the returned token and login flags, then calls getUser_2. That method
 * fetches and decrypts the profile, sets the push alias and opens MainsActivity. The country-code
 * picker, getConfig and the login requests share spinnerText and the country list held in MyApp's
 * config.
 */
package com.cw.hichange.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.content.ContextCompat;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.method.DigitsKeyListener;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.alipay.sdk.app.AuthTask;
import com.cw.hichange.EventBus.MessageWrap;
import com.cw.hichange.R;
import com.cw.hichange.adapter.LoginAdapter;
import com.cw.hichange.adapter.PopupWindoAdapter;
import com.cw.hichange.app.MyApp;
import com.cw.hichange.base.BaseActivity;
import com.cw.hichange.bean.CodeBean;
import com.cw.hichange.bean.ConfigBean;
import com.cw.hichange.bean.LoginBean;
import com.cw.hichange.bean.OauthBean;
import com.cw.hichange.bean.UserBean;
import com.cw.hichange.config.DepositField;
import com.cw.hichange.dialog.LoadingDialog;
import com.cw.hichange.dialog.RestartDialog;
import com.cw.hichange.dialog.StartDialog;
import com.cw.hichange.network.Api;
import com.cw.hichange.utils.AuthResult;
import com.cw.hichange.utils.CountDownTimerUtils;
import com.cw.hichange.utils.DateTimeUtil;
import com.cw.hichange.utils.DesEcbUtil;
import com.cw.hichange.utils.Installation;
import com.cw.hichange.utils.PermissionsChecker;
import com.cw.hichange.utils.PreferenceUtil;
import com.cw.hichange.utils.SPUtils;
import com.cw.hichange.utils.SetUpUtil;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;
import com.google.gson.Gson;
import com.linecorp.linesdk.Scope;
import com.linecorp.linesdk.api.LineApiClient;
import com.linecorp.linesdk.api.LineApiClientBuilder;
import com.linecorp.linesdk.auth.LineAuthenticationParams;
import com.linecorp.linesdk.auth.LineLoginApi;
import com.linecorp.linesdk.auth.LineLoginResult;
import com.rxjava.rxlife.RxLife;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.zyyoona7.wheel.WheelView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rxhttp.wrapper.exception.HttpStatusCodeException;
import rxhttp.wrapper.param.RxHttp;

public class LoginActivity extends BaseActivity {
    @BindView(R.id.login_title)
    TextView loginTitle;
    @BindView(R.id.login_bake)
    ImageView loginBake;
    @BindView(R.id.login_tv)
    TextView loginTv;
    @BindView(R.id.sms_login)
    TextView smsLogin;
    @BindView(R.id.login_et_number)
    EditText loginEtNumber;
    @BindView(R.id.login_et_password)
    EditText loginEtPassword;
    @BindView(R.id.obtain_verification)
    TextView obtainVerification;
    @BindView(R.id.forget_password)
    TextView forgetPassword;
    @BindView(R.id.password_login)
    TextView passwordLogin;
    @BindView(R.id.login_sign_in)
    TextView loginSignIn;
    @BindView(R.id.login_google)
    TextView loginGoogle;
    @BindView(R.id.login_facebook)
    TextView loginFacebook;
    @BindView(R.id.login_line)
    TextView loginLine;
    @BindView(R.id.login_wechat)
    TextView loginWechat;
    @BindView(R.id.login_register)
    TextView loginRegister;

    @BindView(R.id.login_ali)
    TextView loginAli;
    @BindView(R.id.login_ll)
    RelativeLayout loginLl;
    @BindView(R.id.sv)
    ScrollView sv;
    @BindView(R.id.linear)
    LinearLayout linear;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    PopupWindoAdapter windoAdapter;
    PopupWindow popupWindow;

    /**
     * initList fills img and text in the same order, so position i in one list matches position i
     * in the other (0 Facebook, 1 Google, 2 LINE, 3 WeChat, 4 Alipay).
     */
    ArrayList<Integer> img = new ArrayList<>();
    ArrayList text = new ArrayList<>();
    LoginAdapter adapter;
    @BindView(R.id.spinner)
    TextView spinner;
    /**
     * Country code sent as country_code by login, passwordLogin and getValdateCode. Each entry of
     * the config's country list is itself a list: index 0 is this sent value and index 1 is the
     * label shown in spinner. It starts at "86", initView replaces it with entry 0's code, and the
     * picker replaces it with the confirmed entry's code.
     */
    private String spinnerText = "86";
    /**
     * Created and registered in regToWx, which initView calls; WXLogin dereferences it, so it must
     * not run before initView.
     */
    private IWXAPI api;
    private static final String APP_ID = "YOUR_WECHAT_APP_ID";
    /**
     * Set only when a code request succeeds. The failure path of getValdateCode cancels it, runs
     * onFinish and clears it again.
     */
    private CountDownTimerUtils countDownTimerUtils;

    /**
     * The no-argument Handler binds to the looper of the thread that builds the activity, the main
     * thread. That lets the Alipay result, which authV2 produces on a worker thread, call
     * showToast and start network calls here.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            // authV2 puts the Map<String, String> from AuthTask into msg.obj, so this cast matches
            // what the worker thread sends.
            @SuppressWarnings("unchecked")
            AuthResult authResult = new AuthResult((Map<String, String>) msg.obj, true);
            String resultStatus = authResult.getResultStatus();

            // resultStatus 为“9000”且 result_code 为“200”视为授权成功
            if (TextUtils.equals(resultStatus, "9000") && TextUtils.equals(authResult.getResultCode(), "200")) {
                Log.e("TAG", "-----------****getAuthCode");
                // On success the Alipay auth code takes the same server path as the other
                // third-party logins, with platform "alipay".
                towLogin("alipay", authResult.getAuthCode().toString());

            } else {
                // 其他状态值则为授权失败
                Log.e("TAG", "-----------****getMemo：" + authResult.getMemo());
                showToast(getString(R.string.login_failed));
            }
        }
    };

    /**
     * Mirrors the phone field's focus through the listener set in initView.
     */
    private boolean numberOnFocus;
    /**
     * Mirrors the code/password field's focus through the listener set in initView.
     */
    private boolean passwordOnFocus;

    @Override
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    protected void initView() throws NullPointerException {
        // setNavigationBarColor exists only from API 21, hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            int color = ContextCompat.getColor(LoginActivity.this, R.color.backgroundWhite);
            getWindow().setNavigationBarColor(color);
        }

        // When the list exists, the spinner shows entry 0's label (index 1). This expects at least
        // one entry, because get(0) on an empty list throws. When the list is null, the layout's
        // own text stays.
        if (MyApp.getInstance().getConfigBean().getCountry_code() != null) {
            spinner.setText(MyApp.getInstance().getConfigBean().getCountry_code().get(0).get(1));
        }
        windoAdapter = new PopupWindoAdapter(this, MyApp.getInstance().getConfigBean().getCountry_code());


        // The phone field accepts digits only; the code/password field's input type is set
        // separately by switchPasswordInterface.
        loginEtNumber.setInputType(InputType.TYPE_CLASS_NUMBER);
        // requestIdToken makes the later GoogleSignInAccount carry an ID token, which
        // handleSignInResult sends as the google code. requestEmail adds the email used in the
        // success log.
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .requestIdToken("YOUR_GOOGLE_SERVER_CLIENT_ID")
                .build();
        mGoogleSignInClient = GoogleSignIn.getClient(this, gso);
        setTheme(R.style.AppTheme);
        // Must run before any WeChat tap, since WXLogin calls methods on the api created here.
        regToWx();
        // Registration lets onGetMessage receive WeChat results. onDestroy unregisters, so each
        // created instance registers once.
        EventBus.getDefault().register(this);
        // Stores spinnerText as it stands at this moment. The lines below update only the field,
        // not this stored preference.
        SPUtils.put(LoginActivity.this, "country_code", spinnerText);
        if (MyApp.getInstance().getConfigBean().getCountry_code() != null) {
            spinnerText = MyApp.getInstance().getConfigBean().getCountry_code().get(0).get(0);
        }
        // Resets the app-wide signed-in flag. Every success handler of the login requests sets it
        // back to true.
        MyApp.getInstance().setSignIn(false);
        // 默认短信验证码登录
        switchPasswordInterface(true);
        // Keeps the soft keyboard closed when the screen opens; onStart's layout listener reacts
        // only once it appears.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        initList();
        // Starts with the bottom block shown; the layout listener in onStart hides it while the
        // keyboard is up.
        loginLl.setVisibility(View.VISIBLE);
        loginEtNumber.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                numberOnFocus = hasFocus;
            }
        });
        loginEtPassword.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                passwordOnFocus = hasFocus;
            }
        });
    }

    /**
     * Created in initView from the options built there; signIn uses it to get the sign-in intent.
     */
    GoogleSignInClient mGoogleSignInClient;
    /**
     * Request code used by LineLogin, so onActivityResult routes results with value 1 to the LINE
     * branch.
     */
    private static final int REQUEST_CODE = 1;
    /**
     * Request code used by signIn, so onActivityResult routes results with value 2 to the Google
     * branch. Any other code goes to Facebook's callbackManager.
     */
    private static final int GOOGLE_SIGN_IN = 2;


    private void signIn() {
        // The chosen account comes back through onActivityResult under GOOGLE_SIGN_IN and is then
        // read by handleSignInResult.
        Intent signInIntent = mGoogleSignInClient.getSignInIntent();
        startActivityForResult(signInIntent, GOOGLE_SIGN_IN);
    }

    /**
     * 执行微信登录请求
     */
    private void WXLogin() {
        if (!api.isWXAppInstalled()) { // 未安装微信
            showToast(getString(R.string.wechat_is_not_installed));
            return;
        }
        // No result is returned here. onGetMessage forwards the message of a MessageWrap event to
        // towLogin as the wechat code.
        SendAuth.Req req = new SendAuth.Req();
        // The snsapi_userinfo scope is what the request asks WeChat to grant; state is sent along
        // as a fixed string.
        req.scope = "snsapi_userinfo";
        req.state = "wechat_sdk_demo_test";
        api.sendReq(req);
    }

    private void regToWx() {
        // 通过WXAPIFactory工厂，获取IWXAPI的实例
        api = WXAPIFactory.createWXAPI(this, APP_ID, true);
        // 将应用的APP_ID注册到微信
        api.registerApp(APP_ID);
        Log.e("TAG", "**********微信111");
    }


    /**
     * Recreated on every facebookLogin call. onActivityResult's default branch forwards results to
     * it, and the SDK then invokes the callback registered with it.
     */
    CallbackManager callbackManager;

    /**
     * 登录 facebook
     */
    private void facebookLogin() {
        // A new manager is registered on each tap, so the callback tied to the latest tap is the
        // one fed by onActivityResult.
        callbackManager = CallbackManager.Factory.create();
        LoginManager.getInstance().registerCallback(callbackManager,
            new FacebookCallback<LoginResult>() {
                @Override
                public void onSuccess(LoginResult loginResult) {
                    Log.e("TAG", "-------------Facebook成功");
                    // The Facebook access token string goes to towLogin as the code, with platform
                    // "facebook".
                    towLogin("facebook", loginResult.getAccessToken().getToken());

                }

                @Override
                public void onCancel() {
                    // Cancel shows the generic failure text; onError below shows the SDK
                    // exception's own message instead.
                    Toast.makeText(LoginActivity.this, getString(R.string.login_failed), Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onError(FacebookException exception) {
                    Log.e("TAG", "-------------Facebook失败：" + exception.toString());
                    Toast.makeText(LoginActivity.this, exception.getMessage(), Toast.LENGTH_SHORT).show();
                }
            });
        // Only the public_profile read permission is requested before the login UI starts.
        LoginManager.getInstance().logInWithReadPermissions(this, Arrays.asList("public_profile"));
    }

    static final String[] PERMISSIONS = {Manifest.permission.WRITE_EXTERNAL_STORAGE,
        Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA};

    private PermissionsChecker permissionsChecker;
    /**
     * Shared by every instance through the static field; getLineApiClient creates it on first use.
     */
    private static LineApiClient lineApiClient;

    /**
     * LINE API 客户端单例
     */
    public static LineApiClient getLineApiClient(Context context) {
        if (lineApiClient == null) {
            synchronized (LoginActivity.class) {
                if (lineApiClient == null) {
                    lineApiClient = new LineApiClientBuilder(context, "YOUR_LINE_CHANNEL_ID").build();
                }
            }
        }
        return lineApiClient;
    }

    /**
     * 登录
     */
    private void LineLogin() {
        Executor executor = AsyncTask.THREAD_POOL_EXECUTOR;
        executor.execute(() -> {
                try {
                    // Package name of the LINE app, checked so the login can switch to the app
                    // when it exists.
                    if (checkApkExist(LoginActivity.this, "jp.naver.line.android")) {
                        startActivityForResult(LineLoginApi.getLoginIntent(
                            this,
                            "YOUR_LINE_CHANNEL_ID",
                            new LineAuthenticationParams.Builder()
                                .scopes(Arrays.asList(Scope.PROFILE))
                                .build()), REQUEST_CODE);
                    } else {
                        startActivityForResult(LineLoginApi.getLoginIntentWithoutLineAppAuth(LoginActivity.this,
                            "YOUR_LINE_CHANNEL_ID",
                            new LineAuthenticationParams.Builder()
                                .scopes(Arrays.asList(Scope.PROFILE))
                                .build()), REQUEST_CODE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    showToast(getString(R.string.login_failed));

                }
        });
    }
    /**
     * 判断是否安装目标应用
     *
     * */
    public boolean checkApkExist(Context context, String packageName) {
        if (packageName == null)
            return false;
        try {
            context.getPackageManager().getApplicationInfo(packageName, PackageManager.GET_UNINSTALLED_PACKAGES);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }

    }

    /**
     * OAuth2
     */
    private void postOauth2() {
        LoadingDialog.showDialogForLoading(LoginActivity.this);
        // Same device headers as the other POST calls. Accept-Language is the stored "language"
        // preference, or "zh-CN" when that preference is empty.
        RxHttp.postJson(Api.OAUTH2)
            .addHeader("version", SetUpUtil.getLocalVersion(LoginActivity.this))
            .addHeader("os", "android")
            .addHeader("os-version", Build.VERSION.RELEASE)
            .addHeader("model", Build.MODEL)
            .addHeader("udid", Installation.getDeviceId(LoginActivity.this))
            .addHeader("sign", MyApp.getSign(LoginActivity.this))
            .addHeader("Accept-Language", PreferenceUtil.getString("language", "").isEmpty() ? "zh-CN" : PreferenceUtil.getString("language", ""))
            .addHeader("content-type", "application/x-www-form-urlencoded")
            .add("platform", "alipay")
            .add("action", "getParam")
            .asClass(OauthBean.class)
            .timeout(30, TimeUnit.SECONDS)
            .as(RxLife.asOnMain(LoginActivity.this))
            .subscribe(bean -> {
                // The dialog is closed before authV2 starts the SDK, whose UI takes over from
                // here.
                LoadingDialog.cancelDialogForLoading();
                    Log.e("TAG", "---------***:" + DesEcbUtil.decodeValue(DepositField.KEY, bean.getData().toString()));
                    authV2(DesEcbUtil.decodeValue(DepositField.KEY, bean.getData().toString()));

            }, throwable -> {
                //登录失败
                LoadingDialog.cancelDialogForLoading();
                // Only HTTP status errors are handled; other throwables only close the dialog. A
                // 401 clears all SharedPreferences, deletes the JPush alias with sequence 1 and
                // calls jumpLogin. A 403 whose body has server_time > 0 shows RestartDialog, which
                // exits the app on confirm. Anything else shows the server's message.
                if (throwable instanceof HttpStatusCodeException) {
                    HttpStatusCodeException exception = (HttpStatusCodeException) throwable;
                    String body = exception.getResult();
                    CodeBean codeBean = CodeBean.from(body);
                    if (exception.getStatusCode().equals("401")) {
                        showToast(getResources().getString(R.string.login_failure));
                        SPUtils.clear(LoginActivity.this);
                        JPushInterface.deleteAlias(LoginActivity.this, 1);
                        jumpLogin();
                    } else if (exception.getStatusCode().equals("403") && codeBean.getServer_time() > 0) {
                        final RestartDialog dialog = new RestartDialog(LoginActivity.this);
                        dialog.show();
                        dialog.setClicklistener(new RestartDialog.ClickListenerInterface() {
                            @Override
                            public void doConfirm() {
                                LoginActivity.this.exit();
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
     * facebook  google  line  wechat  登录
     */
    private void towLogin(String loginMethod, String code) {
        Log.e("TAG", "TWT======================towLogin");
        LoadingDialog.showDialogForLoading(LoginActivity.this);
        RxHttp.postJson(Api.OAUTH2)
            .addHeader("version", SetUpUtil.getLocalVersion(LoginActivity.this))
            .addHeader("os", "android")
            .addHeader("os-version", Build.VERSION.RELEASE)
            .addHeader("model", Build.MODEL)
            .addHeader("udid", Installation.getDeviceId(LoginActivity.this))
            .addHeader("sign", MyApp.getSign(LoginActivity.this))
            .addHeader("Accept-Language", PreferenceUtil.getString("language", "").isEmpty() ? "zh-CN" : PreferenceUtil.getString("language", ""))
            .addHeader("content-type", "application/x-www-form-urlencoded")
            .add("platform", loginMethod)
            .add("code", code)
            .add("action", "login")
            .asClass(LoginBean.class)
            .timeout(30, TimeUnit.SECONDS)

            .as(RxLife.asOnMain(LoginActivity.this))

            .subscribe(bean -> {
                LoadingDialog.cancelDialogForLoading();
                // Written before getUser_2 runs, which reads the token back from
                // SharedPreferences. getUser_2 resets "isLogin" to false if the profile request
                // fails.
                SPUtils.put(LoginActivity.this, "isLogin", true);
                MyApp.getInstance().setSignIn(true);
                Log.e("TAG", "-----------------支付宝login_bean  :" + bean.toString());
                // The value MyApp.setSign returns for the response data becomes the access token,
                // both in memory and under the "token" preference.
                MyApp.getInstance().setAccess_user_token(MyApp.setSign(bean.getData()));  // sign
                SPUtils.put(LoginActivity.this, "token", MyApp.setSign(bean.getData()));
                // 存储登录方式   google  微信  line
                SPUtils.put(LoginActivity.this, "Login method", loginMethod);
                showToast(bean.getMessage());
                // Profile loading starts only after the token is saved, since getUser_2 sends it
                // as access-user-token.
                getUser_2();
            }, throwable -> {
                //登录失败
                Log.e("TAG", "-----------------支付宝22" + throwable);
                LoadingDialog.cancelDialogForLoading();
                if (throwable instanceof HttpStatusCodeException) {
                    HttpStatusCodeException exception = (HttpStatusCodeException) throwable;
                    String body = exception.getResult();
                    CodeBean codeBean = CodeBean.from(body);
                    if (exception.getStatusCode().equals("401")) {
                        showToast(getResources().getString(R.string.login_failure));
                        SPUtils.clear(LoginActivity.this);
                        JPushInterface.deleteAlias(LoginActivity.this, 1);
                        jumpLogin();
                    } else if (exception.getStatusCode().equals("403") && codeBean.getServer_time() > 0) {
                        final RestartDialog dialog = new RestartDialog(LoginActivity.this);
                        dialog.show();
                        dialog.setClicklistener(new RestartDialog.ClickListenerInterface() {
                            @Override
                            public void doConfirm() {
                                LoginActivity.this.exit();
                                dialog.dismiss();
                            }
                        });
                    } else {
                        showToast(codeBean.getMessage());
                    }
                }else {
                    showToast(getString(R.string.login_failed));
                }
            });
    }

    /**
     * 支付宝登录
     */
    public void authV2(String orderInfo) {

        Runnable authRunnable = new Runnable() {
            @Override
            public void run() {
                // 构造AuthTask 对象
                AuthTask authTask = new AuthTask(LoginActivity.this);
                // 调用授权接口，获取授权结果
                Map<String, String> result = authTask.authV2(orderInfo, true);

                // msg.what stays 0; mHandler doesn't check it, and any message it receives is
                // treated as an Alipay result.
                Message msg = new Message();
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };

        // 在子线程中执行授权
        Thread authThread = new Thread(authRunnable);
        authThread.start();
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetMessage(MessageWrap msg) {
        Log.e("TAG", "-----------微信成功");
        if (msg.message != null) {
            towLogin("wechat", msg.message);
        }
    }


    /**
     * Appends on each call, so calling it again would duplicate the five entries in both lists.
     */
    private void initList() {
        text.add(getResources().getString(R.string.Facebook));
        text.add(getResources().getString(R.string.Google));
        text.add(getResources().getString(R.string.LINE));
        text.add(getResources().getString(R.string.WeChat));
        text.add(getResources().getString(R.string.Alipay));

        img.add(R.drawable.facebook);
        img.add(R.drawable.google);
        img.add(R.drawable.line);
        img.add(R.drawable.wechat);
        img.add(R.drawable.ali);

    }


    @Override
    protected void initData() {
        setBlackStatusBar(true);

        getConfig();


    }

    /**
     * 获取配置
     */
    final void getConfig() {
        RxHttp.get(Api.CONFIG)
            .addHeader("Accept-Language", PreferenceUtil.getString("language", "").isEmpty() ? "zh-CN" : PreferenceUtil.getString("language", ""))
            .addHeader("Source", "YYB")
            .asClass(ConfigBean.class)
            .as(RxLife.asOnMain(this))
            .subscribe(bean -> {
                Log.e("TWT", "-----------系统时间:" + String.valueOf(bean));
                // "ConfigBean" is cleared to an empty string first, so if a later step throws, no
                // stale time difference remains.
                SPUtils.put(LoginActivity.this, "ConfigBean", "");
                // Reset to 0 before the server value is written on the next line.
                SPUtils.put(LoginActivity.this, "display_distance", 0);
                SPUtils.put(LoginActivity.this, "display_distance", bean.getData().getDisplay_distance());
                MyApp.getInstance().setConfigBean(bean.getData());
                long timestamp = Long.valueOf(DateTimeUtil.getTimestamp());
                Log.e("TAG", "-----------系统时间:" + timestamp);
                long service_time = bean.getData().getService_time();
                Log.e("TAG", "-----------服务器时间:" + service_time);
                // Holds the offset between local and server time, not the config itself, despite
                // the key name.
                SPUtils.put(LoginActivity.this, "ConfigBean", String.valueOf(DateTimeUtil.getTimeDifference(timestamp, service_time)));
                Log.e("TAG", "-----------差值时间:" + (timestamp - service_time));
                Log.e("TAG", "-----------bean1111:" + String.valueOf(bean));
            }, throwable -> {
                Log.e("TAG", "-----------throwable1111:" + throwable);
                // 获取配置失败，提示重试或退出
                final StartDialog dialog = new StartDialog(LoginActivity.this);
                dialog.show();
                dialog.setClicklistener(new StartDialog.ClickListenerInterface() {
                    @Override
                    public void doConfirm() {
                        // Retry calls getConfig again, which on another failure builds a fresh
                        // StartDialog.
                        getConfig();
                        dialog.dismiss();
                    }

                    @Override
                    public void doCancel() {
                        dialog.dismiss();
                        // Cancel closes the login screen, since it can't go on without the config.
                        finish();
                    }
                });
            });
    }

    /**
     * Returns every installed package whose name contains packageName as a substring, in the order
     * getInstalledPackages lists them. For example, "line" matches "jp.naver.line.android". The
     * list is empty when nothing matches or the package list is null.
     */
    public static List<PackageInfo> isAvilible(Context context, String packageName) {
        final PackageManager packageManager = context.getPackageManager();// 获取packagemanager
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);// 获取所有已安装程序的包信息
        List<PackageInfo> pInfo = new ArrayList<PackageInfo>();
        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                String versionName = pinfo.get(i).versionName;
                if (pinfo.get(i).packageName.contains(packageName)) {
                    pInfo.add(pinfo.get(i));
                }
            }
        }
        return pInfo;
    }

    /**
     * Each call builds a new bottom popup with a wheel of country labels (index 1 of each entry),
     * starting at the last confirmed index. While it is open the window dims to alpha 0.7; on
     * dismiss it goes back to 1.0. Confirm saves the wheel position and sets spinnerText to the
     * same entry's code (index 0) and the spinner to its label.
     */
    private void showPopupWindow(View view) {
        View popupWindowView = getLayoutInflater().inflate(R.layout.popupwindow_language, null);
        popupWindow = new PopupWindow(popupWindowView, RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        WheelView wheelView = popupWindowView.findViewById(R.id.wheelview);
        ImageView imageView = popupWindowView.findViewById(R.id.language_iv);
        TextView confirm = popupWindowView.findViewById(R.id.language_tv);
        TextView text1 = popupWindowView.findViewById(R.id.text1);
        text1.setText(getString(R.string.Select_country_code));

        View.OnClickListener onClickListener = v -> {
            switch (v.getId()) {
                case R.id.language_iv:
                    popupWindow.dismiss();
                    break;
                case R.id.language_tv:
                    Log.e("TAG", "--------" + wheelView.getSelectedItemData());
                    Log.e("TAG", "--------" + wheelView.getSelectedItemPosition());
                    // Saved so the next showPopupWindow opens the wheel at this entry.
                    selectedCountryIndex = wheelView.getSelectedItemPosition();
                    if (MyApp.getInstance().getConfigBean().getCountry_code() != null) {
                        // The wheel was filled from the same list in the same order, so its
                        // position is also the index into the country list. Example: position 2
                        // sends entry 2's index-0 code and shows entry 2's label.
                        spinnerText = MyApp.getInstance().getConfigBean().getCountry_code().get(wheelView.getSelectedItemPosition()).get(0);
                        spinner.setText(wheelView.getSelectedItemData().toString());
                    }
                    popupWindow.dismiss();
                    break;
            }
        };
        imageView.setOnClickListener(onClickListener);
        confirm.setOnClickListener(onClickListener);
        //获取数据
        List<String> list = new ArrayList<>(1);
        // The loop condition checks for null each time, so a missing list leaves the wheel empty
        // rather than throwing.
        for (int i = 0; MyApp.getInstance().getConfigBean().getCountry_code() != null && i < MyApp.getInstance().getConfigBean().getCountry_code().size(); i++) {
            list.add(MyApp.getInstance().getConfigBean().getCountry_code().get(i).get(1));
        }

        // Only the scroll-state callback does work; the other three overrides are empty.
        WheelView.OnWheelChangedListener onWheelChangedListener = new WheelView.OnWheelChangedListener() {
            @Override
            public void onWheelScrollStateChanged(int state) {
                // 滚动停止后才允许确认
                confirm.setEnabled(state == WheelView.SCROLL_STATE_IDLE);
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

        };
        //WheelView设置滚动监听
        wheelView.setOnWheelChangedListener(onWheelChangedListener);
        //设置数据
        wheelView.setData(list);
        wheelView.setTextSize(14, true);
        // 设置是否绘制选中区域
        wheelView.setDrawSelectedRect(true);
        // 设置中间选中Item矩形区域背景颜色
        wheelView.setSelectedRectColorRes(R.color.wheel_background);
        // 设置中间选中Item字体颜色，其他条目字体颜色
        wheelView.setNormalItemTextColorRes(R.color.wheel_text);
        wheelView.setSelectedItemTextColorRes(R.color.all_black);
        //设置行间距
        wheelView.setLineSpacing(15, true);
        // 设置是否循环滚动
        wheelView.setCyclic(false);
        // 设置中间项的索引
        wheelView.setSelectedItemPosition(selectedCountryIndex);

        wheelView.setVisibleItems(5);
        popupWindow.setFocusable(true);
        // A background drawable together with setOutsideTouchable lets a tap outside the popup
        // dismiss it. The dismiss listener then restores brightness.
        popupWindow.setBackgroundDrawable(new ColorDrawable());
        popupWindow.setOutsideTouchable(true);
        // Anchored to the tapped view's window and shown at its bottom edge.
        popupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
        popupWindow.setOnDismissListener(() -> {
            //恢复屏幕亮度
            setAlpha(1.0f, LoginActivity.this);
        });
        //设置屏幕变暗
        setAlpha(0.7f, this);
    }

    /**
     * Sets the whole window's alpha through its layout params. 1.0 is fully opaque and 0.7 gives
     * the dimmed look behind the picker.
     */
    private static void setAlpha(float alpha, Activity activity) {
        WindowManager.LayoutParams layoutParams = activity.getWindow().getAttributes();
        layoutParams.alpha = alpha;
        activity.getWindow().setAttributes(layoutParams);
    }

    /**
     * 0 matches initView, which shows entry 0's label and takes entry 0's code.
     */
    private int selectedCountryIndex = 0;

    /**
     * One EditText serves as both the SMS-code field and the password field. Each switch clears
     * it, so text typed in one mode is never sent in the other. SMS mode shows plain digits up to
     * 8, with the get-code button visible. Password mode masks input, allows up to 16 characters
     * from the listed set and shows the forgot-password link.
     */
    private void switchPasswordInterface(boolean smsBeSelected) {
        smsLogin.setSelected(smsBeSelected);
        passwordLogin.setSelected(!smsBeSelected);

        // The branch reads back smsLogin's selected state, which the line above just set from the
        // argument.
        if (smsLogin.isSelected()) {
            loginEtPassword.setText("");
            loginEtPassword.setHint(getString(R.string.enter_verification_code));
            loginEtPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            loginEtPassword.setFilters(new InputFilter[]{new InputFilter.LengthFilter(8)});
            loginEtPassword.setInputType(InputType.TYPE_CLASS_NUMBER);

            forgetPassword.setVisibility(View.INVISIBLE);
            obtainVerification.setVisibility(View.VISIBLE);
        } else {
            loginEtPassword.setText("");
            loginEtPassword.setHint(getString(R.string.enter_login_password));
            loginEtPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
            loginEtPassword.setFilters(new InputFilter[]{new InputFilter.LengthFilter(16)});
            //限制输入内容
            String digits = "0123456789qwertyuioplkjhgfdsazxcvbnmQWERTYUIOPLKJHGFDSAZXCVBNM?" + "!@#$%*-+._";
            // DigitsKeyListener limits the accepted characters to the string above. For example, a
            // space or "&" is rejected, while "Ab3!x" is accepted.
            loginEtPassword.setKeyListener(DigitsKeyListener.getInstance(digits));

            forgetPassword.setVisibility(View.VISIBLE);
            obtainVerification.setVisibility(View.INVISIBLE);
        }
    }


    @OnClick({R.id.obtain_verification, R.id.forget_password, R.id.login_sign_in,
        R.id.login_google, R.id.login_facebook, R.id.login_ali, R.id.login_line, R.id.login_wechat,
        R.id.login_register, R.id.spinner, R.id.login_bake, R.id.sms_login, R.id.password_login})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.sms_login: // 短信登录
                switchPasswordInterface(true);
                break;
            case R.id.password_login:  // 密码登录
                switchPasswordInterface(false);
                break;
            case R.id.obtain_verification:
                // A tap requests a code only while the button's text equals the "obtain code"
                // string; whenever the label differs, taps do nothing.
                if (obtainVerification.getText().equals(getString(R.string.obtain_verification_code))) {
                    if (loginEtNumber.getText().toString().isEmpty()) {
                        showToast(getResources().getString(R.string.input_your_phone));
                        return;
                    }
                    getValdateCode();
                }
                break;
            case R.id.forget_password:
                jumpActivity(ForgetPasswordActivity.class);
                break;
            case R.id.login_sign_in:
                if (smsLogin.isSelected()) {
                    if (loginEtNumber.getText().toString().isEmpty()) {
                        showToast(getResources().getString(R.string.input_your_phone));
                        return;
                    } else if (loginEtPassword.getText().toString().isEmpty()) {
                        showToast(getResources().getString(R.string.input_verification_code));
                        return;
                    }
                    // 验证码
                    login();
                } else {
                    if (loginEtNumber.getText().toString().isEmpty()) {
                        showToast(getResources().getString(R.string.input_your_phone));
                        return;
                    } else if (loginEtPassword.getText().toString().isEmpty()) {
                        showToast(getString(R.string.please_input_a_password));
                        return;
                    }
                    //密码  登录
                    passwordLogin();
                }
                break;
            case R.id.login_google:
                // Google sign-in starts only when Play services report SUCCESS; otherwise
                // onCheckGooglePlayServices shows a toast.
                if (onCheckGooglePlayServices()) signIn();
                break;
            case R.id.login_facebook:
                facebookLogin();
                break;
            case R.id.login_ali:
                postOauth2();
                break;
            case R.id.login_line:
                LineLogin();
                break;
            case R.id.login_wechat:
                WXLogin();
                break;
            case R.id.login_register:
                jumpActivity(RegisterActivity.class);
                break;
            case R.id.spinner:
                showPopupWindow(view);
                break;
            case R.id.login_bake:
                Log.e("TAG", "-----------------login_bake");
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * 验证码登录
     */
    private void login() {

        LoadingDialog.showDialogForLoading(LoginActivity.this);

        Log.e("TAG", "-----------------country_code" + MyApp.getSign(LoginActivity.this));
        Log.e("TAG", "-----------------valdate_code");
        RxHttp.postJson(Api.LOGIN)
            .addHeader("version", SetUpUtil.getLocalVersion(LoginActivity.this))
            .addHeader("os", "android")
            .addHeader("os-version", Build.VERSION.RELEASE)
            .addHeader("model", Build.MODEL)
            .addHeader("udid", Installation.getDeviceId(LoginActivity.this))
            .addHeader("sign", MyApp.getSign(LoginActivity.this))
            .addHeader("Accept-Language", PreferenceUtil.getString("language", "").isEmpty() ? "zh-CN" : PreferenceUtil.getString("language", ""))
            .addHeader("content-type", "application/x-www-form-urlencoded")
            .add("mobile_phone_number", loginEtNumber.getText().toString())
            .add("country_code", spinnerText)
            .add("valdate_code", loginEtPassword.getText().toString())
            .add("login_type", "SMS")
            .asClass(LoginBean.class)
            .timeout(30, TimeUnit.SECONDS)

            .as(RxLife.asOnMain(LoginActivity.this))

            .subscribe(bean -> {
                Log.e("TAG", "TWT======================login");
                LoadingDialog.cancelDialogForLoading();
                SPUtils.put(LoginActivity.this, "isLogin", true);
                MyApp.getInstance().setSignIn(true);
                // Same token derivation as towLogin: MyApp.setSign applied to the response data,
                // kept in memory and under "token".
                MyApp.getInstance().setAccess_user_token(MyApp.setSign(bean.getData()));
                SPUtils.put(LoginActivity.this, "token", MyApp.setSign(bean.getData()));
                showToast(bean.getMessage());
                getUser_2();
                Log.e("TAG", "-----------------login_bean  :" + bean.toString());
            }, throwable -> {
                LoadingDialog.cancelDialogForLoading();
                Log.e("TAG", "-----------------22" + throwable);
                if (throwable instanceof HttpStatusCodeException) {
                    HttpStatusCodeException exception = (HttpStatusCodeException) throwable;
                    String body = exception.getResult();
                    CodeBean codeBean = CodeBean.from(body);
                    if (exception.getStatusCode().equals("403") && codeBean.getServer_time() > 0) {
                        final RestartDialog dialog = new RestartDialog(LoginActivity.this);
                        dialog.show();
                        dialog.setClicklistener(new RestartDialog.ClickListenerInterface() {
                            @Override
                            public void doConfirm() {
                                LoginActivity.this.exit();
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
     * 密码登录
     */
    private void passwordLogin() {

        LoadingDialog.showDialogForLoading(LoginActivity.this);

        RxHttp.postJson(Api.LOGIN)
            .addHeader("version", SetUpUtil.getLocalVersion(LoginActivity.this))
            .addHeader("os", "android")
            .addHeader("os-version", Build.VERSION.RELEASE)
            .addHeader("model", Build.MODEL)
            .addHeader("udid", Installation.getDeviceId(LoginActivity.this))
            .addHeader("sign", MyApp.getSign(LoginActivity.this))
            .addHeader("Accept-Language", PreferenceUtil.getString("language", "").isEmpty() ? "zh-CN" : PreferenceUtil.getString("language", ""))
            .addHeader("content-type", "application/x-www-form-urlencoded")
            .add("mobile_phone_number", loginEtNumber.getText().toString())
            .add("country_code", spinnerText)
            .add("password", loginEtPassword.getText().toString())
            .add("login_type", "PASSWORD")
            .asClass(LoginBean.class)
            .timeout(30, TimeUnit.SECONDS)

            .as(RxLife.asOnMain(LoginActivity.this))
            .subscribe(bean -> {
                LoadingDialog.cancelDialogForLoading();
                SPUtils.put(LoginActivity.this, "isLogin", true);
                MyApp.getInstance().setSignIn(true);
                Log.e("TAG", "-----------------login_bean  :" + SPUtils.get(LoginActivity.this, "isLogin", false) + "");
                MyApp.getInstance().setAccess_user_token(MyApp.setSign(bean.getData()));
                // Saved before getUser_2, which reads "token" from SharedPreferences for its
                // access-user-token header.
                SPUtils.put(LoginActivity.this, "token", MyApp.setSign(bean.getData()));
                showToast(bean.getMessage());
                getUser_2();
            }, throwable -> {
                //登录失败
                LoadingDialog.cancelDialogForLoading();
                Log.e("TAG", "-----------------22" + throwable);
                if (throwable instanceof HttpStatusCodeException) {
                    HttpStatusCodeException exception = (HttpStatusCodeException) throwable;
                    String body = exception.getResult();
                    CodeBean codeBean = CodeBean.from(body);
                    if (exception.getStatusCode().equals("403") && codeBean.getServer_time() > 0) {
                        final RestartDialog dialog = new RestartDialog(LoginActivity.this);
                        dialog.show();
                        dialog.setClicklistener(new RestartDialog.ClickListenerInterface() {
                            @Override
                            public void doConfirm() {
                                LoginActivity.this.exit();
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
     * Asks the server to send a code to the entered number, with scenario "login". The response
     * body is read as a string and not otherwise used. On success a countdown runs on the get-code
     * button: 60000 ms total at 1000 ms per tick, 60 ticks. On failure any running countdown is
     * cancelled and finished, and the field is cleared.
     */
    private void getValdateCode() {
        LoadingDialog.showDialogForLoading(LoginActivity.this);
        RxHttp.postJson(Api.VALDATECODE)
            .addHeader("version", SetUpUtil.getLocalVersion(LoginActivity.this))
            .addHeader("os", "android")
            .addHeader("os-version", Build.VERSION.RELEASE)
            .addHeader("model", Build.MODEL)
            .addHeader("udid", Installation.getDeviceId(LoginActivity.this))
            .addHeader("sign", MyApp.getSign(LoginActivity.this))

            .addHeader("Accept-Language", PreferenceUtil.getString("language", "").isEmpty() ? "zh-CN" : PreferenceUtil.getString("language", ""))
            .addHeader("content-type", "application/x-www-form-urlencoded")
            .add("mobile_phone_number", loginEtNumber.getText().toString())
            .add("country_code", spinnerText.toString())
            .add("scenario", "login")
            .asString()
            .timeout(30, TimeUnit.SECONDS)
            .as(RxLife.asOnMain(LoginActivity.this))
            .subscribe(result -> {
                // A fresh timer is created for each successful request; the one from an earlier
                // request is not cancelled here.
                countDownTimerUtils = new CountDownTimerUtils(obtainVerification, 60000, 1000, true);
                countDownTimerUtils.start();
                LoadingDialog.cancelDialogForLoading();

                showToast(getString(R.string.Verification_code_sent));
            }, throwable -> {
                //获取验证码失败
                LoadingDialog.cancelDialogForLoading();
                if (throwable instanceof HttpStatusCodeException) {
                    HttpStatusCodeException exception = (HttpStatusCodeException) throwable;
                    String body = exception.getResult();
                    CodeBean codeBean = CodeBean.from(body);

                    if (exception.getStatusCode().equals("403") && codeBean.getServer_time() > 0) {
                        final RestartDialog dialog = new RestartDialog(LoginActivity.this);
                        dialog.show();
                        dialog.setClicklistener(new RestartDialog.ClickListenerInterface() {
                            @Override
                            public void doConfirm() {
                                LoginActivity.this.exit();
                                dialog.dismiss();
                            }
                        });
                    } else {
                        showToast(codeBean.getMessage());
                    }
                }
                // Runs for every failure, HTTP or not, so the button goes back to its finished
                // state even when no message was shown.
                if (countDownTimerUtils != null) {
                    countDownTimerUtils.cancel();
                    countDownTimerUtils.onFinish();
                    countDownTimerUtils = null;
                }
            });

    }

    @Override
    protected void onStart() {
        super.onStart();

        //查看键盘是否显示
        getWindow().getDecorView().addOnLayoutChangeListener((v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) -> {
            Rect rect = new Rect();
            //获取屏幕在窗口可见区域大小
            getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
            // 当前界面可视区域大小 = (rect.bottom - rect.top) ;
            // 键盘的高度 = 当前界面的高度 - 状态栏的高度 - 当前界面可视区域的高度
            if (bottom != 0 && oldBottom != 0 && rect.bottom - bottom >= 0) {
                loginLl.setVisibility(View.VISIBLE);
                sv.scrollTo(0, 0);
                Log.e("TAG", "---------软键盘1");
            } else {
                Log.e("TAG", "---------软键盘显示");
                // 可见区域比布局底部少 200px 以上时视为软键盘弹出
                if (bottom - rect.bottom > 200) {
                    loginLl.setVisibility(View.GONE);
                    // Posting defers the scroll until after the layout change, when
                    // getMeasuredHeight reflects the hidden block.
                    sv.post(() -> sv.scrollTo(0, sv.getMeasuredHeight()));
                } else {
                    loginLl.setVisibility(View.VISIBLE);
                }
            }
        });
    }


    /**
     * 标记底部导航栏是否显示
     *
     * @param context {@link  Context}
     * @return true 显示了 false 未显示
     */
    @SuppressLint("NewApi")
    public static boolean checkDeviceHasNavigationBar(Context context) {
        boolean hasMenuKey = ViewConfiguration.get(context).hasPermanentMenuKey();
        boolean hasBackKey = KeyCharacterMap.deviceHasKey(KeyEvent.KEYCODE_BACK);
        // True only when both checks are negative: no permanent menu key and no hardware back key.
        return !hasMenuKey && !hasBackKey;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_CODE: //Line
                LineLoginResult result = LineLoginApi.getLoginResultFromIntent(data);
                switch (result.getResponseCode()) {
                    case SUCCESS:
                        // Login successful
                        final String userId = result.getLineProfile().getUserId();
                        final String displayName = result.getLineProfile().getDisplayName();
                        // The token string of the LINE credential is the code the server receives
                        // for platform "line".
                        towLogin("line", result.getLineCredential().getAccessToken().getTokenString());
                        break;
                    case CANCEL:
                        // Login canceled by user
                        Log.e("ERROR", "------------这里：Login FAILED!" + result.getErrorData().getMessage());
                        showToast(getString(R.string.login_failed));
                        break;

                    default:
                        // Login canceled due to other error
                        Log.e("ERROR", "------------这里：Login FAILED!");
                        Log.e("ERROR", "------------这里：" + result.getErrorData().toString());
                        showToast(getString(R.string.login_failed));
                }
                break;
            case GOOGLE_SIGN_IN:
                Log.e("ERROR", "------------这里：google!");
                Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
                handleSignInResult(task);
                break;
            default:
                callbackManager.onActivityResult(requestCode, resultCode, data);
                break;

        }
    }

    private void handleSignInResult(Task<GoogleSignInAccount> completedTask) {
        try {
            // getResult with ApiException.class rethrows a failed sign-in as ApiException, which
            // the catch below turns into the failure toast.
            GoogleSignInAccount account = completedTask.getResult(ApiException.class);
            String userId = account.getId();
            // The ID token exists because initView requested it with requestIdToken; it is sent to
            // towLogin as the "google" code.
            String token = account.getIdToken();
            Log.e("TAG", "--------------------谷歌成功：user_id: " + account.getId() + "\nEmail:  " + account.getEmail());
            towLogin("google", token);
        } catch (ApiException e) {
            Log.e("TAG", "--------------------谷歌失败code=" + e.toString());
            showToast(getString(R.string.login_failed));
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initView, so this instance stops receiving WeChat events
        // after destruction.
        EventBus.getDefault().unregister(this);
    }


    @Override
    protected void onStop() {
        super.onStop();
    }


    /**
     * 获取个人信息
     */
    private void getUser_2() {
        Log.e("TAG", "TWT======================getUser");
        RxHttp.get(Api.USER_1)
            .addHeader("version", SetUpUtil.getLocalVersion(this))
            .addHeader("os", "android")
            .addHeader("os-version", Build.VERSION.RELEASE)
            .addHeader("model", Build.MODEL)
            .addHeader("udid", Installation.getDeviceId(this))
            .addHeader("sign", MyApp.getSign(this))
            .addHeader("access-user-token", MyApp.replaceBlank(String.valueOf(SPUtils.get(LoginActivity.this, "token", ""))))
            .addHeader("Accept-Language", PreferenceUtil.getString("language", "").isEmpty() ? "zh-CN" : PreferenceUtil.getString("language", ""))
            .addHeader("content-type", "application/x-www-form-urlencoded")
            .asClass(UserBean.class)
            .timeout(30, TimeUnit.SECONDS)
            .as(RxLife.asOnMain(this))
            .subscribe(bean -> {
                Log.e("TAG", "TWT======================bean");
                Log.e("TAG", "--------------" + bean.toString());
                UserBean.UserBeanData userBeanData = new Gson().fromJson(DesEcbUtil.decodeValue(DepositField.KEY, bean.getData().toString()), UserBean.UserBeanData.class);
                MyApp.getInstance().setUserBeanData(userBeanData);
                Log.e("TAG", "--------------" + userBeanData.toString());
                // Sequence 1 matches the one passed to deleteAlias in the 401 branches.
                JPushInterface.setAlias(this, 1, String.valueOf(userBeanData.getId()));
                Log.e("TAG", "TWT======================" + userBeanData.getId());
                Intent intent = new Intent(LoginActivity.this, MainsActivity.class);
                // REORDER_TO_FRONT brings an existing MainsActivity forward instead of stacking a
                // new one.
                intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                startActivity(intent);
                finish();
            }, throwable -> {
                Log.e("TAG", "TWT======================throwable");
                Log.e("TAG", "--------------" + throwable.toString());
                // A failed profile fetch marks the user as logged out, even though the token from
                // the login response stays saved. Only a 403 whose body has server_time > 0 gets a
                // dialog; other failures stay silent.
                SPUtils.put(LoginActivity.this, "isLogin", false);
                if (throwable instanceof HttpStatusCodeException) {
                    HttpStatusCodeException exception = (HttpStatusCodeException) throwable;
                    String body = exception.getResult();
                    CodeBean codeBean = CodeBean.from(body);
                    if (exception.getStatusCode().equals("403")) {
                        if (codeBean.getServer_time() > 0) {
                            final RestartDialog dialog = new RestartDialog(LoginActivity.this);
                            dialog.show();
                            dialog.setClicklistener(new RestartDialog.ClickListenerInterface() {
                                @Override
                                public void doConfirm() {
                                    LoginActivity.this.exit();
                                    dialog.dismiss();
                                }
                            });
                        }
                    }
                }
            });
    }


    private boolean onCheckGooglePlayServices() {
        GoogleApiAvailability apiAvailability = GoogleApiAvailability.getInstance();
        // Any status other than ConnectionResult.SUCCESS, such as a missing or outdated Play
        // services install, leads to the toast and a false result.
        int status = apiAvailability.isGooglePlayServicesAvailable(this);
        if (status != ConnectionResult.SUCCESS) {
            showToast(getString(R.string.toast_tip2));
            return false;
        }

        return true;
    }
}
