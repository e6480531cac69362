/* STAND-IN of Huawei Mobile Services (sign-in, games and in-app purchase that no registry serves), for runs and tests on this machine. */
package com.huawei.hms.jos;

public interface AntiAddictionCallback {
    void onExit();
}
