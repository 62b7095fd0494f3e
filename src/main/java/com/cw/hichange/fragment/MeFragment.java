/*
 * Renders the signed-in user's profile on the personal-centre screen and routes taps on its menu
 * rows to other screens. Each onResume first shows the cached UserBeanData held by MyApp, or the
 * log-in prompt if there is none, then calls getUser to refresh from the server. A successful
 * response sets the "isLogin" flag, is decrypted and parsed, cached back into MyApp and drawn by
 * settingView. A 401 clears stored preferences and restores the logged-out layout, while
 * onViewClicked reads the same "isLogin" flag to decide whether a tap opens its screen or goes to
 * a log-in step.
 */
package com.cw.hichange.fragment;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.bumptech.glide.Glide;
import com.cw.hichange.R;
import com.cw.hichange.activity.ExtractActivity;
import com.cw.hichange.activity.GuideActivity;
import com.cw.hichange.activity.LeaseActivity;
import com.cw.hichange.activity.LoginActivity;
import com.cw.hichange.activity.MerchantActivity;
import com.cw.hichange.activity.MessageActivity;
import com.cw.hichange.activity.MyCouponActivity;
import com.cw.hichange.activity.MyInformationActivity;
import com.cw.hichange.activity.MyMoneyActivity;
import com.cw.hichange.activity.ServiceActivity;
import com.cw.hichange.activity.SetUpActivity;
import com.cw.hichange.activity.ShareActivity;
import com.cw.hichange.app.MyApp;
import com.cw.hichange.base.BaseFragment;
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
import com.cw.hichange.weight.CircleImageView;
import com.google.gson.Gson;
import com.rxjava.rxlife.RxLife;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import rxhttp.wrapper.exception.HttpStatusCodeException;
import rxhttp.wrapper.param.RxHttp;

public class MeFragment extends BaseFragment {


