/* STAND-IN of Huawei Mobile Services (sign-in, games and in-app purchase that no registry serves), for runs and tests on this machine. */
package com.huawei.hms.jos;

import android.content.Intent;

public interface CheckUpdateCallBack {
    /** The update check's answer: the extra "updateVersion" names an available update, none when absent. */
    void onUpdateInfo(Intent intent);
}
