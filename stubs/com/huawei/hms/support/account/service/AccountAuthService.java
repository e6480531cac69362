/* STAND-IN of Huawei Mobile Services (sign-in, games and in-app purchase that no registry serves), for runs and tests on this machine. */
package com.huawei.hms.support.account.service;

import android.content.Intent;

import com.huawei.hmf.tasks.Task;
import com.huawei.hms.common.ApiException;
import com.huawei.hms.support.account.AccountAuthManager;
import com.huawei.hms.support.account.result.AuthAccount;
import com.huawei.hms.support.api.client.Status;

import java.util.UUID;

/**
 * Silent sign-in fails until the player has signed in once through the sign-in page, whose intent
 * carries the page's answer: the account made up for this device.
 */
public class AccountAuthService {
    public Task<AuthAccount> silentSignIn() {
        if (!AccountAuthManager.signedIn) {
            return Task.failed(new ApiException(new Status(2002, null)));
        }
        return Task.succeeded(new AuthAccount(AccountAuthManager.DEVICE_PLAYER, UUID.randomUUID().toString()));
    }

    public Intent getSignInIntent() {
        return new Intent("com.huawei.hms.account.SIGN_IN").putExtra("HUAWEIID_SIGNIN_RESULT",
                "{\"displayName\":\"" + AccountAuthManager.DEVICE_PLAYER + "\",\"authorizationCode\":\""
                        + UUID.randomUUID() + "\"}");
    }

    public Task<Void> signOut() {
        AccountAuthManager.signedIn = false;
        return Task.succeeded(null);
    }
}
