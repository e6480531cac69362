/* STAND-IN of the Xiaomi game SDK (sign-in and billing that no registry serves), for runs and tests on this machine. */
package com.xiaomi.gamecenter.sdk.entry;

/** The signed-in Xiaomi account. */
public class MiAccountInfo {
    private final String uid;
    private final String sessionId;

    public MiAccountInfo(String uid, String sessionId) {
        this.uid = uid;
        this.sessionId = sessionId;
    }

    public String getUid() {
        return uid;
    }

    public String getSessionId() {
        return sessionId;
    }
}
