/*
 * Runs the referral share screen. It fetches the user's share count and earned amount from the
 * server, fills localized share text from the app config, and starts sharing to Facebook, Line,
 * Twitter, WeChat friends or WeChat Moments. The title, body, image and link are held in fields
 * that loadViewText fills and that shareTwitter and showShares read. Share results come back by
 * several routes: share-library callbacks, EventBus events for WeChat and Twitter, the isTip flag
 * checked in onResume, and onActivityResult. The EventBus registration made in initView is
 * released in onDestroy.
 */
package com.cw.hichange.activity;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;
import cn.sharesdk.facebook.Facebook;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.line.Line;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.cw.hichange.EventBus.MessageWrap;
import com.cw.hichange.R;
import com.cw.hichange.app.MyApp;
import com.cw.hichange.base.BaseActivity;
import com.cw.hichange.bean.CodeBean;
import com.cw.hichange.bean.ShareBean;
import com.cw.hichange.dialog.LoadingDialog;
import com.cw.hichange.dialog.RestartDialog;
import com.cw.hichange.network.Api;
import com.cw.hichange.receivers.TwitterReceiver;
import com.cw.hichange.utils.Base64Utils;
import com.cw.hichange.utils.Installation;
import com.cw.hichange.utils.LocalManageUtil;
import com.cw.hichange.utils.PreferenceUtil;
import com.cw.hichange.utils.SPUtils;
import com.cw.hichange.utils.ScreenUtils;
import com.cw.hichange.utils.SetUpUtil;
import com.google.gson.Gson;
import com.mob.MobSDK;
import com.mob.OperationCallback;
import com.rxjava.rxlife.RxLife;
import com.twitter.sdk.android.tweetcomposer.TweetComposer;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rxhttp.wrapper.exception.HttpStatusCodeException;
import rxhttp.wrapper.param.RxHttp;
import rxhttp.wrapper.param.RxHttpNoBodyParam;

