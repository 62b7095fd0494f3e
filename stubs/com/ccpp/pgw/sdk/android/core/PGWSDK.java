// Stand-in for the 2C2P PGW SDK (not served by any registry): only the members this app calls.
package com.ccpp.pgw.sdk.android.core;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.ccpp.pgw.sdk.android.callback.TransactionResultCallback;
import com.ccpp.pgw.sdk.android.enums.APIEnvironment;
import com.ccpp.pgw.sdk.android.model.api.request.TransactionRequest;
import com.ccpp.pgw.sdk.android.model.api.response.TransactionResultResponse;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 2C2P payment stand-in (billing). proceedTransaction answers UNPAID on the main thread:
 * response code "0003" (transaction cancelled) with a description. Only a test may set
 * {@link #testResponseCode}: "2000" answers paid with transaction id = the SHA-1 hex of the
 * payment token, "1000" answers a redirect to {@link #testRedirectUrl}.
 */
public class PGWSDK {
    /** Tests only (src/test): the response code to answer; null (default) = unpaid "0003". */
    public static volatile String testResponseCode;
    /** Tests only (src/test): the redirect URL answered with "1000". */
    public static volatile String testRedirectUrl;
    /** The request of the last proceedTransaction call (tests read it as the billing side would). */
    public static volatile TransactionRequest lastRequest;

    private static PGWSDK instance;

    private final String merchantID;
    private final APIEnvironment apiEnvironment;

    private PGWSDK(Builder builder) {
        merchantID = builder.merchantID;
        apiEnvironment = builder.apiEnvironment;
    }

    public static Builder builder(Context context) {
        return new Builder(context);
    }

    public static synchronized PGWSDK getInstance() {
        if (instance == null) {
            throw new IllegalStateException("PGWSDK is not initialised");
        }
        return instance;
    }

    public String getMerchantID() {
        return merchantID;
    }

    public APIEnvironment getAPIEnvironment() {
        return apiEnvironment;
    }

    public void proceedTransaction(TransactionRequest request, TransactionResultCallback callback) {
        lastRequest = request;
        String code = testResponseCode;
        TransactionResultResponse response;
        if ("2000".equals(code)) {
            response = new TransactionResultResponse(code, "Transaction is completed.",
                    sha1Hex(request.getPaymentToken()), null);
        } else if ("1000".equals(code)) {
            response = new TransactionResultResponse(code, "Redirect to the bank's page.", null, testRedirectUrl);
        } else if (code != null) {
            response = new TransactionResultResponse(code, "Transaction failed.", null, null);
        } else {
            response = new TransactionResultResponse("0003", "Transaction is cancelled.", null, null);
        }
        new Handler(Looper.getMainLooper()).post(() -> callback.onResponse(response));
    }

    private static String sha1Hex(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-1").digest(String.valueOf(text).getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    public static class Builder {
        private String merchantID;
        private APIEnvironment apiEnvironment = APIEnvironment.PRODUCTION;

        Builder(Context context) {
        }

        public Builder setMerchantID(String merchantID) {
            this.merchantID = merchantID;
            return this;
        }

        public Builder setAPIEnvironment(APIEnvironment apiEnvironment) {
            this.apiEnvironment = apiEnvironment;
            return this;
        }

        public void init() {
            synchronized (PGWSDK.class) {
                instance = new PGWSDK(this);
            }
        }
    }
}
