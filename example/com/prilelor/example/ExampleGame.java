/*
 * Drives one channel plug-in through a whole game session under Robolectric and prints each result
 * code the game's callback gets. startServer brings up one SdkServer per JVM and routes both hosts
 * to it. startGame must run first: it sets the brand, the Application and the plug-in's
 * applicationOnCreate, then hands JyslSDK the Activity and callback that every later result goes
 * through. Play then calls plug-in methods by reflection through step, which pumps the main looper
 * via play and settle until the awaited code lands in a shared list. While it waits, it answers
 * login dialogs and pages opened for a result.
 */
package com.prilelor.example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.dcproxy.framework.PrileLorConfig;
import com.dcproxy.framework.bean.DcPayParam;
import com.dcproxy.framework.bean.DcRoleParam;
import com.dcproxy.framework.util.x;
import com.dcproxy.openapi.JyslSDK;
import com.dcproxy.openapi.ResultCallback;
import com.nearme.game.sdk.GameCenterSDK;
import com.prilelor.sdkserver.SdkServer;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The game's part: plays the game for one channel under Robolectric and prints every result the
 * game receives.
 * mvn -q test-compile exec:java -Dexec.classpathScope=test -Dexec.mainClass=com.prilelor.example.ExampleGame -Dexec.args=mi
 */
public final class ExampleGame {
    /**
     * Channel name to the phone brand that startGame sets; a channel not listed here gets a null
     * brand from Map.get.
     */
    public static final Map<String, String> BRANDS = Map.of("mi", "Xiaomi", "oppo", "OPPO", "vivo", "vivo", "huawei", "HUAWEI");
    /**
     * Kept static so that startServer starts the server only on its first call in the JVM.
     */
    public static SdkServer server;

    /** Starts the SDK server stand-in on this machine once, and points the settings at it. */
    public static SdkServer startServer() throws Exception {
        if (server == null) {
            server = SdkServer.start(0);
            // System properties win in PlatformConfig.getData, so both hosts resolve to this
            // server; they must be set before HttpContract loads, because SDK_BASE_HOST is read
            // once into a static final.
            System.setProperty("SDK_BASE_HOST", server.url());
            System.setProperty("JYSL_PAY_HOST", server.url());
        }
        return server;
    }

    /** Does what a game does before it uses a plug-in: phone brand, Application, Activity, callback. */
    public static Activity startGame(String channel, ResultCallback callback) throws Exception {
        startServer();
        // The plug-in class follows com.prilelor.<channel>.ProxyPluginSDK; plugin() loads this
        // same name, and DcInit.beginInit reads it back from JYSL_CHANNEL_PLUGIN.
        System.setProperty("JYSL_CHANNEL_PLUGIN", "com.prilelor." + channel + ".ProxyPluginSDK");
        ShadowBuild.setBrand(BRANDS.get(channel));
        Application app = RuntimeEnvironment.getApplication();
        // Stores the Application before the plug-in's applicationOnCreate runs, so code reading
        // x.app() during that call sees it.
        x.init(app);
        Object sdk = plugin(channel);
        sdk.getClass().getMethod("applicationOnCreate", Context.class).invoke(sdk, app);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Results such as DcPublicPlugin.loginSuccessData and PayController.checkState call
        // getResultCallback().onResult, so if the callback were missing they would throw
        // NullPointerException.
        JyslSDK.getInstance().setActivity(activity);
        JyslSDK.getInstance().setResultCallback(callback);
        return activity;
    }

    public static Object plugin(String channel) throws Exception {
        return Class.forName("com.prilelor." + channel + ".ProxyPluginSDK").getMethod("getInstance").invoke(null);
    }

