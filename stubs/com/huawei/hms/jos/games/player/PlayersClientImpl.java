/* STAND-IN of Huawei Mobile Services (sign-in, games and in-app purchase that no registry serves), for runs and tests on this machine. */
package com.huawei.hms.jos.games.player;

import com.huawei.hmf.tasks.Task;
import com.huawei.hms.common.ApiException;
import com.huawei.hms.jos.games.PlayersClient;
import com.huawei.hms.support.account.AccountAuthManager;
import com.huawei.hms.support.api.client.Status;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Base64;

/** The player of this device; not real-named and not adult unless a test's own call says otherwise. */
public class PlayersClientImpl implements PlayersClient {
    public static boolean realNamed = false;
    public static boolean adult = false;

    @Override
    public Task<Player> getCurrentPlayer() {
        if (!AccountAuthManager.signedIn) {
            return Task.failed(new ApiException(new Status(7018, null)));
        }
        String ts = String.valueOf(System.currentTimeMillis());
        try {
            byte[] sign = MessageDigest.getInstance("SHA-256")
                    .digest((AccountAuthManager.DEVICE_PLAYER + "|1|" + ts).getBytes(StandardCharsets.UTF_8));
            return Task.succeeded(new Player(AccountAuthManager.DEVICE_PLAYER, 1, ts, Base64.getEncoder().encodeToString(sign)));
        } catch (NoSuchAlgorithmException e) {
            return Task.failed(e);
        }
    }

    @Override
    public Task<PlayerExtraInfo> getPlayerExtraInfo(String sessionId) {
        return Task.succeeded(new PlayerExtraInfo(realNamed, adult, AccountAuthManager.DEVICE_PLAYER));
    }

    /** Answers the real-name check at once. */
    @Override
    public void setGameTrialProcess(GameTrialProcess process) {
        process.onCheckRealNameResult(realNamed);
    }
}
