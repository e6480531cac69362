/*
 * Reports statistics events to data.event.report. Each public method funnels into send, which
 * posts the event, its value, the game id and the current user id with an empty response handler,
 * so answers and failures are ignored.
 */
package com.dcproxy.framework.plugin;

import android.app.Activity;

import com.dcproxy.framework.PrileLorConfig;
import com.dcproxy.framework.funHttp.httputil.BaseJsonResponse;
import com.dcproxy.framework.funHttp.httputil.DcHttp;
import com.dcproxy.framework.funHttp.httputil.HttpContract;

/** Sends the statistics events to the SDK server. */
public class DcStatisticsPlugin {
    private static DcStatisticsPlugin instance;

    private DcStatisticsPlugin() {
    }

    public static DcStatisticsPlugin getInstance() {
        if (instance == null) {
            instance = new DcStatisticsPlugin();
        }
        return instance;
    }

    /**
     * The boolean goes out as the text "true" or "false".
     */
    public void registerEvent(String event, boolean value) {
        send(event, String.valueOf(value));
    }

    /**
     * The value is the Activity's class name relative to its package.
     */
    public void eventOnResume(Activity activity) {
        send("resume", activity.getLocalClassName());
    }

    public void eventOnPause(Activity activity) {
        send("pause", activity.getLocalClassName());
    }

    private void send(String event, String value) {
        // Before login sUid is null, and DcHttp sends it as an empty user_id.
        DcHttp.url(HttpContract.SDK_BASE_HOST + "/?method=data.event.report").param("event", event)
                .param("type", "statistics").param("value", value).param("game_id", PrileLorConfig.JYSL_GAMEID)
                .param("user_id", PrileLorConfig.sUid).post(new BaseJsonResponse() {
                });
    }
}
