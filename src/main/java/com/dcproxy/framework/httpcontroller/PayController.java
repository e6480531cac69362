package com.dcproxy.framework.httpcontroller;

import android.text.TextUtils;

import com.dcproxy.framework.funHttp.httputil.BaseJsonResponse;
import com.dcproxy.framework.funHttp.httputil.DcHttp;
import com.dcproxy.framework.funHttp.httputil.HttpContract;
import com.dcproxy.openapi.JyslSDK;

import org.json.JSONObject;

public class PayController {
    // The last order created and not yet reported paid.
    private static String pendingOrderId;

    static void orderCreated(String orderId) {
        pendingOrderId = orderId;
    }

    /** Asks the SDK server for the state of the pending order; result 9 when it is paid. */
    public static void checkState() {
        final String orderId = pendingOrderId;
        if (TextUtils.isEmpty(orderId)) {
            return;
        }
        DcHttp.url(HttpContract.SDK_BASE_HOST + "/?method=pay.order.state").param("order_id", orderId)
                .post(new BaseJsonResponse() {
                    @Override
                    public void onSuccess(JSONObject data) {
                        if (data.optInt("paid") == 1 && orderId.equals(pendingOrderId)) {
                            pendingOrderId = null;
                            JyslSDK.getInstance().getResultCallback().onResult(9, data);
                        }
                    }
                });
    }
}
