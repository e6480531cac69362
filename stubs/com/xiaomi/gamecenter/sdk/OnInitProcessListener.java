/* STAND-IN of the Xiaomi game SDK (sign-in and billing that no registry serves), for runs and tests on this machine. */
package com.xiaomi.gamecenter.sdk;

import java.util.List;

public interface OnInitProcessListener {
    void finishInitProcess(List<String> userNames, int initAccounts);

    void onMiSplashEnd();
}
