/*
 * Posts one event to the SDK server's data.event.report method with an empty response handler. The
 * caller's fields go in first, then event, type, the game id and PrileLorConfig.sUid as they are
 * at call time. The constants name the login and pay events.
 */
package com.prilelor.vivo.plugin;

import com.dcproxy.framework.PrileLorConfig;
import com.dcproxy.framework.funHttp.httputil.BaseJsonResponse;
import com.dcproxy.framework.funHttp.httputil.DcHttp;
import com.dcproxy.framework.funHttp.httputil.HttpContract;

import java.util.SortedMap;

/** Sends vivo's events, with their fields, to the SDK server. */
public class UploadEvent {
    public static final String VIVO_LOGIN_EVENT = "vivo_login";
    public static final String VIVO_PAY_EVENT = "vivo_pay";

    public static void sendEventParam(String event, String type, SortedMap<String, String> fields) {
        DcHttp.url(HttpContract.SDK_BASE_HOST + "/?method=data.event.report").param(fields).param("event", event)
                .param("type", type).param("game_id", PrileLorConfig.JYSL_GAMEID).param("user_id", PrileLorConfig.sUid)
                .post(new BaseJsonResponse() {
                });
    }
}
