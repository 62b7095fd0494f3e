/*
 * Receives WeChat callback intents for login and sharing: onCreate hands the launch intent to the
 * WeChat API, which calls back onReq or onResp, and onResp turns the response into an EventBus
 * MessageWrap post and closes the activity. A successful login posts the authorization code
 * string, while a share posts RETURN_MSG_TYPE_SHARE together with MESSAGE_SUCCESS or
 * MESSAGE_CANCEL for subscribers elsewhere in the app.
 */
package com.cw.hichange.wxapi;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;

import com.cw.hichange.EventBus.MessageWrap;
import com.cw.hichange.R;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

/**
 * 微信回调类
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
    private static final String TAG = "WXEntryActivity";
    //微信登陆后返回的消息
    private static final int RETURN_MSG_TYPE_LOGIN = 1;
    //微信分享后返回的消息
    public static final int RETURN_MSG_TYPE_SHARE = 2;
    //微信分享成功后返回的结果
    public static final String MESSAGE_SUCCESS = "success";
    //微信分享失败时返回的结果
    public static final String MESSAGE_CANCEL = "cancel";

    private IWXAPI api;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", false);
        // handleIntent parses the intent and dispatches it to onReq or onResp on this handler.
        api.handleIntent(getIntent(), this);
    }

    @Override
    public void onReq(BaseReq baseReq) {
        Log.e(TAG, "onReq" + baseReq.getType());
    }

    @Override
    public void onResp(BaseResp baseResp) {
        String result = "";
        Log.e(TAG, "onResp:------>");
        Log.e(TAG, "error_code:---->" + baseResp.errCode);
        Log.e(TAG, "baseResp.getType():---->" + baseResp.getType());


        // Error codes without a case here are only logged and post no event; the activity finishes.
        switch (baseResp.errCode) {
            case BaseResp.ErrCode.ERR_OK:
                //分享成功,登陆成功
                if (RETURN_MSG_TYPE_LOGIN == baseResp.getType()) {
                    // The cast relies on a login-type response being a SendAuth.Resp, whose code
                    // field is the value posted.
                    String code = ((SendAuth.Resp) baseResp).code;
                    //发送取得code的事件
                    EventBus.getDefault().post(MessageWrap.getInstance(code));
                    //关闭当前页
                    finish();
                } else if (RETURN_MSG_TYPE_SHARE == baseResp.getType()) {
                    result = getString(R.string.Share_success);
                    //分享成功
                    EventBus.getDefault().post(MessageWrap.getInstance(RETURN_MSG_TYPE_SHARE, MESSAGE_SUCCESS));
                    finish();

                }

                break;
            // There is no break, so after finish() and setting the login-failure text, execution
            // falls into ERR_USER_CANCEL: a denied share also posts MESSAGE_CANCEL, and finish()
            // is called a second time.
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
                //用户拒绝，之后按取消处理
                finish();
                result = getString(R.string.login_failed);
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                //用户取消
                Log.e(TAG, "baseResp.getType()11:---->" + baseResp.getType());
                // A cancelled or denied login only sets the failure text and posts nothing, so
                // login subscribers get no event for it.
                if (RETURN_MSG_TYPE_LOGIN == baseResp.getType()) {
                    result = getString(R.string.login_failed);

                } else if (RETURN_MSG_TYPE_SHARE == baseResp.getType()) {
                    Log.e(TAG, "baseResp.getType()22:---->" + baseResp.getType());
                    result = getString(R.string.Sharing_failed);
                    EventBus.getDefault().post(MessageWrap.getInstance(RETURN_MSG_TYPE_SHARE, MESSAGE_CANCEL));

                }

                finish();

                break;
            case BaseResp.ErrCode.ERR_BAN:
                result = getString(R.string.login_failed);
                finish();
                break;
            default:
                finish();
                break;

        }


        // result feeds only this log line; it stays empty for a successful login and for error
        // codes without a case.
        Log.e(TAG, "onResp:------>" + result);

    }
}