public class ShareActivity extends BaseActivity {
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.navigate_placeholder)
    View navigatePlaceholder;
    /**
     * Localized share body. It becomes the tweet text, the line before the link in shared text,
     * the Facebook hashtag or quote, and part of the Moments title.
     */
    private String Share_content;
    @BindView(R.id.tv1)
    TextView tv1;
    @BindView(R.id.tv2)
    TextView tv2;
    @BindView(R.id.tv3)
    TextView tv3;
    @BindView(R.id.tv4)
    TextView tv4;
    @BindView(R.id.tv5)
    TextView tv5;
    @BindView(R.id.img_tag)
    ImageView imgTag;
    @BindView(R.id.text1)
    TextView text1;
    @BindView(R.id.share_tv)
    TextView shareTv;
    @BindView(R.id.share_tv2)
    TextView shareTv2;
    @BindView(R.id.title_rl)
    RelativeLayout titleRl;
    private String shareImageUrl;
    /**
     * Link carrying the encoded user id. loadViewText sets it and showShares rebuilds it on every
     * call, so it is null until one of them runs.
     */
    private String shareUrl;
    private String shareTitle;
    private String sharePageText;
    /**
     * Set to true once the tweet composer is shown, so the next onResume can report the share.
     */
    private boolean isTip = false;
    /**
     * The only request code onActivityResult reacts to.
     */
    private static final int CODE_TWITTER=100;

    @Override
    protected void onResume() {
        super.onResume();
        // The flag is cleared right after the toast, so only the first resume after opening the
        // composer reports success.
        if(isTip){
            showToast(getString(R.string.Share_success));
            isTip = false;
        }
    }

    private static final String TAG = "ShareActivity";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_share;
    }


    @Override
    protected void initData() {
        // Both steps share one try, so an exception thrown by getShareText before its request
        // starts also skips loadViewText and leaves the share fields null.
        try{
            getShareText();
            loadViewText();
        }catch(Exception e){

        }

    }

    @Override
    protected void initView() {
        initTitle(title, getString(R.string.Share_app));
        // sharePageText is assigned only in loadViewText, so this shows null until that has run.
        text1.setText(sharePageText);
        // EventBus throws if a subscriber is registered twice, so registration is skipped when it
        // already exists.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Reports privacy consent as granted on every start, before any share call can be made.
        submitPrivacyGrantResult();
        final ShareActivity activity = this;
        // 根据可见区域调整底部导航栏占位高度
        getWindow().getDecorView().addOnLayoutChangeListener((view, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) -> {
            Rect r = new Rect();
            activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
            // The placeholder takes the navigation bar height when either layout bottom is 0, or
            // when the visible frame ends above the decor bottom. For example, r.bottom 2214 with
            // bottom 2340 gives -126, which is below 0. When r.bottom equals bottom the difference
            // is 0 and the placeholder collapses to 0.
            if (bottom == 0 || oldBottom == 0 || r.bottom - bottom < 0) {
                ViewGroup.LayoutParams layoutParams = navigatePlaceholder.getLayoutParams();
                layoutParams.height = ScreenUtils.getNavigationBarHeight(activity);
                // setLayoutParams requests a new layout, which fires this listener again, so it is
                // called only when the height actually changes.
                if (navigatePlaceholder.getHeight() != layoutParams.height) navigatePlaceholder.setLayoutParams(layoutParams);
            } else {
                ViewGroup.LayoutParams layoutParams = navigatePlaceholder.getLayoutParams();
                layoutParams.height = 0;
                if (navigatePlaceholder.getHeight() != layoutParams.height) navigatePlaceholder.setLayoutParams(layoutParams);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the registration in initView, so no events arrive after the screen is destroyed.
        EventBus.getDefault().unregister(this);
    }

    private void loadViewText() {
        // The config bean and user data held by MyApp must already be loaded, otherwise these
        // chained getters throw.
        shareTitle = MyApp.getInstance().getConfigBean().getName();
        shareImageUrl = MyApp.getInstance().getConfigBean().getLogo_images_http_url();
        // The path ends with the Base64 encoding of the decimal user id, for example the string
        // "42" for id 42.
        shareUrl = "https://share-service.example/api/v1/share/" + Base64Utils.encodeToString(String.valueOf(MyApp.getInstance().getUserBeanData().getId()));
        // Only "zh" and "th" have their own text. Every other language, including an unknown one,
        // uses the English config text.
        switch(LocalManageUtil.getAppLocale().getLanguage()){
            case "zh":
                Share_content = MyApp.getInstance().getConfigBean().getText().getZhCN().getShare_text();
                sharePageText = MyApp.getInstance().getConfigBean().getText().getZhCN().getShare_page_text();
                break;
            case "th":
                Share_content = MyApp.getInstance().getConfigBean().getText().getThTH().getShare_text();
                sharePageText = MyApp.getInstance().getConfigBean().getText().getThTH().getShare_page_text();
                break;
            default:
                Share_content = MyApp.getInstance().getConfigBean().getText().getEnUS().getShare_text();
                sharePageText = MyApp.getInstance().getConfigBean().getText().getEnUS().getShare_page_text();
                break;
        }

    }

    /**
     * 获取我的分享次数和金额
     */
    private void getShareText() {
        // The loading dialog is cancelled in both the success and the error callback.
        LoadingDialog.showDialogForLoading(ShareActivity.this);
        RxHttp.get(Api.SHAREINFO)
                .addHeader("version", SetUpUtil.getLocalVersion(ShareActivity.this))
                .addHeader("os", "android")
                .addHeader("os-version", Build.VERSION.RELEASE)
                .addHeader("model", Build.MODEL)
                .addHeader("udid", Installation.getDeviceId(ShareActivity.this))
                .addHeader("sign", MyApp.getSign(ShareActivity.this))
                .addHeader("access-user-token", MyApp.replaceBlank(String.valueOf(SPUtils.get(this, "token", ""))))
                .addHeader("Accept-Language", PreferenceUtil.getString("language", "").isEmpty() ? "zh-CN" : PreferenceUtil.getString("language", ""))
                .addHeader("content-type", "application/x-www-form-urlencoded")
                .asClass(ShareBean.class)
                .as(RxLife.asOnMain(this))//感知生命周期，并在主线程回调
                .subscribe(shareBean -> {
                    Log.i(TAG, "-----------shareBean:" + shareBean);
                    LoadingDialog.cancelDialogForLoading();

                    // getData must not be null. The count is turned into a string by appending an
                    // empty string.
                    shareTv.setText(shareBean.getData().getCount() + "");
                    // A null sum shows the amount_empty text instead of the currency sign.
                    if (shareBean.getData().getSum() != null) {
                        shareTv2.setText("฿" + shareBean.getData().getSum());
                    } else {
                        shareTv2.setText(R.string.amount_empty);
                    }
                }, throwable -> {
                    LoadingDialog.cancelDialogForLoading();
                    Log.e(TAG, "-----------shareBean1:" + throwable.getMessage(), throwable);
                    // Every failure shows these placeholders. Only HTTP status errors are handled
                    // further, and other errors end here.
                    shareTv.setText("-");
                    shareTv2.setText("฿-.--");
                    if (throwable instanceof HttpStatusCodeException) {
                        HttpStatusCodeException e = (HttpStatusCodeException) throwable;
                        String result = e.getResult();
                        // The error body is parsed into a CodeBean for the server time and message
                        // used below.
                        CodeBean codeBean = CodeBean.from(result);
                        // A 401 clears all stored preferences, deletes the push alias using
                        // sequence 1, and sends the user to login.
                        if (e.getStatusCode().equals("401")) {
                            showToast(getResources().getString(R.string.login_failure));
                            SPUtils.clear(this);
                            JPushInterface.deleteAlias(this, 1);
                            jumpLogin();
                        } else if (e.getStatusCode().equals("403") && codeBean.getServer_time() > 0L) {
                            final RestartDialog restartDialog = new RestartDialog(ShareActivity.this);
                            restartDialog.show();
                            restartDialog.setClicklistener(() -> {
                                exit();
                                restartDialog.dismiss();
                            });
                        } else {
                            showToast(codeBean.getMessage());
                        }

                    }
                });
    }

    @OnClick({R.id.back, R.id.tv1, R.id.tv2, R.id.tv3, R.id.tv4, R.id.tv5})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.tv1:
                //分享到Facebook
                showShares(Facebook.NAME);

                break;
            case R.id.tv2:
                // Only Line is checked for an installed client here. The other platforms go
                // straight to showShares.
                if (ShareSDK.getPlatform(Line.NAME).isClientValid()) {
                    showShares(Line.NAME);
                } else {//没有安装则提示用户
                    showToast(getString(R.string.line_is_not_installed));
                }
                break;
            case R.id.tv3:
                shareTwitter();
                break;
            case R.id.tv4:
                //分享到微信
                showShares(Wechat.NAME);
                break;
            case R.id.tv5:
                showShares(WechatMoments.NAME);
                break;
            default:
                break;

        }
    }

    private void shareTwitter() {
        // The tweet carries Share_content as its text and the link only if it parses as a URL.
        TweetComposer.Builder builder = new TweetComposer.Builder(this)
                .text(Share_content);
        try {
            URL url = new URL(shareUrl);
            builder.url(url);
        } catch (MalformedURLException e) {
            Log.w(TAG, "MalformedURLException：" + shareUrl,e);
        }
        builder.show();

        // Set after show, so the success toast appears on the next resume whatever the user did in
        // the composer.
        isTip = true;

    }

    private void showShares(String name) {
        OnekeyShare oks = new OnekeyShare();
        // Rebuilt from the current user id, the same way as in loadViewText.
        shareUrl = "https://share-service.example/api/v1/share/" + Base64Utils.encodeToString(String.valueOf(MyApp.getInstance().getUserBeanData().getId()));
        oks.disableSSOWhenAuthorize();

        oks.setDisappearShareToast(true);
        oks.setPlatform(name);
        oks.setTitle(shareTitle);
        // The body and the link are joined by a newline, for example "content\nlink".
        oks.setText(Share_content + "\n" + shareUrl);
        oks.setImageUrl(shareImageUrl);
        oks.setTitleUrl(shareUrl);
        oks.setUrl(shareUrl);
        oks.setSilent(true);

        oks.setCallback(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                // These callbacks may arrive off the main thread, so each toast is posted with
                // runOnUiThread.
                runOnUiThread(() -> showToast(getString(R.string.Share_success)));
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                runOnUiThread(() -> showToast(getString(R.string.Sharing_failed)));
            }

            @Override
            public void onCancel(Platform platform, int i) {
                runOnUiThread(() -> showToast(getString(R.string.Share_cancel)));
            }
        });
        oks.setShareContentCustomizeCallback((platform, paramsToShare) -> {
            // With the Facebook app installed, the title becomes the quote and the body the
            // hashtag. Without it, both go into the quote on two lines.
            if (platform instanceof Facebook) {
                //判断是否安装facebook
                if (platform.isClientValid()) {
                    paramsToShare.setQuote(shareTitle);
                    paramsToShare.setHashtag(Share_content);
                } else {
                    paramsToShare.setQuote(shareTitle + "\n" + Share_content);
                }
            } else if (platform instanceof WechatMoments) {
                // 网页类型分享
                paramsToShare.setShareType(4);
                // Moments shows only this title, so the body is folded into it after a newline.
                paramsToShare.setTitle(shareTitle + "\n" + Share_content);
            }
        });

        // 启动分享GUI
        oks.show(this);
    }

    /**
     * 提交合规数据
     */
    private void submitPrivacyGrantResult() {
        // Passes true, so consent is always reported as granted. Either result is only logged.
        MobSDK.submitPolicyGrantResult(true, new OperationCallback<Void>() {

            @Override
            public void onComplete(Void aVoid) {
                Log.e(TAG, "隐私协议授权结果提交：成功");
            }

            @Override
            public void onFailure(Throwable throwable) {
                Log.e(TAG, "隐私协议授权结果提交：失败");
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the request code is compared. The result code and data are ignored, so any return
        // with code 100 counts as success.
        if(requestCode ==CODE_TWITTER ){
            showToast(getString(R.string.Share_success));
        }

    }

    /**
     * 接收微信返回消息
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetMessage(MessageWrap messageWrap) {
        Log.d(TAG, "-----------微信成功" + messageWrap.message);
        // Only code 2 is handled. Messages other than "success" or "cancel" (matched ignoring
        // case) show nothing.
        if (messageWrap.code == 2) {
            if ("success".equalsIgnoreCase(messageWrap.getMessage())) {
                showToast(getString(R.string.Share_success));
            } else if ("cancel".equalsIgnoreCase(messageWrap.getMessage())) {
                showToast(getString(R.string.Share_cancel));
            }
        }
    }

    /**
     * 接收 twitter 回调
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetMessage(TwitterReceiver.TwitterEvent twitterEvent) {
        Log.d(TAG, "-----------twitter 回调" + twitterEvent.getCode());
        // Code 1 means success and 0 means cancel. Any other code is reported as a failure.
        if (twitterEvent.getCode() == 1) {
            showToast(getString(R.string.Share_success));
        } else if (twitterEvent.getCode() == 0) {
            showToast(getString(R.string.Share_cancel));
        } else {
            showToast(getString(R.string.Sharing_failed));
        }
    }
}
