package com.prilelor.oppo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;

import com.dcproxy.framework.PrileLorConfig;
import com.dcproxy.framework.bean.DcPayParam;
import com.nearme.game.sdk.GameCenterSDK;
import com.prilelor.GameTest;
import com.prilelor.example.ExampleGame;

import java.util.Map;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowToast;

public class OppoPluginTest extends GameTest {
    private ProxyPluginSDK sdk;

    @Override
    protected String channel() {
        return "oppo";
    }

    @Override
    protected void resetStandIn() {
        sdk = ProxyPluginSDK.getInstance();
        GameCenterSDK.failNextLogin = false;
        GameCenterSDK.age = 20;
        GameCenterSDK.payCode = 1004;
        GameCenterSDK.appSecret = null;
        GameCenterSDK.lastPayInfo = null;
        GameCenterSDK.lastRoleReport = null;
    }

    @Test
    public void applicationOnCreateInitsOppoOnOppoPhonesOnly() {
        // appSecret is already set by the application setup the test starts from. With the brand
        // set to "oppo", a further applicationOnCreate call leaves it null.
        assertEquals("op0a1b2c3d4e5f", GameCenterSDK.appSecret);
        GameCenterSDK.appSecret = null;
        ShadowBuild.setBrand("oppo");
        sdk.applicationOnCreate(RuntimeEnvironment.getApplication());
        assertNull(GameCenterSDK.appSecret);
    }

    @Test
    public void initReportsTheGameIds() throws Exception {
        sdk.initsdk();
        // Init answers code 1 with a JSON result whose partner_id is 12, the same id that appears
        // in the pay callback URL below.
        assertEquals("12", await(1).getString("partner_id"));
        assertTrue(PrileLorConfig.getInstance().isInit());
    }

    @Test
    public void loginBeforeInitOnlyInits() throws Exception {
        loginOnlyInitsBeforeInit();
    }

    @Test
    public void loginOpensTheSessionAndSendsTheLoginEvent() throws Exception {
        String uid = login();
        assertEquals(uid, PrileLorConfig.sUid);
        // ext3 is the device idfv prefixed with "oppo", ext2 is 2401 and ext4 is empty. A single
        // login sends exactly one account event.
        Map<String, String> login = events("oppo_login").get(0);
        assertEquals("2401", login.get("ext2"));
        assertTrue(login.get("ext3").startsWith("oppo"));
        assertEquals("", login.get("ext4"));
        assertEquals(login.get("ext3"), "oppo" + login.get("idfv"));
        assertEquals(1, events("account").size());
    }

    @Test
    public void unverifiedPlayersAndMinorsGetTheLimitDialogUntilVerifiedAdult() throws Exception {
        // Age null stands for an unverified player. Each positive click checks the age again, and
        // while it is null or 17 no code 3 arrives and the limit dialog stays open. Only age 18
        // lets login finish with code 3.
        GameCenterSDK.age = null;
        sdk.initsdk();
        sdk.login();
        for (Integer age : new Integer[] {null, 17}) {
            GameCenterSDK.age = age;
            ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            settle();
            assertFalse(codes.contains(3));
            assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        }
        GameCenterSDK.age = 18;
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        await(3);
    }

    @Test
    public void failedServerCheckAsksThenLogsInAgainInH5() throws Exception {
        sdk.initsdk();
        failedServerCheckAsksThenLogsInAgain("oppo");
    }

    @Test
    public void anOppoLoginFailureToastsAndLogsInAgain() throws Exception {
        GameCenterSDK.failNextLogin = true;
        sdk.initsdk();
        sdk.login();
        await(3);
        assertEquals("login failed", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void logoutSendsTheAccountAndLogsInAgainOnlyInH5() throws Exception {
        logoutLogsInAgainOnlyInH5();
    }

    @Test
    public void payInitsThenLogsInThenPaysInCents() throws Exception {
        // The first call, made before init, only gives code 1. The second, made before login,
        // gives code 3 and records no pay info.
        DcPayParam pay = new DcPayParam("gem_60", "60 gems", "", 6.5f, "ext-1", role);
        sdk.localpay(pay);
        await(1);
        sdk.initsdk();
        sdk.localpay(pay);
        await(3);
        assertNull(GameCenterSDK.lastPayInfo);
        // payCode 0 is the paid case: it ends in code 9 with the PayInfo below. The price 6.5
        // becomes amount 650, and the oppo_pay event carries 6.5 in game_ver.
        GameCenterSDK.payCode = 0;
        sdk.localpay(pay);
        await(9);
        assertEquals("PayInfo{order=" + pay.getOrderID() + ", attach=ext-1, amount=650, productName=60 gems, "
                + "productDesc=60 gems, callbackUrl=http://sdk.gamesdk.example/partner/pay/12/com.prilelor.gamesdk}",
                GameCenterSDK.lastPayInfo.toString());
        assertEquals("6.5", events("oppo_pay").get(0).get("game_ver"));
        GameCenterSDK.payCode = 1004;
        sdk.localpay(pay);
        await(13);
        GameCenterSDK.payCode = 1001;
        sdk.localpay(pay);
        await(11);
        // 2.1f is 2.0999999 as a float, so truncating price times 100 would give 209. Expecting
        // amount=210 checks that the conversion to cents lands on 210.
        sdk.localpay(new DcPayParam("gem_21", "21 gems", "", 2.1f, "ext-1", role));
        assertTrue(ExampleGame.settle(() -> GameCenterSDK.lastPayInfo.toString().contains("amount=210,"), 5000));
    }

    @Test
    public void roleReportsSendTheMatchingRole() throws Exception {
        sdk.initsdk();
        sdk.enterGame();
        // Before setRoles, a role report sends nothing. After it, createRole reports r1 at level
        // 12, enterGame reports r2 on realm s2, and roleUpLevel reports level 13.
        assertNull(GameCenterSDK.lastRoleReport);
        setRoles();
        sdk.createRole();
        assertTrue(GameCenterSDK.lastRoleReport.toString().startsWith("ReportUserGameInfoParam{roleId=r1, roleName=Hero, roleLevel=12"));
        sdk.enterGame();
        assertTrue(GameCenterSDK.lastRoleReport.toString().contains("roleId=r2, roleName=Mage, roleLevel=3, realmId=s2"));
        sdk.roleUpLevel();
        assertTrue(GameCenterSDK.lastRoleReport.toString().contains("roleLevel=13"));
    }

    @Test
    public void resumeAndPauseSendStatisticsAndBackExits() throws Exception {
        sdk.initsdk();
        resumePauseAndExit();
    }
}