    @BindView(R.id.me_tv0)
    TextView meTv0;
    @BindView(R.id.me_img)
    CircleImageView meImg;
    @BindView(R.id.me_name)
    TextView meName;
    @BindView(R.id.number)
    TextView number;
    @BindView(R.id.me_gear)
    RelativeLayout meGear;
    @BindView(R.id.me_my_money)
    RelativeLayout meMyMoney;
    @BindView(R.id.me_back_black)
    ImageView meBackBlack;
    @BindView(R.id.me_order)
    RelativeLayout meOrder;
    @BindView(R.id.me_coupon)
    RelativeLayout meCoupon;
    @BindView(R.id.me_share)
    RelativeLayout meShare;
    @BindView(R.id.me_shake)
    RelativeLayout meShake;
    @BindView(R.id.me_guide)
    RelativeLayout meGuide;
    @BindView(R.id.me_ques)
    RelativeLayout meQues;
    /**
     * meLogin and logInImmediately are shown as a pair: exactly one of them is VISIBLE, chosen by
     * whether user data is known.
     */
    @BindView(R.id.me_login)
    LinearLayout meLogin;
    @BindView(R.id.log_in_immediately)
    TextView logInImmediately;
    @BindView(R.id.my_information)
    LinearLayout myInformation;
    @BindView(R.id.me_tixian)
    RelativeLayout meTixian;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_me;
    }
    @Override
    protected void initData() {

    }
    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {

    }
    @Override
    public void onStart() {
        super.onStart();

    }
   /**
    * Runs on every return to the screen, so the profile is refreshed from the server each time,
    * not only on first display.
    */
   @Override
    public void onResume() {
        super.onResume();
        //个人中心-我的信息
        if (MyApp.getInstance().getUserBeanData() != null) {
            UserBean.UserBeanData bean = MyApp.getInstance().getUserBeanData();
            settingView(bean);
        } else {
            logInImmediately.setVisibility(View.VISIBLE);
            meLogin.setVisibility(View.GONE);
        }
        // Called on both branches, so a device with no cached user still asks the server and may
        // switch to the profile view if its stored token is accepted.
        getUser();
    }

    /**
     * Fetches the current user with the app's standard header set and updates the cache, the
     * "isLogin" flag and the views; RxLife.asOnMain delivers results on the main thread and ties
     * the subscription to this fragment's lifecycle.
     */
    @SuppressLint("CheckResult")
    private void getUser() {
        Log.e("TAG", "--------------getUser :");
        // The token is read from SPUtils with "" as default and passed through MyApp.replaceBlank;
        // Accept-Language falls back to "zh-CN" when the stored language is empty, e.g. "" gives
        // "zh-CN" and "en" gives "en".
        RxHttp.get(Api.USER_1)
                .addHeader("version", SetUpUtil.getLocalVersion(getContext()))
                .addHeader("os", "android")
                .addHeader("os-version", Build.VERSION.RELEASE)
                .addHeader("model", Build.MODEL)
                .addHeader("udid", Installation.getDeviceId(getContext()))
                .addHeader("sign", MyApp.getSign(getContext()))
                .addHeader("access-user-token", MyApp.replaceBlank(String.valueOf(SPUtils.get(getContext(), "token", ""))))
                .addHeader("Accept-Language", PreferenceUtil.getString("language", "").isEmpty() ? "zh-CN" : PreferenceUtil.getString("language", ""))
                .addHeader("content-type", "application/x-www-form-urlencoded")
                .asClass(UserBean.class)
                .as(RxLife.asOnMain(MeFragment.this))
                .subscribe(bean -> {
                    // The flag is set before decoding, so it is already true even if decryption or
                    // parsing below throws.
                    SPUtils.put(getContext(), "isLogin", true);
                    // The response's data field arrives encrypted; it is decrypted with DesEcbUtil
                    // under DepositField.KEY and the plain JSON is mapped by Gson to UserBeanData.
                    Gson gson = new Gson();
                    Log.e("TAG", "--------------UserBean :" + bean.toString());
                    //解密得到实例对象
                    UserBean.UserBeanData userBeanData = gson.fromJson(DesEcbUtil.decodeValue(DepositField.KEY, bean.getData().toString()), UserBean.UserBeanData.class);
                    Log.e("TAG", "--------------userBeanData :" + userBeanData);
                    // Storing the result in MyApp gives the next onResume its cached copy to draw
                    // immediately.
                    MyApp.getInstance().setUserBeanData(userBeanData);
                    settingView(userBeanData);
                }, throwable -> {
                    // Only HttpStatusCodeException is handled further; any other error, such as a
                    // network failure, is just logged and the screen keeps what it showed.
                    Log.e("TAG", "--------------throwable:" + throwable);
                    if (throwable instanceof HttpStatusCodeException) {
                        HttpStatusCodeException httpException = (HttpStatusCodeException) (throwable);
                        String result = httpException.getResult();
                        CodeBean bean = CodeBean.from(result);
                        //状态码
                        String code = httpException.getStatusCode();
                        // A 403 shows the restart dialog only when the error body's server_time is
                        // above zero; a 403 without it, or any code other than 403 and 401,
                        // changes nothing.
                        if (code.equals("403") && bean.getServer_time() > 0) {
                            RestartDialog restartDialog = new RestartDialog(getContext());
                            restartDialog.show();
                            // Confirming calls exit before dismissing the dialog; the dialog
                            // offers no other listener here.
                            restartDialog.setClicklistener(new RestartDialog.ClickListenerInterface() {
                                @Override
                                public void doConfirm() {
                                    exit();
                                    restartDialog.dismiss();
                                }
                            });
                        } else if (code.equals("401")) {//未登录
                            // A 401 means the token was not accepted, so the avatar goes back to
                            // the bundled default head image and the log-in prompt replaces the
                            // profile block.
                            Glide.with(MeFragment.this).load(R.drawable.head).into(meImg);
                            logInImmediately.setVisibility(View.VISIBLE);
                            meLogin.setVisibility(View.GONE);
                            // SPUtils.clear wipes every stored preference, token included, so
                            // "isLogin" reads back as its default false afterwards; the JPush
                            // alias is then deleted with sequence 1.
                            SPUtils.put(getContext(),"isLogin",false);
                            SPUtils.clear(getContext());
                            JPushInterface.deleteAlias(getContext(), 1);
                        }
                    }

                });
    }

    /**
     * Fills the profile block from one UserBeanData and switches the layout to the signed-in
     * state; it is used for both the cached and the freshly fetched data.
     */
    private void settingView(UserBean.UserBeanData userBeanData) {
        logInImmediately.setVisibility(View.GONE);
        meLogin.setVisibility(View.VISIBLE);
        Glide.with(getContext()).load(userBeanData.getPicture()).into(meImg);//设置头像
        meName.setText(userBeanData.getName());
        //第三方登录的时候没有手机号，显示登录方式
        if(userBeanData.getMobile() == null){
            // With no mobile number, the stored "Login method" string is first mapped to a code,
            // e.g. "wechat" gives 2 and "facebook" gives 0; an unknown or empty value keeps -1.
            int loginMethod = -1;
            switch (SPUtils.get(getContext(), "Login method", "").toString()) {
                case "alipay":
                    loginMethod = 1;
                    break;
                case "wechat":
                    loginMethod = 2;
                    break;
                case "line":
                    loginMethod = 3;
                    break;
                case "google":
                    loginMethod = 4;
                    break;
                case "facebook":
                    loginMethod = 0;
                    break;
            }
            // The code then selects the label, e.g. 2 shows R.string.me_wechat and 4 shows
            // R.string.Google.
            switch (loginMethod) {
                case 0:
                    number.setText(getString(R.string.Facebook));
                    break;
                case 1:
                    number.setText(R.string.me_AliPay);
                    break;
                case 2:
                    number.setText(R.string.me_wechat);
                    break;
                case 3:
                    number.setText(getString(R.string.LINE));
                    break;
                case 4:
                    number.setText(getString(R.string.Google));
                    break;
                default:
                    // The -1 case blanks the field so a previous user's text does not remain.
                    number.setText("");
                    break;
            }
        }else {
            // When a mobile number exists it is shown as is, and the stored login method is not
            // consulted.
            number.setText(userBeanData.getMobile());//设置电话号码
        }

    }

    /**
     * Single handler for all eleven clickable rows bound in MeFragment_ViewBinding; it branches on
     * the view id.
     */
    @OnClick({R.id.me_tv0, R.id.me_my_money, R.id.me_gear, R.id.me_guide, R.id.me_coupon, R.id.me_ques, R.id.me_order, R.id.me_share, R.id.me_shake, R.id.my_information, R.id.me_tixian})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.me_tv0:
                Log.e("TAG", "-----------------me_tv0  :" + (Boolean) SPUtils.get(getContext(), "isLogin", false));
                // Reads the flag stored by getUser, with false as the default when it was never
                // written or was cleared.
                if ((Boolean) SPUtils.get(getContext(), "isLogin", false)) {
                    jumpActivity(MessageActivity.class);
                } else {
                    jumpLoginTow();
                }
                break;
            case R.id.me_my_money://我的平台币
                if ((Boolean) SPUtils.get(getContext(), "isLogin", false)) {
                    jumpActivity(MyMoneyActivity.class);
                } else {
                    jumpLoginTow();
                }
                break;
            // Settings is the only row that opens without the "isLogin" check.
            case R.id.me_gear://设置
                jumpActivity(SetUpActivity.class);
                break;
            case R.id.me_guide://手机租赁指南
                if ((Boolean) SPUtils.get(getContext(), "isLogin", false)) {
                    jumpActivity(GuideActivity.class);
                } else {
                    jumpLoginTow();
                }
                break;
            case R.id.me_coupon://优惠卷
                if ((Boolean) SPUtils.get(getContext(), "isLogin", false)) {
                    jumpActivity(MyCouponActivity.class);
                } else {
                    jumpLoginTow();
                }
                break;
            case R.id.me_ques://常见问题
                if ((Boolean) SPUtils.get(getContext(), "isLogin", false)) {
                    jumpActivity(ServiceActivity.class);
                } else {
                    jumpLoginTow();
                }
                break;
            case R.id.me_order://租赁中的订单
                if ((Boolean) SPUtils.get(getContext(), "isLogin", false)) {
                    jumpActivity(LeaseActivity.class);
                } else {
                    jumpLoginTow();
                }
                break;
            case R.id.me_share://分享好友
                if ((Boolean) SPUtils.get(getContext(), "isLogin", false)) {
                    jumpActivity(ShareActivity.class);
                } else {
                    jumpLoginTow();
                }
                break;
            case R.id.me_shake://商务合作
                if ((Boolean) SPUtils.get(getContext(), "isLogin", false)) {
                    jumpActivity(MerchantActivity.class);
                } else {
                    jumpLoginTow();
                }
                break;
            case R.id.my_information://我的信息
                Log.e("TAG", "-----------------my_information  :" + (Boolean) SPUtils.get(getContext(), "isLogin", false));
                // Unlike the other guarded rows, the logged-out case here opens LoginActivity
                // directly instead of calling jumpLoginTow.
                if ((Boolean) SPUtils.get(getContext(), "isLogin", false)) {
                    jumpActivity(MyInformationActivity.class);
                } else {
                    jumpActivity(LoginActivity.class);
                }
                break;
            case R.id.me_tixian:
                if ((Boolean) SPUtils.get(getContext(), "isLogin", false)) {
                    jumpActivity(ExtractActivity.class);
                } else {
                    jumpLoginTow();
                }
                break;
        }
    }

    /**
     * Returns src with whitespace removed, or "" when src is null; for example "ab c\n" becomes
     * "abc".
     */
    public static String replaceBlank(String src) {
        String dest = "";
        if (src != null) {
            // The alternation also matches zero-length runs via \s*, which replaceAll replaces
            // with nothing, so only real whitespace characters are removed.
            Pattern p = Pattern.compile("\t|\r|\n|\\s*");
            Matcher m = p.matcher(src);
            dest = m.replaceAll("");
        }
        return dest;
    }


}
