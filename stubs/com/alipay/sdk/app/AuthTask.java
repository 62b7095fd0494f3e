// Stand-in for the Alipay SDK (not served by any registry): only the members this app calls.
package com.alipay.sdk.app;

import android.app.Activity;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Map;

/**
 * Alipay sign-in stand-in: answers as a user who signed in. Call it off the main thread.
 * <p>
 * Answer: resultStatus "9000", memo "", result
 * "success=true&amp;result_code=200&amp;auth_code=&lt;user_id&gt;.&lt;Unix seconds&gt;&amp;user_id=&lt;user_id&gt;",
 * where user_id is "2088" + 12 digits made from the auth-info string (the same auth info gives
 * the same user).
 */
public class AuthTask {
    public AuthTask(Activity activity) {
    }

    public Map<String, String> authV2(String authInfo, boolean isShowLoading) {
        String userId = "2088" + String.format("%012d", new BigInteger(1, sha256(String.valueOf(authInfo)))
                .mod(BigInteger.TEN.pow(12)));
        String authCode = userId + "." + System.currentTimeMillis() / 1000;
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
