/*
 * Robolectric tests of signing in with a password, with an SMS code, and through Alipay, LINE,
 * WeChat, Google and Facebook. A further test opens the sign-in screen when the config carries no
 * country codes. The helpers reach the sign-in screen either fresh from Me or by signing up and
 * then out from the profile. The Alipay and LINE tests check that a second sign-in reaches the
 * same backend account id, and they and the WeChat test check the stored sign-in method. LINE's
 * answer is fed back as an activity result and WeChat's as a message sent to the app's package.
 * Google first needs Play services set up in the package manager.
 */
package com.cw.hichange.activity;

import android.app.Activity;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Bundle;
import android.widget.TextView;

import com.cw.hichange.Driver;
import com.cw.hichange.R;
import com.cw.hichange.app.MyApp;
import com.cw.hichange.utils.SPUtils;
import com.facebook.FacebookActivity;
import com.google.android.gms.auth.api.signin.internal.SignInHubActivity;
import com.google.android.gms.common.GoogleApiAvailability;
import com.linecorp.linesdk.auth.LineAuthenticationActivity;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    private final Driver driver = new Driver();

    private String text(int id) {
        return ((TextView) driver.view(id)).getText().toString();
    }

    /** Registers, then signs out from the profile screen, which leaves the sign-in screen open. */
    private void aSignedOutUser(String phone, String password) {
        driver.launchAgreed();
        driver.signUp(phone, password);
        signOut();
    }

    /** From the main screen, Me -> sign-in screen. */
    private LoginActivity signInScreen() {
        // While signed out, Me opens the sign-in screen rather than the profile.
        driver.launchAgreed();
        driver.tab(R.id.rb_3).click(R.id.my_information);
        return (LoginActivity) driver.current();
    }

    /** A config that brings no country codes: the sign-in screen opens and its empty code picker confirms. */
    @Test
    public void withoutCountryCodesTheSignInScreenAndItsPickerStillWork() {
        driver.launchAgreed();
        // The country codes are cleared in the loaded config before the sign-in screen reads them.
        MyApp.getInstance().getConfigBean().setCountry_code(null);
        driver.tab(R.id.rb_3).click(R.id.my_information);
        assertTrue(driver.current() instanceof LoginActivity);
        // Opens the code picker popup and taps its language_tv to confirm with nothing to choose.
        // The sign-in screen must still be there afterwards.
        driver.click(R.id.spinner).click(driver.popup().getContentView().findViewById(R.id.language_tv));
        assertTrue(driver.current() instanceof LoginActivity);
    }

    @Test
    public void passwordSignInFetchesAndShowsTheUser() {
        aSignedOutUser("0811112222", "secret12");

        // A wrong password keeps the sign-in screen open and shows the backend's error toast.
        driver.click(R.id.password_login).type(R.id.login_et_number, "0811112222").type(R.id.login_et_password, "wrong12")
                .click(R.id.login_sign_in);
        assertEquals("Wrong phone number or password", ShadowToast.getTextOfLatestToast());
        assertTrue(driver.current() instanceof LoginActivity);

        driver.type(R.id.login_et_password, "secret12").click(R.id.login_sign_in);
        assertTrue(driver.current() instanceof MainsActivity);
        // Success is checked at three layers: the stored isLogin flag, the user loaded into MyApp,
        // and the Me tab's name and number.
        assertEquals(true, SPUtils.get(Driver.app(), "isLogin", false));
        assertEquals("0811112222", MyApp.getInstance().getUserBeanData().getMobile());
        // The backend names a new phone user after the last four digits, so 0811112222 becomes
        // User 2222, as 0833334444 becomes User 4444 below.
        assertEquals("User 2222", text(R.id.me_name));
        assertEquals("0811112222", text(R.id.number));
    }

    @Test
    public void smsSignInWithTheCodeFromTheBackend() {
        aSignedOutUser("0833334444", "secret12");

        driver.type(R.id.login_et_number, "0833334444").click(R.id.obtain_verification);
        assertEquals(Driver.app().getString(R.string.Verification_code_sent), ShadowToast.getTextOfLatestToast());
        // While the resend countdown runs, the button text ends in "s".
        assertTrue(text(R.id.obtain_verification).endsWith("s"));
        // The SMS code goes into the same login_et_password field, because password_login was not
        // tapped.
        driver.type(R.id.login_et_password, BackendServer.lastSmsCode("0833334444")).click(R.id.login_sign_in);
        assertTrue(driver.current() instanceof MainsActivity);
        assertEquals("User 4444", text(R.id.me_name));
        assertEquals("0833334444", text(R.id.number));
    }

    /** Me -> profile -> sign out: the sign-in screen. */
    private void signOut() {
        driver.tab(R.id.rb_3).click(R.id.my_information).click(R.id.my_logout);
        assertTrue(driver.current() instanceof LoginActivity);
    }

    @Test
    public void alipaySignInGoesThroughTheBackendToTheSameAccountEachTime() {
        signInScreen();
        // The test waits with until instead of asserting at once, because the main screen arrives
        // only after the Alipay and backend round trip.
        driver.click(R.id.login_ali);
        driver.until(() -> driver.current() instanceof MainsActivity);

        assertEquals("alipay", SPUtils.get(Driver.app(), "Login method", ""));
        assertEquals(true, SPUtils.get(Driver.app(), "isLogin", false));
        assertTrue(text(R.id.me_name).startsWith("Alipay user "));
        assertEquals(Driver.app().getString(R.string.me_AliPay), text(R.id.number));
        // The second Alipay sign-in must find this account id again, along with the 50.00 balance
        // from the top-up at grid position 0.
        int id = MyApp.getInstance().getUserBeanData().getId();
        Flows.topUp(driver, 0);

        signOut();
        driver.click(R.id.login_ali);
        driver.until(() -> driver.current() instanceof MainsActivity);
        assertEquals(id, MyApp.getInstance().getUserBeanData().getId());
        assertEquals("50.00", MyApp.getInstance().getUserBeanData().getBalance());
    }

    /** On the sign-in screen: LINE, whose sign-in screen answers the app's request for a result. */
    private void signInWithLine() {
        LoginActivity login = (LoginActivity) driver.current();
        driver.click(R.id.login_line);
        // The LINE request is started for a result. Waiting until it is recorded avoids reading an
        // empty queue while the click is still being handled.
        driver.until(() -> shadowOf(login).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult request = shadowOf(login).getNextStartedActivityForResult();
        // Builds LINE's own sign-in activity from the app's request intent. Whatever result it
        // sets is handed back to LoginActivity, as on return from another screen.
        Activity line = Robolectric.buildActivity(LineAuthenticationActivity.class, request.intent).setup().get();
        shadowOf(login).receiveResult(request.intent, shadowOf(line).getResultCode(), shadowOf(line).getResultIntent());
        driver.until(() -> driver.current() instanceof MainsActivity);
    }

    /** LINE answers through its sign-in screen's result, WeChat through WXEntryActivity. */
    @Test
    public void lineAndWechatHandTheirTokenToTheBackend() {
        signInScreen();
        signInWithLine();
        assertEquals("line", SPUtils.get(Driver.app(), "Login method", ""));
        assertEquals(Driver.app().getString(R.string.LINE), text(R.id.number));
        int id = MyApp.getInstance().getUserBeanData().getId();
        signOut();
        signInWithLine();
        assertEquals(id, MyApp.getInstance().getUserBeanData().getId());

        signOut();
        driver.click(R.id.login_wechat);
        // WeChat is not installed on the test device, so the button only shows a toast. The answer
        // is then sent to the app directly.
        assertEquals(Driver.app().getString(R.string.wechat_is_not_installed), ShadowToast.getTextOfLatestToast());
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.code = "wx-code-1";
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = Driver.app().getPackageName();
        args.bundle = bundle;
        args.content = "weixin://sendresp";
        // The send must be accepted before the test waits for the backend exchange to reach the
        // main screen.
        assertTrue(MMessageActV2.send(Driver.app(), args));
        driver.until(() -> driver.current() instanceof MainsActivity);
        assertEquals("wechat", SPUtils.get(Driver.app(), "Login method", ""));
        assertTrue(text(R.id.me_name).startsWith("Wechat user "));
    }

    @Test
    public void googleAndFacebookReachTheirSignInRequest() throws Exception {
        LoginActivity login = signInScreen();
        driver.click(R.id.login_google);
        // Without Play services on the device, Google sign-in stops at a toast.
        assertEquals(Driver.app().getString(R.string.toast_tip2), ShadowToast.getTextOfLatestToast());

        installPlayServices();
        driver.click(R.id.login_google);
        // With Play services installed, tapping starts SignInHubActivity for a result under
        // request code 2.
        ShadowActivity.IntentForResult google = shadowOf(login).getNextStartedActivityForResult();
        assertEquals(SignInHubActivity.class.getName(), google.intent.getComponent().getClassName());
        assertEquals(2, google.requestCode);

        // Facebook needs no setup here: tapping starts FacebookActivity.
        driver.click(R.id.login_facebook);
        ShadowActivity.IntentForResult facebook = shadowOf(login).getNextStartedActivityForResult();
        assertEquals(FacebookActivity.class.getName(), facebook.intent.getComponent().getClassName());
    }

    /**
     * A device with Google Play services and the Play Store: both packages signed with the first certificate
     * play-services-basement 17.0.0 trusts (its obfuscated holder com.google.android.gms.common.zzh.zzx).
     */
    private static void installPlayServices() throws Exception {
        // Both the static certificate array and getBytes are reached by reflection with
        // setAccessible. The bytes of the array's element 0 become the Signature the installed
        // packages carry.
        Field certs = Class.forName("com.google.android.gms.common.zzh").getDeclaredField("zzx");
        certs.setAccessible(true);
        Method bytes = Class.forName("com.google.android.gms.common.zze").getDeclaredMethod("getBytes");
        bytes.setAccessible(true);
        Signature google = new Signature((byte[]) bytes.invoke(((Object[]) certs.get(null))[0]));
        for (String name : new String[]{"com.google.android.gms", "com.android.vending"}) {
            PackageInfo info = new PackageInfo();
            info.packageName = name;
            // GOOGLE_PLAY_SERVICES_VERSION_CODE is the version the library requires, so the
            // installed services meet it.
            info.versionCode = GoogleApiAvailability.GOOGLE_PLAY_SERVICES_VERSION_CODE;
            info.signatures = new Signature[]{google};
            info.applicationInfo = new ApplicationInfo();
            info.applicationInfo.packageName = name;
            // Each of the two packages is installed enabled and signed, under its own name.
            info.applicationInfo.enabled = true;
            shadowOf(Driver.app().getPackageManager()).installPackage(info);
        }
    }
}
