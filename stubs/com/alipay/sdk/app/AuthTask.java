// Stand-in for the Alipay SDK (not served by any registry): only the members this app calls.
package com.alipay.sdk.app;

import android.app.Activity;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Alipay sign-in stand-in: answers as a user who signed in. Call it off the main thread.
 * <p>
 * Answer: resultStatus "9000", memo "", result
 * "success=true&amp;result_code=200&amp;auth_code=&lt;user_id&gt;.&lt;app_id&gt;&amp;user_id=&lt;user_id&gt;",
 * where user_id is "2088" + 12 digits made from the app_id of the auth-info string (one and the same
 * user for the app) and the auth code carries it to the backend as Alipay would.
 */
public class AuthTask {
    public AuthTask(Activity activity) {
    }

    public Map<String, String> authV2(String authInfo, boolean isShowLoading) {
        Matcher app = Pattern.compile("(?:^|&)app_id=([^&]*)").matcher(String.valueOf(authInfo));
        String appId = app.find() ? app.group(1) : "";
        String userId = "2088" + String.format("%012d", new BigInteger(1, sha256(appId)).mod(BigInteger.TEN.pow(12)));
        String authCode = userId + "." + appId;
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "9000");
        result.put("memo", "");
        result.put("result", "success=true&result_code=200&auth_code=" + authCode + "&user_id=" + userId);
        return result;
    }

    private static byte[] sha256(String text) {
        try {
            return MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
