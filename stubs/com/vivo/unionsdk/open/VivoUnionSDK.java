/* STAND-IN of the vivo union SDK (sign-in and billing that no registry serves), for runs and tests on this machine. */
package com.vivo.unionsdk.open;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Sign-in succeeds at once with an account made up for this device; pay answers cancelled (-1)
 * unless a test's own call sets payCode. A paid order (0, or -100 whose result is unknown) gets a
 * trans number and stays a missed order until the game reports it complete. What the plug-in
 * hands in is kept for a test to look at.
 */
public class VivoUnionSDK {
    private static final String DEVICE_OPEN_ID = "vivo" + Math.abs(UUID.randomUUID().getMostSignificantBits());
    private static final AtomicLong lastTransNo = new AtomicLong(5000);
    private static final List<OrderResultInfo> missedOrders = new ArrayList<>();

    /** The next login only is cancelled. */
    public static boolean cancelNextLogin = false;
    /** What pay answers: 0 paid, -1 cancelled, -100 unknown (but paid), any other code failed. */
    public static int payCode = -1;

    public static String appId;
    public static VivoAccountCallback accountCallback;
    public static MissOrderEventHandler missOrderEventHandler;
    public static VivoPayInfo lastPayInfo;
    public static VivoRoleInfo lastRoleInfo;
    public static final List<String> completedTransNos = new ArrayList<>();

    public static void initSdk(Context context, String id, boolean debug) {
        appId = id;
    }

    public static void registerAccountCallback(Activity activity, VivoAccountCallback callback) {
        accountCallback = callback;
    }

    public static void registerMissOrderEventHandler(Context context, MissOrderEventHandler handler) {
        missOrderEventHandler = handler;
    }

    public static void login(Activity activity) {
        if (cancelNextLogin) {
            cancelNextLogin = false;
            accountCallback.onVivoAccountLoginCancel();
        } else {
            accountCallback.onVivoAccountLogin("player" + DEVICE_OPEN_ID, DEVICE_OPEN_ID, UUID.randomUUID().toString());
        }
    }

    public static void getChannelInfo(ChannelInfoCallback callback) {
        callback.onReadResult("2001");
    }

    public static void payV2(Activity activity, VivoPayInfo payInfo, VivoPayCallback callback) {
        lastPayInfo = payInfo;
        String transNo = "";
        if (payCode == 0 || payCode == -100) {
            transNo = "T" + lastTransNo.incrementAndGet();
            synchronized (missedOrders) {
                missedOrders.add(new OrderResultInfo(payInfo.get("cpOrderNumber"), transNo));
            }
        }
        callback.onVivoPayResult(payCode, new OrderResultInfo(payInfo.get("cpOrderNumber"), transNo));
    }

    /** Hands the registered handler the paid orders not reported complete yet. */
    public static void queryMissOrderResult(String openId) {
        if (missOrderEventHandler != null) {
            synchronized (missedOrders) {
                missOrderEventHandler.process(new ArrayList<>(missedOrders));
            }
        }
    }

    public static void reportOrderComplete(List<String> transNos, boolean fromMissedOrders) {
        synchronized (missedOrders) {
            missedOrders.removeIf(order -> transNos.contains(order.getTransNo()));
            completedTransNos.addAll(transNos);
        }
    }

    public static void reportRoleInfo(VivoRoleInfo roleInfo) {
        lastRoleInfo = roleInfo;
    }

    /** The exit dialog. */
    public static void exit(Activity activity, final VivoExitCallback callback) {
        new AlertDialog.Builder(activity).setMessage("Exit the game?")
                .setPositiveButton("Exit", (dialog, which) -> callback.onExitConfirm())
                .setNegativeButton("Continue", (dialog, which) -> callback.onExitCancel()).show();
    }
}
