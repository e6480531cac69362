/* STAND-IN of the Xiaomi game SDK (sign-in and billing that no registry serves), for runs and tests on this machine. */
package com.xiaomi.gamecenter.sdk;

import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;

public interface OnLoginProcessListener {
    void finishLoginProcess(int code, MiAccountInfo accountInfo);
}
