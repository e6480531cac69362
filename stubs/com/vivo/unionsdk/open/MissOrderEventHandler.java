/* STAND-IN of the vivo union SDK (sign-in and billing that no registry serves), for runs and tests on this machine. */
package com.vivo.unionsdk.open;

import java.util.List;

public interface MissOrderEventHandler {
    /** The paid orders that the game has not reported complete yet. */
    void process(List<OrderResultInfo> orderResultInfos);
}
