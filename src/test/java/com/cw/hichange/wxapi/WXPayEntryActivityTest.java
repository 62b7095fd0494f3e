/*
 * Runs a WeChat top-up from start to finish. A WeChat package is installed so the SDK finds it,
 * and the app's pay request is read back from the intent it sends out. A payment answer is then
 * delivered to WXPayEntryActivity through the SDK's message channel. A cancelled answer leaves the
 * user on the top-up screen with a failure toast. A success, once the backend has the order marked
 * paid, returns to the wallet with the new balance.
 */
package com.cw.hichange.wxapi;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.cw.hichange.Driver;
import com.cw.hichange.R;
import com.cw.hichange.activity.MyMoneyActivity;
import com.cw.hichange.activity.RepaidBalanceActivity;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WXPayEntryActivityTest {

    private final Driver driver = new Driver();

    @After
    public void tearDown() {
        // Closes the activities each test opened so none carry over into the next one.
        driver.closeAll();
    }

    /** A WeChat app on the device, as the WeChat SDK looks for it (its pay entry in its meta-data). */
    private static void installWeChat() {
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        wechat.applicationInfo = new ApplicationInfo();
        wechat.applicationInfo.packageName = "com.tencent.mm";
        wechat.applicationInfo.metaData = new Bundle();
        wechat.applicationInfo.metaData.putString("com.tencent.mm.BuildInfo.OPEN_SDK_PAY_ENTRY_CLASSNAME", "com.tencent.mm.PayEntry");
        wechat.signatures = new Signature[]{new Signature("00")};
        shadowOf(Driver.app().getPackageManager()).installPackage(wechat);
    }

    /** The last payment request the app sent to WeChat. */
    private PayReq lastPayRequest() {
        // The driver keeps the intents that left the app, and the last one must target WeChat.
        Intent toWeChat = driver.sentElsewhere.get(driver.sentElsewhere.size() - 1);
        assertEquals("com.tencent.mm", toWeChat.getComponent().getPackageName());
        PayReq req = new PayReq();
        // PayReq reads its fields back from the intent's extras, the reverse of how they were
        // written.
        req.fromBundle(toWeChat.getExtras());
        return req;
    }

    /** WeChat answers the app's pay entry, through the SDK's message channel. */
    private void weChatAnswers(PayReq req, int errCode) {
        PayResp resp = new PayResp();
        resp.errCode = errCode;
        // The answer repeats the request's prepay id, the same id the test marks paid on the
        // backend.
        resp.prepayId = req.prepayId;
        Bundle b = new Bundle();
        resp.toBundle(b);
        b.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = Driver.app().getPackageName();
        args.targetClassName = WXPayEntryActivity.class.getName();
        args.content = "weixin://sendresp";
        args.bundle = b;
        assertTrue(MMessageActV2.send(Driver.app(), args));
        driver.settle();
    }

    @Test
    public void weChatPayResultComesBackThroughThePayEntry() {
        installWeChat();
        driver.launchAgreed();
        driver.signUp("0812345678", "secret1");
        driver.tab(R.id.rb_3).click(R.id.me_my_money).click(R.id.my_money_recharge);
        // With the WeChat package installed, the WeChat option is shown on the top-up screen.
        assertEquals(View.VISIBLE, driver.view(R.id.wexin).getVisibility());
        driver.click(R.id.wexin).click(R.id.recharge);
        PayReq req = lastPayRequest();
        // Sign=WXPay is the fixed package value of a WeChat app pay request.
        assertEquals("Sign=WXPay", req.packageValue);

        weChatAnswers(req, BaseResp.ErrCode.ERR_USER_CANCEL);
        assertEquals(Driver.app().getString(R.string.Payment_failure), ShadowToast.getTextOfLatestToast());
        // A cancel keeps the user on the top-up screen.
        assertTrue(driver.current() instanceof RepaidBalanceActivity);

        driver.click(R.id.recharge);
        req = lastPayRequest();
        // Marking the order paid before the success answer arrives lets the app find it paid when
        // it returns to the wallet.
        BackendServer.markPaid(req.prepayId);
        weChatAnswers(req, BaseResp.ErrCode.ERR_OK);
        assertEquals(Driver.app().getString(R.string.Payment_successful), ShadowToast.getTextOfLatestToast());
        driver.until(() -> driver.current() instanceof MyMoneyActivity);
        // One successful top-up leaves 50.00 in the wallet.
        assertEquals("50.00", ((TextView) driver.view(R.id.my_money_balance)).getText().toString());
    }
}
