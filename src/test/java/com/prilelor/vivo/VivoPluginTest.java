package com.prilelor.vivo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;

import com.dcproxy.framework.PrileLorConfig;
import com.dcproxy.framework.bean.DcPayParam;
import com.prilelor.GameTest;
import com.prilelor.example.ExampleGame;
import com.prilelor.vivo.util.Config;
import com.vivo.unionsdk.open.OrderResultInfo;
import com.vivo.unionsdk.open.VivoUnionSDK;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.util.ReflectionHelpers;

public class VivoPluginTest extends GameTest {
    private ProxyPluginSDK sdk;

    @Override
    protected String channel() {
        return "vivo";
    }

    @Override
    protected void resetStandIn() {
        sdk = ProxyPluginSDK.getInstance();
        VivoUnionSDK.cancelNextLogin = false;
        // -1 is the start answer; as the pay test shows, -1 alone produces no callback code, while
        // 0 pays.
        VivoUnionSDK.payCode = -1;
        VivoUnionSDK.appId = null;
        VivoUnionSDK.accountCallback = null;
        VivoUnionSDK.missOrderEventHandler = null;
        VivoUnionSDK.lastPayInfo = null;
        VivoUnionSDK.lastRoleInfo = null;
        VivoUnionSDK.completedTransNos.clear();
        ReflectionHelpers.<List<?>>getStaticField(VivoUnionSDK.class, "missedOrders").clear();
    }

    private DcPayParam pay(int code) {
        VivoUnionSDK.payCode = code;
        DcPayParam pay = new DcPayParam("gem_60", "60 gems", "", 6.5f, "ext-1", role);
        sdk.localpay(pay);
        return pay;
    }

    @Test
    public void applicationOnCreateSetsUpVivoOnVivoPhonesOnly() {
        // These values come from the application setup each test starts from, and the missed-order
        // handler is already registered by then. With the brand "VIVO", a further
        // applicationOnCreate call leaves appId null.
        assertEquals("105000001", VivoUnionSDK.appId);
        assertEquals("vv1be19753d019e212", Config.APP_KEY);
        assertTrue(VivoUnionSDK.missOrderEventHandler != null);
        VivoUnionSDK.appId = null;
        ShadowBuild.setBrand("VIVO");
        sdk.applicationOnCreate(RuntimeEnvironment.getApplication());
        assertNull(VivoUnionSDK.appId);
    }

    @Test
    public void initReportsTheGameIdsAndRegistersTheAccountCallback() throws Exception {
        sdk.InitSDK();
        // Init gives code 1 with channel_id 3. It also registers the account callback that a later
        // test uses to drive a vivo-side logout.
        assertEquals("3", await(1).getString("channel_id"));
        assertTrue(VivoUnionSDK.accountCallback != null);
    }

    @Test
    public void loginBeforeInitOnlyInits() throws Exception {
        loginOnlyInitsBeforeInit();
    }

    @Test
    public void loginOpensTheSessionAndSendsTheLoginEvent() throws Exception {
        String uid = login();
        assertEquals(uid, PrileLorConfig.sUid);
        // ext2 of the vivo_login event is 2001, and exactly one account event follows the login.
        assertEquals("2001", events("vivo_login").get(0).get("ext2"));
        assertEquals(1, events("account").size());
    }

    @Test
    public void aCancelledLoginLogsInAgainAndAVivoLogoutLogsOut() throws Exception {
        VivoUnionSDK.cancelNextLogin = true;
        String uid = login();
        System.setProperty("Game_Type", "app");
        VivoUnionSDK.accountCallback.onVivoAccountLogout(0);
        assertEquals(uid, await(7).getString("uid"));
    }

    @Test
    public void failedServerCheckAsksThenLogsInAgainInH5() throws Exception {
        sdk.InitSDK();
        failedServerCheckAsksThenLogsInAgain("vivo");
    }

    @Test
    public void logoutSendsTheAccountAndLogsInAgainOnlyInH5() throws Exception {
        logoutLogsInAgainOnlyInH5();
    }

