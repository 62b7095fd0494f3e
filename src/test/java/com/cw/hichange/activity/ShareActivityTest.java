/*
 * Tests cover the invite page and its share buttons. The calls to ShareSDK and the Twitter
 * composer are read back through the last platform, share parameters, text and URL they recorded.
 * Those records are compared against the app name, invite text and invite link constants, and
 * toasts report each outcome. Twitter results arrive as broadcasts, which the screen turns into
 * toasts. A last test corrupts the stored token to show that a rejected session on this page ends
 * the login.
 */
package com.cw.hichange.activity;

import android.content.Intent;
import android.content.pm.PackageInfo;

import com.cw.hichange.Driver;
import com.cw.hichange.R;
import com.cw.hichange.network.Api;
import com.cw.hichange.utils.SPUtils;
import com.twitter.sdk.android.tweetcomposer.TweetComposer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

import cn.sharesdk.onekeyshare.OnekeyShare;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ShareActivityTest {

    private static final String NAME = "Power Bank Rental";
    private static final String TEXT = "Borrow a power bank anywhere in town. Join with my invite code.";
    /** The first user of the backend is 10001: "MTAwMDE=" in URL-safe Base64. */
    private static final String LINK = "https://share-service.example/api/v1/share/MTAwMDE=";

    private final Driver driver = new Driver();

    private void openShare() {
        driver.launchAgreed();
        driver.signUp("0812345678", "secret1");
        driver.tab(R.id.rb_3).click(R.id.me_share);
        assertTrue(driver.current() instanceof ShareActivity);
    }

    private static void broadcast(String action) {
        Driver.app().sendBroadcast(new Intent(action).setPackage(Driver.app().getPackageName()));
    }

    @Test
    public void theSharePageShowsTheFiguresAndSharesTheInviteLink() {
        openShare();
        List<String> texts = driver.texts();
        // A fresh account shows 0 and ฿0.00 beside the invite prompt.
        assertTrue(texts.toString(), texts.contains("Invite friends and both of you get a coupon.")
                && texts.contains("0") && texts.contains("฿0.00"));

        // The WeChat button sends the text with the link added on a new line, and sends the link,
        // title and logo as separate fields too.
        driver.click(R.id.tv4);
        assertEquals("Wechat", OnekeyShare.getLastPlatform().getName());
        Map<String, Object> shared = OnekeyShare.getLastShareParams().toMap();
        assertEquals(TEXT + "\n" + LINK, shared.get("text"));
        assertEquals(LINK, shared.get("url"));
        assertEquals(NAME, shared.get("title"));
        assertEquals(Api.BASE_URL + "files/logo.png", shared.get("imageUrl"));
        assertEquals("Shared successfully", ShadowToast.getTextOfLatestToast());

        // Clearing the toasts means the next toast check proves that the Twitter share raised its
        // own success toast.
        ShadowToast.reset();
        driver.click(R.id.tv3);
        // Twitter gets the text and the link separately, not joined by a newline.
        assertEquals(TEXT, TweetComposer.getLastText());
        assertEquals(LINK, TweetComposer.getLastUrl().toString());
        assertEquals("Shared successfully", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void eachPlatformGetsItsOwnContentLineNeedsItsAppAndTwitterReportsBack() {
        openShare();
        driver.click(R.id.tv1);
        Map<String, Object> facebook = OnekeyShare.getLastShareParams().toMap();
        // Facebook gets the name and the text joined by a newline as its quote, with no hashtag.
        assertEquals(NAME + "\n" + TEXT, facebook.get("quote"));
        assertNull(facebook.get("hashtag"));

        driver.click(R.id.tv5);
        Map<String, Object> moments = OnekeyShare.getLastShareParams().toMap();
        assertEquals(4, moments.get("shareType"));
        // Moments receives the same name and text joined by a newline as its title.
        assertEquals(NAME + "\n" + TEXT, moments.get("title"));

        driver.click(R.id.tv2);
        // Without the LINE package a toast is shown and nothing is shared: the last platform is
        // still WechatMoments from the previous click.
        assertEquals("LINE is not installed", ShadowToast.getTextOfLatestToast());
        assertEquals("WechatMoments", OnekeyShare.getLastPlatform().getName());
        PackageInfo line = new PackageInfo();
        line.packageName = "jp.naver.line.android";
        // Installing a package under LINE's package name is enough for the button to share.
        shadowOf(Driver.app().getPackageManager()).installPackage(line);
        driver.click(R.id.tv2);
        assertEquals("Line", OnekeyShare.getLastPlatform().getName());

        // Twitter reports its outcomes through broadcasts; settle lets the screen's receiver run
        // and show its toast.
        broadcast("com.twitter.sdk.android.tweetcomposer.TWEET_COMPOSE_CANCEL");
        driver.settle();
        assertEquals("Sharing cancelled", ShadowToast.getTextOfLatestToast());
        broadcast("com.twitter.sdk.android.tweetcomposer.UPLOAD_FAILURE");
        driver.settle();
        assertEquals("Sharing failed", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aRejectedSessionOnTheSharePageSendsToSignIn() {
        driver.launchAgreed();
        driver.signUp("0812345678", "secret1");
        driver.tab(R.id.rb_3);
        // The token is replaced only after the Me tab is shown, so the share page's request is the
        // first to carry the bad session.
        SPUtils.put(Driver.app(), "token", "not-a-session");
        driver.click(R.id.me_share);
        assertTrue(driver.current() instanceof LoginActivity);
        assertEquals("Your login has expired, please log in again", ShadowToast.getTextOfLatestToast());
        // The rejection also clears the isLogin flag.
        assertFalse((Boolean) SPUtils.get(Driver.app(), "isLogin", false));
    }
}