    /** Runs the main thread's work until done() or the time is up; true when done. */
    public static boolean settle(BooleanSupplier done, long millis) throws InterruptedException {
        // Example with millis 300: each round idles the main looper, checks done, then sleeps 10
        // ms, until done holds or the deadline passes. Idling is what delivers DcHttp answers,
        // because those are posted to the main looper.
        long end = System.currentTimeMillis() + millis;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean() || System.currentTimeMillis() > end) {
                // Asks done once more, so a condition that became true right at the deadline still
                // returns true.
                return done.getAsBoolean();
            }
            Thread.sleep(10);
        }
    }

    @RunWith(RobolectricTestRunner.class)
    public static class Play {
        @Test
        public void play() throws Exception {
            String channel = System.getProperty("channel");
            // Copy-on-write list, because the callback appends while the wait conditions read it.
            List<Integer> results = new CopyOnWriteArrayList<>();
            activity = startGame(channel, (code, data) -> {
                System.out.println("game receives " + code + " " + data);
                results.add(code);
            });
            sdk = plugin(channel);
            // Only vivo's plug-in spells its init method InitSDK; the others use initsdk. Both
            // wait for result 1.
            step(channel.equals("vivo") ? "InitSDK" : "initsdk", results, 1);
            step("login", results, 3);
            // No result 3 within 5 s means login was held by an alert dialog. Its message is
            // printed, GameCenterSDK.age is set to 20 and the positive button is clicked, then the
            // test waits up to 5 s more for 3.
            if (!results.contains(3)) {
                AlertDialog limit = ShadowAlertDialog.getLatestAlertDialog();
                System.out.println("dialog: " + shadowOf(limit).getMessage()
                        + "; the player completes real-name verification as an adult, then confirms");
                GameCenterSDK.age = 20;
                limit.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
                settle(() -> results.contains(3), 5000);
            }
            // Only the huawei plug-in is called with gamePlayExtra here; afterwards the text of
            // the latest toast is printed.
            if (channel.equals("huawei")) {
                step("gamePlayExtra", results, 0);
                System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
            }
            DcRoleParam role = new DcRoleParam("r1", "Hero", 12, "s1", "Server 1");
            // The report methods are called with no arguments, so the roles must be set on
            // PrileLorConfig first. The level-up role differs only in its level, 13 instead of 12.
            PrileLorConfig.onCreateRoleInfo = role;
            PrileLorConfig.onEnterRoleInfo = role;
            PrileLorConfig.onLevelUpRoleInfo = new DcRoleParam("r1", "Hero", 13, "s1", "Server 1");
            for (String report : new String[] {"createRole", "enterGame", "roleUpLevel"}) {
                step(report, results, 0);
            }
            // localpay takes a DcPayParam, so it is invoked here and not through step. It pays 6
            // yuan, then waits up to 3 s for 9 (paid), 11 (failed) or 13 (cancelled).
            sdk.getClass().getMethod("localpay", DcPayParam.class)
                    .invoke(sdk, new DcPayParam("gem_60", "60 gems", "", 6f, "ext-1", role));
            play(() -> results.contains(9) || results.contains(11) || results.contains(13), 3000);
            step("onResume", results, 0);
            step("onPause", results, 0);
            step("onBackPressed", results, 0);
            // The back press is expected to have shown an exit dialog; the latest alert dialog is
            // taken as that dialog.
            AlertDialog exit = ShadowAlertDialog.getLatestAlertDialog();
            // Huawei's exit also ends the process: there the game answers cancel.
            boolean stay = channel.equals("huawei");
            System.out.println("exit dialog shown: " + exit.isShowing() + "; the game answers: " + (stay ? "cancel" : "exit"));
            exit.getButton(stay ? AlertDialog.BUTTON_NEGATIVE : AlertDialog.BUTTON_POSITIVE).performClick();
            // Waits at most 300 ms for the positive answer to finish the Activity; after cancel it
            // stays false.
            settle(() -> activity.isFinishing(), 300);
            System.out.println("activity finishing: " + activity.isFinishing());
            // Clearing drops the 3 from the first login, so the wait after logout can only pass on
            // a fresh login result.
            results.clear();
            step("logout", results, 7);
            play(() -> results.contains(3), 3000);
        }

        /**
         * Set in play() before any step, because step, play and answerPages all reflect on it.
         */
        private Object sdk;
        private Activity activity;

        /**
         * Calls a no-argument plug-in method by name. Code 0 waits the full 300 ms unless a result
         * 0 arrives, which gives posted work time to run; any other code waits up to 5000 ms.
         */
        private void step(String job, List<Integer> results, int code) throws Exception {
            System.out.println("game calls " + job);
            sdk.getClass().getMethod(job).invoke(sdk);
            play(() -> results.contains(code), code == 0 ? 300 : 5000);
        }

        /** Runs the main thread until done, while the player answers Huawei's login dialog and pages. */
        private void play(BooleanSupplier done, long millis) throws Exception {
            // answerPages runs on every poll before done is checked, so a dialog or page that
            // shows up mid-wait is answered in that same round.
            settle(() -> {
                answerPages();
                return done.getAsBoolean();
            }, millis);
        }

        /**
         * The player taps the login dialog's button; each page opened for a result answers, and the
         * game forwards the answer to the plug-in's onActivityResult.
         */
        private void answerPages() {
            try {
                // A dialog is tapped only if it is showing and holds the view named
                // sdk9130_q_login, looked up by name in the Activity's package.
                Dialog login = ShadowDialog.getLatestDialog();
                View button = login == null ? null : login.findViewById(
                        activity.getResources().getIdentifier("sdk9130_q_login", "id", activity.getPackageName()));
                if (button != null && login.isShowing()) {
                    System.out.println("login dialog shown; the player taps its button");
                    button.performClick();
                }
                ShadowActivity.IntentForResult page;
                // Drains every Activity started for a result. Each is answered with RESULT_OK and
                // its own intent, and passed to the plug-in's onActivityResult under its original
                // request code.
                while ((page = shadowOf(activity).getNextStartedActivityForResult()) != null) {
                    System.out.println("page " + page.intent.getAction() + " answers; the game forwards it to onActivityResult("
                            + page.requestCode + ")");
                    sdk.getClass().getMethod("onActivityResult", int.class, int.class, Intent.class)
                            .invoke(sdk, page.requestCode, Activity.RESULT_OK, page.intent);
                }
            } catch (ReflectiveOperationException e) {
                // Reflection errors are rethrown unchecked because this runs inside a
                // BooleanSupplier, which cannot throw checked exceptions.
                throw new IllegalStateException(e);
            }
        }
    }

    public static void main(String[] args) {
        // exec:java runs in Maven's own JVM: surefire's argLine does not apply there.
        System.setProperty("robolectric.usePreinstrumentedJars", "false");
        // The first argument picks the channel, mi by default. It must be set before runClasses,
        // because Play reads it as a system property.
        System.setProperty("channel", args.length > 0 ? args[0] : "mi");
        Result r = JUnitCore.runClasses(Play.class);
        // Prints the trace of each failure; the exit code then reports success as 0 and failure as
        // 1.
        for (Failure f : r.getFailures()) {
            System.out.println(f.getTrace());
        }
        // Robolectric leaves a non-daemon main thread that exec:java would wait for.
        System.exit(r.wasSuccessful() ? 0 : 1);
    }
}
