/* Stand-in for the Alipay pay SDK's PayTask: there is no Alipay here, so every payment comes back as not
 * paid, the way the SDK reports a payment that the user left (resultStatus "6001"). For tests only,
 * paidForTests set to true makes payments come back paid (resultStatus "9000"). */
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {
    /** For tests only: when true, payV2 answers paid. */
    public static boolean paidForTests = false;

    public PayTask(Activity activity) {
    }

    /** The payment result: resultStatus and result. */
    public Map<String, String> payV2(String orderInfo, boolean showPayLoading) {
        Map<String, String> result = new HashMap<>();
        if (paidForTests) {
            result.put("resultStatus", "9000");
            result.put("result", orderInfo);
        } else {
            result.put("resultStatus", "6001");
            result.put("result", "");
        }
        return result;
    }
}
