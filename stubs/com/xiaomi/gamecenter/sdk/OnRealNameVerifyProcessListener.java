/* STAND-IN of the Xiaomi game SDK (sign-in and billing that no registry serves), for runs and tests on this machine. */
package com.xiaomi.gamecenter.sdk;

public interface OnRealNameVerifyProcessListener {
    void onSuccess();

    void closeProgress();

    void onFailure();
}
