package com.dcproxy.framework.funHttp.httputil;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The answer of a DcHttp request, on the main thread: {"state":1,"data":..} goes to onSuccess;
 * any other JSON answer to onFail, its non-empty msg then to onMessage; no answer or no JSON to
 * onFail(null). onComplete comes last, always.
 */
public abstract class BaseJsonResponse {
    public void onSuccess(JSONObject data) {
    }

    public void onSuccess(JSONArray data) {
    }

    public void onFail(JSONObject answer) {
    }

    public void onMessage(String msg) {
    }

    public void onComplete() {
    }
}
