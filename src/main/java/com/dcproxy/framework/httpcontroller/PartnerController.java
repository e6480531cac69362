/*
 * Creates a payment order on the SDK server: the caller's map is filled with the settings' ids and
 * the payment's product and role fields, then posted to pay.order.create. On success the new order
 * id is recorded for PayController.checkState before the game's callback is told. On failure the
 * callback gets the server's msg, or an empty string when there was no JSON answer.
 */
package com.dcproxy.framework.httpcontroller;

import com.dcproxy.framework.PrileLorConfig;
import com.dcproxy.framework.bean.DcPayParam;
import com.dcproxy.framework.funHttp.httputil.BaseJsonResponse;
import com.dcproxy.framework.funHttp.httputil.DcHttp;
import com.dcproxy.framework.funHttp.httputil.HttpContract;
import com.dcproxy.framework.util.PlatformConfig;

import java.util.SortedMap;

import org.json.JSONObject;

public class PartnerController {
    /**
     * Result of order creation; onFaile gets a message that may be empty but is never null.
     */
    public interface SuccessCallback {
        void onSuccess(JSONObject data);

        void onFaile(String msg);
    }

    /**
     * Creates the order on the SDK server for the user in data and the payment in param; the
     * answer's data (orderId, payType, callback_url, ...) goes to callback.onSuccess.
     */
    public static void SdkParentOrderId(SortedMap<String, String> data, DcPayParam param,
            final SuccessCallback callback) {
        // Writes into the caller's map, so the caller's own entries (such as user_id) are sent
        // along with these.
        data.put("game_id", PrileLorConfig.JYSL_GAMEID);
        data.put("partner_id", PrileLorConfig.JYSL_PARTNERID);
        data.put("channel_id", PrileLorConfig.JYSL_CHANNEL_ID);
        data.put("game_pkg", PlatformConfig.getInstance().getData("JYSL_GAME_PKG", ""));
        data.put("product_id", param.getProductId());
        data.put("product_name", param.getProductName());
        data.put("price", String.valueOf(param.getPrice()));
        data.put("extension", param.getExtension());
        data.put("role_id", param.getRoleId());
        data.put("server_id", param.getServerId());
        DcHttp.url(HttpContract.SDK_BASE_HOST + "/?method=pay.order.create").param(data).post(new BaseJsonResponse() {
            @Override
            public void onSuccess(JSONObject order) {
                // Recorded before the callback, so a check started from the callback already finds
                // the order. A missing orderId records "", and checkState then returns at once.
                PayController.orderCreated(order.optString("orderId"));
                callback.onSuccess(order);
            }

            @Override
            public void onFail(JSONObject answer) {
                callback.onFaile(answer == null ? "" : answer.optString("msg"));
            }
        });
    }
}
