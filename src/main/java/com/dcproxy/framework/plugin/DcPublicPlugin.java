/*
 * Passes login data to the game as result 3 through JyslSDK's callback; that callback must already
 * be set. The instance is made on the first getInstance call.
 */
package com.dcproxy.framework.plugin;

import com.dcproxy.openapi.JyslSDK;

import org.json.JSONObject;

public class DcPublicPlugin {
    private static DcPublicPlugin instance;

    private DcPublicPlugin() {
    }

    public static DcPublicPlugin getInstance() {
        if (instance == null) {
            instance = new DcPublicPlugin();
        }
        return instance;
    }

    /** Result 3 to the game, with the SDK server's login data. */
    public void loginSuccessData(JSONObject data) {
        JyslSDK.getInstance().getResultCallback().onResult(3, data);
    }
}
