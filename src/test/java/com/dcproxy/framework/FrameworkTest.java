/*
 * Robolectric tests of three framework pieces. The first checks how DcHttp sorts a server answer
 * into the BaseJsonResponse callbacks. The second checks that AccountSetMideo.ReportMideo is true
 * once per user. The third checks that PlatformConfig lets a system property win over the settings
 * file. The HTTP case posts to the example SDK server, to a throw-away local server and to a port
 * that gives no answer.
 */
package com.dcproxy.framework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.dcproxy.framework.funHttp.httputil.BaseJsonResponse;
import com.dcproxy.framework.funHttp.httputil.DcHttp;
import com.dcproxy.framework.util.PlatformConfig;
import com.prilelor.example.ExampleGame;
import com.prilelor.gameapi.util.AccountSetMideo;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FrameworkTest {
    /**
     * The callbacks write this list while the test polls it, so it uses a copy-on-write list.
     */
    private final List<String> calls = new CopyOnWriteArrayList<>();

    private void post(String url) throws Exception {
        // Each post starts from an empty record, so an assertion sees only the callbacks of that
        // post.
        calls.clear();
        DcHttp.url(url).param("event", "e1").post(new BaseJsonResponse() {
            @Override
            public void onSuccess(JSONObject data) {
                calls.add("object " + data);
            }

            @Override
            public void onSuccess(JSONArray data) {
                calls.add("array " + data);
            }

            @Override
            public void onFail(JSONObject answer) {
                calls.add("fail " + answer);
            }

            @Override
            public void onMessage(String msg) {
                calls.add("message " + msg);
            }

            @Override
            public void onComplete() {
                calls.add("complete");
            }
        });
        // complete is the last entry in every case below, so waiting up to 5000 ms for it means
        // the other callbacks of this post have run.
        assertTrue(ExampleGame.settle(() -> calls.contains("complete"), 5000));
    }

    @Test
    public void dcHttpHandsEachAnswerToItsCallback() throws Exception {
        String host = ExampleGame.startServer().url();
        post(host + "/?method=data.event.report");
        assertEquals("[object {}, complete]", calls.toString());
        post(host + "/?method=pay.order.state");
        // A failing answer goes whole to onFail, and when it has a msg, onMessage gets that text.
        // The partner pay path answers result 1 with no msg, so only fail and complete follow.
        assertEquals("[fail {\"state\":0,\"msg\":\"unknown order\"}, message unknown order, complete]", calls.toString());
        post(host + "/partner/pay/12/pkg/");
        assertEquals("[fail {\"result\":1}, complete]", calls.toString());
        // Port 0 lets the system pick a free port. The fixed body has state 1 and an array as
        // data, which reaches the JSONArray overload of onSuccess.
        HttpServer arrays = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        arrays.createContext("/", exchange -> {
            byte[] body = "{\"state\":1,\"data\":[1,2]}".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        arrays.start();
        post("http://127.0.0.1:" + arrays.getAddress().getPort() + "/");
        arrays.stop(0);
        assertEquals("[array [1,2], complete]", calls.toString());
        post("http://127.0.0.1:1/?method=data.event.report");
        // With no answer from the server, onFail gets null and complete still follows.
        assertEquals("[fail null, complete]", calls.toString());
    }

    @Test
    public void reportMideoIsTrueOnlyTheFirstTime() {
        assertTrue(AccountSetMideo.ReportMideo(RuntimeEnvironment.getApplication(), "u1", 1));
        // A repeat for the same user is false, while a different user gets its own first true.
        assertFalse(AccountSetMideo.ReportMideo(RuntimeEnvironment.getApplication(), "u1", 1));
        assertTrue(AccountSetMideo.ReportMideo(RuntimeEnvironment.getApplication(), "u2", 1));
    }

    @Test
    public void aSystemPropertyOverridesTheSettingsFile() {
        assertEquals("12", PlatformConfig.getInstance().getData("JYSL_PARTNERID", ""));
        assertEquals("none", PlatformConfig.getInstance().getData("no_such_key", "none"));
        System.setProperty("JYSL_PARTNERID", "99");
        try {
            assertEquals("99", PlatformConfig.getInstance().getData("JYSL_PARTNERID", ""));
        } finally {
            // Cleared in finally so later tests read the file value 12 again, even if the
            // assertion fails.
            System.clearProperty("JYSL_PARTNERID");
        }
    }
}
