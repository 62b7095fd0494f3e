// Stand-in for the LINE SDK (not served by any registry): only the members this app calls.
package com.linecorp.linesdk.auth;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.linecorp.linesdk.LineApiResponseCode;
import com.linecorp.linesdk.Scope;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;

/**
 * Sign-in screen stand-in: started by a LineLoginApi intent, it answers at once as a user who
 * signed in, with RESULT_OK and SUCCESS. The user id is "U" + 32 hex digits made from the channel
 * id (the same user for the same channel); the access token is "&lt;user id&gt;.&lt;channel id&gt;", which
 * carries the user id to the backend as LINE's profile would.
 * The profile is given when the "profile" scope was asked for.
 */
public class LineAuthenticationActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent request = getIntent();
        String channelId = request.getStringExtra(LineLoginApi.EXTRA_CHANNEL_ID);
        ArrayList<String> scopes = request.getStringArrayListExtra(LineLoginApi.EXTRA_SCOPES);
        String userId = "U" + md5Hex(String.valueOf(channelId));

        Intent result = new Intent()
                .putExtra(LineLoginApi.EXTRA_RESPONSE_CODE, LineApiResponseCode.SUCCESS.name())
                .putExtra(LineLoginApi.EXTRA_ACCESS_TOKEN, userId + "." + channelId);
        if (scopes != null && scopes.contains(Scope.PROFILE.getCode())) {
            result.putExtra(LineLoginApi.EXTRA_USER_ID, userId)
                    .putExtra(LineLoginApi.EXTRA_DISPLAY_NAME, "LINE user " + userId.substring(1, 7));
        }
        setResult(RESULT_OK, result);
        finish();
    }

    private static String md5Hex(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
