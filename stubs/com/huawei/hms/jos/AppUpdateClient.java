/* STAND-IN of Huawei Mobile Services (sign-in, games and in-app purchase that no registry serves), for runs and tests on this machine. */
package com.huawei.hms.jos;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;

public class AppUpdateClient {
    /** The version the update check finds; none unless a test's own call sets one. */
    public static String availableVersion = null;

    public void checkAppUpdate(Context context, CheckUpdateCallBack callBack) {
        Intent answer = new Intent();
        if (availableVersion != null) {
            answer.putExtra("updateVersion", availableVersion);
        }
        callBack.onUpdateInfo(answer);
    }

    /** Offers the update to the player. */
    public void showUpdateDialog(Context context, String version, boolean force) {
        new AlertDialog.Builder(context).setMessage("Version " + version + " is available.")
                .setPositiveButton("Update", null).setNegativeButton(force ? null : "Later", null).show();
    }
}
