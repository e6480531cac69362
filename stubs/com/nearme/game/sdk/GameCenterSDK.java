/* STAND-IN of the OPPO game SDK (sign-in and billing that no registry serves), for runs and tests on this machine. */
package com.nearme.game.sdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;

import com.nearme.game.sdk.callback.ApiCallback;
import com.nearme.game.sdk.callback.GameExitCallback;
import com.nearme.game.sdk.common.model.biz.PayInfo;
import com.nearme.game.sdk.common.model.biz.ReportUserGameInfoParam;

import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sign-in succeeds at once with an account made up for this device. Real-name info answers "not
 * verified" and pay answers cancelled (1004), unless a test's own call sets the fields below. What
 * the plug-in hands in is kept for a test to look at.
 */
public class GameCenterSDK {
    private static final String DEVICE_SSOID = String.valueOf(Math.abs(UUID.randomUUID().getMostSignificantBits()));
    private static GameCenterSDK instance;

    /** The next login only fails. */
    public static boolean failNextLogin = false;
    /** The player's age for real-name info; null: not verified. */
    public static Integer age = null;
    /** What pay answers: 0 paid, 1004 cancelled, any other code failed. */
    public static int payCode = 1004;

    public static String appSecret;
    public static PayInfo lastPayInfo;
    public static ReportUserGameInfoParam lastRoleReport;

    public static GameCenterSDK getInstance() {
        if (instance == null) {
            instance = new GameCenterSDK();
        }
        return instance;
    }

    public static void init(String secret, Context context) {
        appSecret = secret;
    }

    public void doLogin(Activity activity, ApiCallback callback) {
        if (failNextLogin) {
            failNextLogin = false;
            callback.onFailure("login failed", 1010);
        } else {
            callback.onSuccess("login success");
        }
    }

    public void doGetVerifiedInfo(ApiCallback callback) {
        if (age == null) {
            callback.onFailure("not verified", 1012);
        } else {
            callback.onSuccess(String.valueOf(age));
        }
    }

    public void doGetTokenAndSsoid(ApiCallback callback) {
        try {
            callback.onSuccess(new JSONObject().put("token", "tk+" + UUID.randomUUID()).put("ssoid", DEVICE_SSOID)
                    .put("channel", "2401").put("adId", "ad" + DEVICE_SSOID).put("userName", "oppo" + DEVICE_SSOID)
                    .toString());
        } catch (JSONException e) {
            callback.onFailure(e.getMessage(), 1011);
        }
    }

    public void doPay(Activity activity, PayInfo payInfo, ApiCallback callback) {
        lastPayInfo = payInfo;
        if (payCode == 0) {
            callback.onSuccess("pay success");
        } else {
            callback.onFailure(payCode == 1004 ? "pay cancelled" : "pay failed", payCode);
        }
    }

    public void doReportUserGameInfoData(ReportUserGameInfoParam param, ApiCallback callback) {
        lastRoleReport = param;
        callback.onSuccess("reported");
    }

    /** The exit dialog: its exit button calls exitGame. */
    public void onExit(Activity activity, final GameExitCallback callback) {
        new AlertDialog.Builder(activity).setMessage("Exit the game?")
                .setPositiveButton("Exit", (dialog, which) -> callback.exitGame())
                .setNegativeButton("Continue", null).show();
    }
}
