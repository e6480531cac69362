/* STAND-IN of Huawei Mobile Services (sign-in, games and in-app purchase that no registry serves), for runs and tests on this machine. */
package com.huawei.hms.support.account;

import android.app.Activity;
import android.content.Intent;

import com.huawei.hmf.tasks.Task;
import com.huawei.hms.common.ApiException;
import com.huawei.hms.support.account.request.AccountAuthParams;
import com.huawei.hms.support.account.result.AuthAccount;
import com.huawei.hms.support.account.service.AccountAuthService;
import com.huawei.hms.support.api.client.Status;

import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class AccountAuthManager {
    /** The player of this device. */
    public static final String DEVICE_PLAYER = "hw" + Math.abs(UUID.randomUUID().getMostSignificantBits());
    /** Whether the player has signed in through the sign-in page (and not signed out since). */
    public static boolean signedIn = false;

    public static AccountAuthService getService(Activity activity, AccountAuthParams params) {
        return new AccountAuthService();
    }

    /** Reads the sign-in page's answer; the player is signed in from then on. */
    public static Task<AuthAccount> parseAuthResultFromIntent(Intent data) {
        try {
            JSONObject answer = new JSONObject(data.getStringExtra("HUAWEIID_SIGNIN_RESULT"));
            signedIn = true;
            return Task.succeeded(new AuthAccount(answer.getString("displayName"), answer.getString("authorizationCode")));
        } catch (JSONException e) {
            return Task.failed(new ApiException(new Status(2003, null)));
        }
    }
}
