/* STAND-IN of the Xiaomi game SDK (sign-in and billing that no registry serves), for runs and tests on this machine. */
package com.xiaomi.gamecenter.sdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;

import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;
import com.xiaomi.gamecenter.sdk.entry.MiAppInfo;
import com.xiaomi.gamecenter.sdk.entry.MiBuyInfo;

import java.util.ArrayList;
import java.util.UUID;

/**
 * Sign-in succeeds at once with an account made up for this device; pay answers cancelled
 * (-18004) and real-name verification fails, unless a test's own call sets the fields below. What
 * the plug-in hands in is kept for a test to look at.
 */
public class MiCommplatform {
    private static final String DEVICE_UID = String.valueOf(Math.abs(UUID.randomUUID().getMostSignificantBits()));
    private static MiCommplatform instance;

    /** The code of the next login only; then 0 (success) again. */
    public static int nextLoginCode = 0;
    /** What pay answers: 0 paid, -18003 failed, -18004 cancelled. */
    public static int payCode = -18004;
    /** What real-name verification answers: "success", "closeProgress" or "failure". */
    public static String realNameAnswer = "failure";

    public static MiAppInfo appInfo;
    public static MiBuyInfo lastBuyInfo;
    public static RoleData lastRoleData;

    public static MiCommplatform getInstance() {
        if (instance == null) {
            instance = new MiCommplatform();
        }
        return instance;
    }

    public static void setCheckSDKElements(boolean check) {
    }

    public static void Init(Context context, MiAppInfo info, OnInitProcessListener listener) {
        appInfo = info;
        listener.finishInitProcess(new ArrayList<String>(), 0);
        listener.onMiSplashEnd();
    }

    public void onUserAgreed(Activity activity) {
    }

    public void miLogin(Activity activity, OnLoginProcessListener listener) {
        int code = nextLoginCode;
        nextLoginCode = 0;
        listener.finishLoginProcess(code, code == 0 ? new MiAccountInfo(DEVICE_UID, UUID.randomUUID().toString()) : null);
    }

    public void realNameVerify(Activity activity, OnRealNameVerifyProcessListener listener) {
        if (realNameAnswer.equals("success")) {
            listener.onSuccess();
        } else if (realNameAnswer.equals("closeProgress")) {
            listener.closeProgress();
        } else {
            listener.onFailure();
        }
    }

    public void miUniPay(Activity activity, MiBuyInfo info, OnPayProcessListener listener) {
        lastBuyInfo = info;
        listener.finishPayProcess(payCode);
    }

    public void submitRoleData(Activity activity, RoleData data) {
        lastRoleData = data;
    }

    public void onMainActivityDestory() {
    }

    /** The exit dialog: confirm answers 10001, continue 10002. */
    public void miAppExit(Activity activity, final OnExitListner listener) {
        new AlertDialog.Builder(activity).setMessage("Exit the game?")
                .setPositiveButton("Exit", (dialog, which) -> listener.onExit(10001))
                .setNegativeButton("Continue", (dialog, which) -> listener.onExit(10002)).show();
    }
}
