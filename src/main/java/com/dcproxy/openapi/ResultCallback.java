package com.dcproxy.openapi;

import org.json.JSONObject;

/**
 * Implemented by the game: receives every result of the SDK. Codes: 1 init done, 2 init failed,
 * 3 login done, 7 logout, 9 paid, 11 pay failed, 13 pay cancelled.
 */
public interface ResultCallback {
    void onResult(int code, JSONObject data);
}
