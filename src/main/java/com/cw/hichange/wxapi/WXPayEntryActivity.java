/*
 * Receives WeChat payment results and reports them to the user. The WeChat API parses each
 * incoming intent, from onCreate or onNewIntent, and calls onResp, which shows a toast and, on
 * success only, posts the result code through EventBus after a delay before closing.
 */
package com.cw.hichange.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.widget.Toast;

import com.cw.hichange.EventBus.MessageWrap;
import com.cw.hichange.R;
import com.cw.hichange.app.MyApp;
import com.cw.hichange.utils.ToastUtils;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {


    private static final String TAG = "WXPayEntryActivity";

    private IWXAPI api;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", false);
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent() in step with the intent being handled when this instance is
        // reused.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq baseReq) {
    }

    @Override
    public void onResp(BaseResp resp) {
        // Declared final so the delayed Runnable can capture it; on success it holds ERR_OK, which
        // is the value posted.
        final int code = resp.errCode;
        Log.e(TAG, "onResp:------>");
        Log.e(TAG, "error_code:---->" + resp.errCode);
        Log.e(TAG, "resp.errStr:---->" + resp.errStr);
        Log.e(TAG, "resp.transaction:---->" + resp.transaction);
        Log.e(TAG, "resp.openId:---->" + resp.openId);


        // Codes other than these three show nothing, post nothing and leave the activity open.
        switch (code) {
            case BaseResp.ErrCode.ERR_OK:
                ToastUtils.showToast(this, MyApp.getInstance().getString(R.string.Payment_successful));
                // The post and finish() are put off 1500 ms, so the activity stays open while the
                // success toast shows, and subscribers hear of the payment only then.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        EventBus.getDefault().post(MessageWrap.getInstance(code));
                        finish();
                    }
                }, 1500);
                break;
            case BaseResp.ErrCode.ERR_COMM:
                ToastUtils.showToast(this, MyApp.getInstance().getString(R.string.Payment_failure));
                finish();
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                Toast.makeText(this, MyApp.getInstance().getString(R.string.Payment_failure), Toast.LENGTH_SHORT).show();
                finish();
                break;
        }


    }
}
