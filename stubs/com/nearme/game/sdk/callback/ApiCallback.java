/* STAND-IN of the OPPO game SDK (sign-in and billing that no registry serves), for runs and tests on this machine. */
package com.nearme.game.sdk.callback;

public interface ApiCallback {
    void onSuccess(String resultMsg);

    void onFailure(String resultMsg, int resultCode);
}
