package com.prilelor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;

import com.dcproxy.framework.PrileLorConfig;
import com.dcproxy.framework.bean.DcRoleParam;
import com.dcproxy.framework.httpcontroller.PayController;
import com.prilelor.example.ExampleGame;
import com.prilelor.sdkserver.SdkServer;

import java.util.List;
import java.util.Map;
import java.util.SortedMap;
import java.util.TreeMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.stream.Collectors;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

/** A game for one channel, started as the example starts it, on a fresh SDK state. */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTest {
    protected final List<Integer> codes = new CopyOnWriteArrayList<>();
    protected final List<JSONObject> answers = new CopyOnWriteArrayList<>();
    protected final DcRoleParam role = new DcRoleParam("r1", "Hero", 12, "s1", "Server 1");
    protected SdkServer server;
    protected Activity activity;
    private int eventsBefore;

    protected abstract String channel();

    /** Takes the new plug-in instance, and puts the channel SDK stand-in's answers back to their defaults. */
    protected abstract void resetStandIn();

    @Before
    public void startGame() throws Exception {
        server = ExampleGame.startServer();
        eventsBefore = server.events().size();
        ReflectionHelpers.setStaticField(ExampleGame.plugin(channel()).getClass(), "instance", null);
        ReflectionHelpers.setStaticField(PrileLorConfig.class, "instance", null);
        ReflectionHelpers.setStaticField(PayController.class, "pendingOrderId", null);
        PrileLorConfig.sUid = PrileLorConfig.sToken = null;
        PrileLorConfig.onCreateRoleInfo = PrileLorConfig.onEnterRoleInfo = PrileLorConfig.onLevelUpRoleInfo = null;
        System.clearProperty("Game_Type");
        resetStandIn();
        activity = ExampleGame.startGame(channel(), (code, data) -> {
            answers.add(data);
            codes.add(code);
        });
    }

    /** Waits for result code, and returns the data of its first arrival. */
    protected JSONObject await(int code) throws InterruptedException {
        assertTrue("no result " + code + " in " + codes, ExampleGame.settle(() -> codes.contains(code), 5000));
        return answers.get(codes.indexOf(code));
    }

    protected void clear() {
        codes.clear();
        answers.clear();
    }

    /** The roles of the three reports: create r1 (level 12), enter r2 "Mage" (level 3), level-up r1 (13). */
    protected void setRoles() {
        PrileLorConfig.onCreateRoleInfo = role;
        PrileLorConfig.onEnterRoleInfo = new DcRoleParam("r2", "Mage", 3, "s2", "Server 2");
        PrileLorConfig.onLevelUpRoleInfo = new DcRoleParam("r1", "Hero", 13, "s1", "Server 1");
    }

    /** Calls a job of the plug-in that takes no argument. */
    protected void call(String job) throws Exception {
        Object sdk = ExampleGame.plugin(channel());
        sdk.getClass().getMethod(job).invoke(sdk);
    }

    /** Init, then login; returns the SDK server's user_id. */
    protected String login() throws Exception {
        call(channel().equals("vivo") ? "InitSDK" : "initsdk");
        await(1);
        call("login");
        return await(3).getString("user_id");
    }

    /** Logout sends result 7 with the account, then logs in again in h5 only. */
    protected void logoutLogsInAgainOnlyInH5() throws Exception {
        String uid = login();
        clear();
        call("logout");
        assertEquals(uid, await(7).getString("uid"));
        assertEquals(uid, answers.get(0).getString("account"));
        await(3);
        System.setProperty("Game_Type", "app");
        clear();
        call("logout");
        settle();
        assertEquals("[7]", codes.toString());
    }

    /** In h5, a refused login check logs in again only when the player confirms. */
    protected void failedServerCheckAsksThenLogsInAgain(String loginType) throws Exception {
        TreeMap<String, String> noIds = new TreeMap<>();
        noIds.put("login_type", loginType);
        Object sdk = ExampleGame.plugin(channel());
        sdk.getClass().getMethod("loginVerifyToken", SortedMap.class).invoke(sdk, noIds);
        settle();
        assertFalse(codes.contains(3));
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        await(3);
    }

    /** A login before init only inits: result 1, and no login. */
    protected void loginOnlyInitsBeforeInit() throws Exception {
        call("login");
        await(1);
        settle();
        assertFalse(codes.contains(3));
    }

    /** onResume and onPause send statistics; back shows the exit dialog, whose exit finishes the activity. */
    protected void resumePauseAndExit() throws Exception {
        for (String job : new String[] {"onResume", "onPause", "onBackPressed"}) {
            call(job);
        }
        assertEquals(1, events("resume").size());
        assertEquals(1, events("pause").size());
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        settle();
        assertTrue(activity.isFinishing());
    }

    /** Lets the answers in flight arrive. */
    protected void settle() throws InterruptedException {
        ExampleGame.settle(() -> false, 500);
    }

    /** The SDK server's events of this name since the test began, once the first has arrived. */
    protected List<Map<String, String>> events(String name) throws InterruptedException {
        ExampleGame.settle(() -> !eventsNow(name).isEmpty(), 5000);
        settle();
        return eventsNow(name);
    }

    private List<Map<String, String>> eventsNow(String name) {
        List<Map<String, String>> all = server.events();
        return all.subList(eventsBefore, all.size()).stream().filter(e -> name.equals(e.get("event")))
                .collect(Collectors.toList());
    }
}