    @Test
    public void payInitsThenLogsInThenPaysASignedOrderInCents() throws Exception {
        // Before init the order only yields code 1, and before login only code 3 with nothing
        // paid. The third call pays, with code 9.
        pay(0);
        await(1);
        pay(0);
        await(3);
        assertNull(VivoUnionSDK.lastPayInfo);
        DcPayParam paid = pay(0);
        await(9);
        String info = VivoUnionSDK.lastPayInfo.toString();
        // extUid starts with vivo and the notify URL points at the test server, ending in a slash.
        // The 6.5 price becomes orderAmount 650, and the signature is 64 lowercase hex characters.
        assertTrue(info, info.contains("cpOrderNumber=" + paid.getOrderID() + ", extInfo=ext-1, extUid=vivo"));
        assertTrue(info, info.contains("notifyUrl=" + server.url() + "/partner/pay/12/com.prilelor.gamesdk/"));
        assertTrue(info, info.contains("orderAmount=650, party=, productDesc=60 gems, productName=60 gems, roleId=r1"));
        assertTrue(info, info.matches(".* signature=[0-9a-f]{64}"));
        assertEquals("6.5", events("vivo_pay").get(0).get("game_ver"));
        // A paid order leaves exactly one transaction number reported complete.
        assertEquals(1, VivoUnionSDK.completedTransNos.size());
        clear();
        // After clear(), answer -1 produces no callback code and -18 produces 11, so codes holds
        // only [11].
        pay(-1);
        settle();
        pay(-18);
        await(11);
        assertEquals("[11]", codes.toString());
        VivoUnionSDK.payCode = 0;
        // Truncating 2.1f times 100 would give 209, so this checks that the conversion to cents
        // lands on 210.
        sdk.localpay(new DcPayParam("gem_21", "21 gems", "", 2.1f, "ext-1", role));
        assertTrue(ExampleGame.settle(() -> VivoUnionSDK.lastPayInfo.toString().contains("orderAmount=210,"), 5000));
        clear();
        // An order with an empty product id ends with code 11.
        sdk.localpay(new DcPayParam("", "no product", "", 6f, "ext-1", role));
        await(11);
    }

    @Test
    public void missedOrdersAreDeliveredThenReportedComplete() throws Exception {
        login();
        // A -100 answer still gets its transaction reported complete, with no code 9 sent to the
        // game.
        pay(-100);
        assertTrue(ExampleGame.settle(() -> VivoUnionSDK.completedTransNos.size() == 1, 5000));
        assertFalse(codes.contains(9));
        List<Object> unknownOrder = new ArrayList<>();
        // An order the plugin does not know (JY1, T1) is built through ReflectionHelpers and
        // passed as a raw List. Neither it nor the empty list that follows changes the completed
        // count of 1.
        unknownOrder.add(ReflectionHelpers.callConstructor(OrderResultInfo.class,
                ReflectionHelpers.ClassParameter.from(String.class, "JY1"),
                ReflectionHelpers.ClassParameter.from(String.class, "T1")));
        VivoUnionSDK.missOrderEventHandler.process((List) unknownOrder);
        VivoUnionSDK.missOrderEventHandler.process(new ArrayList<>());
        settle();
        assertEquals(1, VivoUnionSDK.completedTransNos.size());
    }

    @Test
    public void roleReportsSendTheMatchingRole() throws Exception {
        sdk.InitSDK();
        sdk.createRole();
        // Before setRoles, createRole records nothing. After it, createRole reports r1 on server
        // s1, enterGame reports r2, and roleUpLevel reports r1 at level 13, one above its 12.
        assertNull(VivoUnionSDK.lastRoleInfo);
        setRoles();
        sdk.createRole();
        assertEquals("VivoRoleInfo{roleId=r1, roleLevel=12, roleName=Hero, serverId=s1, serverName=Server 1}",
                VivoUnionSDK.lastRoleInfo.toString());
        sdk.enterGame();
        assertTrue(VivoUnionSDK.lastRoleInfo.toString().startsWith("VivoRoleInfo{roleId=r2, roleLevel=3, roleName=Mage"));
        sdk.roleUpLevel();
        assertTrue(VivoUnionSDK.lastRoleInfo.toString().startsWith("VivoRoleInfo{roleId=r1, roleLevel=13"));
    }

    @Test
    public void resumeAndPauseSendStatisticsAndBackExits() throws Exception {
        sdk.InitSDK();
        // Back opens an exit dialog, and its negative button leaves the activity running before
        // the shared resume, pause and exit checks.
        sdk.onBackPressed();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        settle();
        assertFalse(activity.isFinishing());
        resumePauseAndExit();
    }
}
