/*
 * Holds the game's Activity and result callback, made on the first getInstance call. Setters
 * replace the previous value, and getters return null until something is set. DcPublicPlugin and
 * PayController send results through getResultCallback().onResult, so the game must set the
 * callback before any result can arrive.
 */
package com.dcproxy.openapi;

import android.app.Activity;

/** The game hands the SDK its Activity and its result callback here. */
public class JyslSDK {
    private static JyslSDK instance;
    private Activity activity;
    private ResultCallback resultCallback;

    private JyslSDK() {
    }

    public static JyslSDK getInstance() {
        if (instance == null) {
            instance = new JyslSDK();
        }
        return instance;
    }

    public Activity getActivity() {
        return activity;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public ResultCallback getResultCallback() {
        return resultCallback;
    }

    public void setResultCallback(ResultCallback resultCallback) {
        this.resultCallback = resultCallback;
    }
}
