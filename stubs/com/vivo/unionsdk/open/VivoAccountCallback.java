/* STAND-IN of the vivo union SDK (sign-in and billing that no registry serves), for runs and tests on this machine. */
package com.vivo.unionsdk.open;

public interface VivoAccountCallback {
    void onVivoAccountLogin(String userName, String openId, String authToken);

    void onVivoAccountLogout(int code);

    void onVivoAccountLoginCancel();
}
