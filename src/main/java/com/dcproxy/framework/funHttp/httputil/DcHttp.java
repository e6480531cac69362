/*
 * Sends a form-encoded POST built with a fluent url/param chain. send runs on a new thread per
 * call and returns the body text, or null on an I/O error. The text is then posted to the main
 * looper, where dispatch turns it into onSuccess or onFail (with onMessage for a msg), always
 * followed by onComplete. Framework callers build the URL from HttpContract.SDK_BASE_HOST plus a
 * method query.
 */
package com.dcproxy.framework.funHttp.httputil;

import android.os.Handler;
import android.os.Looper;

import com.dcproxy.framework.util.DcLogUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/** A form POST to the SDK server on a background thread; the answer is handed on on the main thread. */
public class DcHttp {
    private static final String TAG = "DcHttp";
    private final String url;
    /**
     * Insertion order is kept, so fields go out in the order given. A repeated key replaces its
     * value but keeps its place, and a TreeMap passed to param(Map) adds its keys in sorted order.
     */
    private final Map<String, String> params = new LinkedHashMap<>();

    private DcHttp(String url) {
        this.url = url;
    }

    public static DcHttp url(String url) {
        return new DcHttp(url);
    }

    public DcHttp param(Map<String, String> map) {
        params.putAll(map);
        return this;
    }

    public DcHttp param(String key, String value) {
        params.put(key, value);
        return this;
    }

    public void post(final BaseJsonResponse response) {
        // Each post starts its own thread; nothing limits how many run at once.
        new Thread(new Runnable() {
            @Override
            public void run() {
                final String answer = send();
                // Callbacks run on the main thread. Under Robolectric they run only when the main
                // looper is idled, as ExampleGame.settle does.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        dispatch(answer, response);
                    }
                });
            }
        }, TAG).start();
    }

    private String send() {
        try {
            StringBuilder form = new StringBuilder();
            for (Map.Entry<String, String> entry : params.entrySet()) {
                // A null value is sent as empty; for example, a null user_id becomes "user_id=".
                String value = entry.getValue() == null ? "" : entry.getValue();
                // "&" is added only between pairs, so {a=1, b="x y"} encodes to "a=1&b=x+y".
                form.append(form.length() == 0 ? "" : "&").append(URLEncoder.encode(entry.getKey(), "UTF-8"))
                        .append('=').append(URLEncoder.encode(value, "UTF-8"));
            }
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(form.toString().getBytes(StandardCharsets.UTF_8));
            }
            // From status 400 up, the error stream is read, so the server's JSON error body still
            // reaches dispatch. A null stream leaves the text empty.
            InputStream body = connection.getResponseCode() < 400 ? connection.getInputStream()
                    : connection.getErrorStream();
            ByteArrayOutputStream text = new ByteArrayOutputStream();
            if (body != null) {
                try (InputStream in = body) {
                    in.transferTo(text);
                }
            }
            // An empty body gives "" rather than null; dispatch's tokenizer then throws
            // JSONException, which ends in onFail(null).
            return text.toString(StandardCharsets.UTF_8);
        } catch (IOException e) {
            DcLogUtil.e(TAG, "POST " + url + " failed: " + e);
            return null;
        }
    }

    static void dispatch(String answer, BaseJsonResponse response) {
        try {
            // Any top-level value that is not an object, such as an array or a bare string, counts
            // as no answer: onFail(null).
            Object json = answer == null ? null : new JSONTokener(answer).nextValue();
            if (!(json instanceof JSONObject)) {
                response.onFail(null);
                return;
            }
            JSONObject result = (JSONObject) json;
            Object data = result.opt("data");
            // Needs state 1 and data that is an object or an array. {"state":1,"data":"x"} goes to
            // onFail with the whole answer. {"state":0,"msg":"bad"} calls onFail and then
            // onMessage("bad"). A missing state reads as 0.
            if (result.optInt("state") == 1 && data instanceof JSONObject) {
                response.onSuccess((JSONObject) data);
            } else if (result.optInt("state") == 1 && data instanceof JSONArray) {
                response.onSuccess((JSONArray) data);
            } else {
                response.onFail(result);
                String msg = result.optString("msg");
                if (!msg.isEmpty()) {
                    response.onMessage(msg);
                }
            }
        } catch (JSONException e) {
            response.onFail(null);
        } finally {
            // Runs on every branch, including JSONException, and comes after the other callbacks.
            response.onComplete();
        }
    }
}
