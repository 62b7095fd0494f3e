// Stand-in for the LINE SDK (not served by any registry): only the members this app calls.
package com.linecorp.linesdk.auth;

import android.content.Context;
import android.content.Intent;

import com.linecorp.linesdk.LineAccessToken;
import com.linecorp.linesdk.LineApiError;
import com.linecorp.linesdk.LineApiResponseCode;
import com.linecorp.linesdk.LineCredential;
import com.linecorp.linesdk.LineProfile;
import com.linecorp.linesdk.Scope;

import java.util.ArrayList;

/**
 * Sign-in with LINE. The login intents start LineAuthenticationActivity, which answers as a user
 * who signed in; getLoginResultFromIntent reads its result.
 * <p>
 * Request extras: "channel_id" (String), "scopes" (ArrayList of scope codes, e.g. "profile"),
 * "without_line_app_auth" (boolean). Result extras: "response_code" (a LineApiResponseCode name),
 * "user_id", "display_name", "access_token", "error_message" (Strings).
 */
public class LineLoginApi {
    static final String EXTRA_CHANNEL_ID = "channel_id";
    static final String EXTRA_SCOPES = "scopes";
    static final String EXTRA_WITHOUT_LINE_APP_AUTH = "without_line_app_auth";

    static final String EXTRA_RESPONSE_CODE = "response_code";
    static final String EXTRA_USER_ID = "user_id";
    static final String EXTRA_DISPLAY_NAME = "display_name";
    static final String EXTRA_ACCESS_TOKEN = "access_token";
    static final String EXTRA_ERROR_MESSAGE = "error_message";

    public static Intent getLoginIntent(Context context, String channelId, LineAuthenticationParams params) {
        return loginIntent(context, channelId, params, false);
    }

    public static Intent getLoginIntentWithoutLineAppAuth(Context context, String channelId,
                                                          LineAuthenticationParams params) {
        return loginIntent(context, channelId, params, true);
    }

    private static Intent loginIntent(Context context, String channelId, LineAuthenticationParams params,
                                      boolean withoutLineAppAuth) {
        ArrayList<String> scopes = new ArrayList<>();
        for (Scope scope : params.getScopes()) {
            scopes.add(scope.getCode());
        }
        return new Intent(context, LineAuthenticationActivity.class)
                .putExtra(EXTRA_CHANNEL_ID, channelId)
                .putStringArrayListExtra(EXTRA_SCOPES, scopes)
                .putExtra(EXTRA_WITHOUT_LINE_APP_AUTH, withoutLineAppAuth);
    }

    /**
     * The result a login activity returned; no data at all is an INTERNAL_ERROR.
     */
    public static LineLoginResult getLoginResultFromIntent(Intent data) {
        if (data == null) {
            return new LineLoginResult(LineApiResponseCode.INTERNAL_ERROR, null, null,
                    new LineApiError("No result data"));
        }
        LineApiResponseCode code;
        try {
            code = LineApiResponseCode.valueOf(data.getStringExtra(EXTRA_RESPONSE_CODE));
        } catch (IllegalArgumentException | NullPointerException e) {
            code = LineApiResponseCode.INTERNAL_ERROR;
        }
        String userId = data.getStringExtra(EXTRA_USER_ID);
        String accessToken = data.getStringExtra(EXTRA_ACCESS_TOKEN);
        LineProfile profile = userId == null ? null : new LineProfile(userId, data.getStringExtra(EXTRA_DISPLAY_NAME));
        LineCredential credential = accessToken == null ? null : new LineCredential(new LineAccessToken(accessToken));
        return new LineLoginResult(code, profile, credential, new LineApiError(data.getStringExtra(EXTRA_ERROR_MESSAGE)));
    }
}
