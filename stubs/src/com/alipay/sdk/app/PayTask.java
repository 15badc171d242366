// Stand-in for the Alipay SDK's com.alipay.sdk.app.PayTask (Alipay's client SDK is served by no registry).
// No payment can be made here: every order string is answered as cancelled by the user (unpaid).
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {
    /** Alipay's result code for "the user cancelled the payment". */
    public static final String RESULT_CANCELLED = "6001";
    /** Alipay's result code for a malformed order string. */
    public static final String RESULT_ORDER_ERROR = "4000";

    private final Activity activity;

    public PayTask(Activity activity) {
        this.activity = activity;
    }

    /**
     * Answers as the Alipay SDK does when no payment is completed: a map with resultStatus,
     * result and memo. An empty order string is an order error; any other order is cancelled.
     */
    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        Map<String, String> result = new HashMap<>();
        if (orderInfo == null || orderInfo.trim().isEmpty()) {
            result.put("resultStatus", RESULT_ORDER_ERROR);
            result.put("memo", "订单信息错误");
        } else {
            result.put("resultStatus", RESULT_CANCELLED);
            result.put("memo", "用户中途取消");
        }
        result.put("result", "");
        return result;
    }
}
