/*
 * Handles an HMS update check's answer. A missing updateVersion extra means no update and is only
 * logged. Otherwise the update dialog is shown through JosApps' update client for the Activity
 * given at construction.
 */
package com.prilelor.huawei.utils;

import android.app.Activity;
import android.content.Intent;

import com.dcproxy.framework.util.DcLogUtil;
import com.huawei.hms.jos.CheckUpdateCallBack;
import com.huawei.hms.jos.JosApps;

/** The update check's answer: an available update is offered to the player, none is logged. */
public class UpdateCallBack implements CheckUpdateCallBack {
    private final Activity activity;

    public UpdateCallBack(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onUpdateInfo(Intent intent) {
        String version = intent.getStringExtra("updateVersion");
        if (version == null) {
            DcLogUtil.d("UpdateCallBack", "no update available");
        } else {
            // Both the client and the dialog use the Activity kept from the constructor.
            JosApps.getAppUpdateClient(activity).showUpdateDialog(activity, version, false);
        }
    }
}
