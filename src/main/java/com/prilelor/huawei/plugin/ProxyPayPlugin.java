/*
 * Starts an order for the Huawei channel. The user id is put into a sorted map, and
 * PartnerController adds the rest and posts it, so every field goes out in key order. The result
 * arrives through the given callback.
 */
package com.prilelor.huawei.plugin;

import android.app.Activity;

import com.dcproxy.framework.bean.DcPayParam;
import com.dcproxy.framework.httpcontroller.PartnerController;

import java.util.SortedMap;
import java.util.TreeMap;

public class ProxyPayPlugin {
    /** Creates the user's order for param on the SDK server. */
    public static void payOrderId(Activity activity, String uid, DcPayParam param,
            PartnerController.SuccessCallback callback) {
        // TreeMap, so the form fields go out sorted by key once DcHttp copies them in order.
        SortedMap<String, String> data = new TreeMap<>();
        data.put("user_id", uid);
        PartnerController.SdkParentOrderId(data, param, callback);
    }
}
