package com.prilelor.vivo.util;

import android.content.Context;

import com.vivo.unionsdk.open.MissOrderEventHandler;
import com.vivo.unionsdk.open.VivoUnionSDK;

import java.util.Collections;

/** Hands the plug-in's order calls on to the vivo SDK. */
public class VivoUnionHelper {
    /** Tells vivo that the game has delivered the order paid with transNo. */
    public static void reportOrderComplete(String transNo) {
        reportOrderComplete(transNo, false);
    }

    /** The same; fromMissedOrders says that the order came back through the missed-order query. */
    public static void reportOrderComplete(String transNo, boolean fromMissedOrders) {
        VivoUnionSDK.reportOrderComplete(Collections.singletonList(transNo), fromMissedOrders);
    }

    public static void registerMissOrderEventHandler(Context context, MissOrderEventHandler handler) {
        VivoUnionSDK.registerMissOrderEventHandler(context, handler);
    }
}
