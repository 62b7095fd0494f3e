// Stand-in for the Alipay SDK (not served by any registry): only the members this app calls.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

/**
 * Alipay payment stand-in (billing): answers UNPAID, resultStatus "6001" (cancelled by the user)
 * with a memo and an empty result. Only a test may set {@link #paid}; then it answers "9000" with
 * result "success=true&amp;" + the order string. Call it off the main thread.
 */
public class PayTask {
    /** Tests only (src/test): true makes payV2 answer paid. Default false: unpaid. */
    public static volatile boolean paid;
    /** The order string of the last payV2 call (tests read it as the billing side would). */
    public static volatile String lastOrderInfo;

    public PayTask(Activity activity) {
    }

    public Map<String, String> payV2(String orderInfo, boolean isShowPayLoading) {
        lastOrderInfo = orderInfo;
        Map<String, String> result = new HashMap<>();
        if (paid) {
            result.put("resultStatus", "9000");
            result.put("memo", "");
            result.put("result", "success=true&" + orderInfo);
        } else {
            result.put("resultStatus", "6001");
            result.put("memo", "Payment cancelled");
            result.put("result", "");
        }
        return result;
    }
}
