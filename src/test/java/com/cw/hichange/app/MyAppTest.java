/*
 * Tests MyApp's run-time formatting, half-up rounding and blank stripping. It then decodes the
 * request sign and the login token with the same cipher and key as the app, and checks the fields
 * each carries.
 */
package com.cw.hichange.app;

import android.content.Context;

import com.cw.hichange.config.DepositField;
import com.cw.hichange.utils.DateTimeUtil;
import com.cw.hichange.utils.DesEcbUtil;
import com.cw.hichange.utils.Installation;
import com.cw.hichange.utils.SPUtils;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class MyAppTest {

    @Test
    public void formatsRunTimeRoundsHalfUpAndStripsBlanks() {
        // A negative count is clamped to zero, and 3725 is 3600 + 120 + 5, so one hour, two
        // minutes and five seconds.
        assertEquals("00:00:00", MyApp.FormatRunTime(-5));
        assertEquals("01:02:05", MyApp.FormatRunTime(3725));
        // 2.345 rounded to two places goes up to 2.35, and a null value counts as 0.
        assertEquals(2.35, MyApp.round(2.345, 2), 0);
        assertEquals(0.0, MyApp.round(null, 2), 0);
        assertEquals("abc=", MyApp.replaceBlank(" a b\tc\r\n= "));
        // 100 − 130 gives −30, so the result is the second argument minus the first.
        assertEquals(Long.valueOf(-30), DateTimeUtil.getTimeDifference(130, 100));
    }

    /** The sign and the token are what the backend decodes: DES/ECB/PKCS5 with the key's bytes, Base64 text. */
    @Test
    public void signCarriesTheServerTimeAndTheTokenCarriesTheLoginData() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // With 100 stored under this key, the sign's time is the current time in seconds plus 100.
        // The 2-second tolerance covers the gap between signing and checking.
        SPUtils.put(context, "ConfigBean", "100");
        JSONObject sign = new JSONObject(decrypt(Base64.getDecoder().decode(MyApp.getSign(context))));
        assertEquals(Installation.getDeviceId(context), sign.getString("udid"));
        assertTrue(Math.abs(sign.getLong("time") - (System.currentTimeMillis() / 1000 + 100)) <= 2);

        // setSign takes the login data in its encrypted form and re-encodes it under other names:
        // user_token becomes access_user_token and the expiry becomes time.
        String loginData = DesEcbUtil.encode(DepositField.KEY, "{\"user_token\":\"t-1\",\"user_token_expire_time\":99}".getBytes());
        String token = MyApp.setSign(loginData);
        // The token has two Base64 layers: URL-safe outside, and standard inside around the DES
        // cipher text.
        String inner = new String(Base64.getUrlDecoder().decode(token), StandardCharsets.UTF_8);
        JSONObject decoded = new JSONObject(decrypt(Base64.getDecoder().decode(inner)));
        assertEquals("t-1", decoded.getString("access_user_token"));
        assertEquals(99, decoded.getLong("time"));
    }

    private static String decrypt(byte[] data) throws Exception {
        Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, SecretKeyFactory.getInstance("DES")
                .generateSecret(new DESKeySpec(DepositField.KEY.getBytes(StandardCharsets.UTF_8))));
        return new String(cipher.doFinal(data), StandardCharsets.UTF_8);
    }
}
