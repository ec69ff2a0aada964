/*
 * Copies the resultStatus and result entries out of the map returned by an Alipay pay call. Other
 * keys are ignored, and a missing key leaves its getter returning null.
 */
package com.altero.huaxiu.model.utils;

import android.text.TextUtils;

import java.util.Map;

/**
 * 支付宝支付结果
 */
public class PayResult {

    private String resultStatus;
    private String result;

    public PayResult(Map<String, String> rawResult) {
        for (String key : rawResult.keySet()) {
            if (TextUtils.equals(key, "resultStatus")) {
                resultStatus = rawResult.get(key);
            } else if (TextUtils.equals(key, "result")) {
                result = rawResult.get(key);
            }
        }
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }
}
