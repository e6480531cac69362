package com.prilelor;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.dcproxy.framework.PrileLorConfig;
import com.dcproxy.framework.httpcontroller.PayController;
import com.prilelor.example.ExampleGame;
import com.prilelor.sdkserver.SdkServer;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.stream.Collectors;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

/** A game for one channel, started as the example starts it, on a fresh SDK state. */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTest {
    protected final List<Integer> codes = new CopyOnWriteArrayList<>();
    protected final List<JSONObject> answers = new CopyOnWriteArrayList<>();
    protected SdkServer server;
    protected Activity activity;
    private int eventsBefore;

    protected abstract String channel();

    /** Puts the channel SDK stand-in's answers back to their defaults. */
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

    /** Lets the answers in flight arrive. */
    protected void settle() throws InterruptedException {
        ExampleGame.settle(() -> false, 500);
    }

    /** The SDK server's events of this name since the test began. */
    protected List<Map<String, String>> events(String name) throws InterruptedException {
        settle();
        List<Map<String, String>> all = server.events();
        return all.subList(eventsBefore, all.size()).stream().filter(e -> name.equals(e.get("event")))
                .collect(Collectors.toList());
    }
}
