/* STAND-IN of the vivo union SDK (sign-in and billing that no registry serves), for runs and tests on this machine. */
package com.vivo.unionsdk.open;

public interface ChannelInfoCallback {
    void onReadResult(String channel);
}
