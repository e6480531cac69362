/*
 * Robolectric tests of the mi channel plug-in, built on GameTest. MiCommplatform's static fields
 * set the login, pay and real-name answers. They also record the last app info, buy info and role
 * data the plug-in passed, and resetStandIn restores them before each test. Some tests change the
 * SDK server's adult state for the logged-in user and restore it in finally. The logout and
 * refused-check cases reuse GameTest's shared flows.
 */
package com.prilelor.mi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;

import com.dcproxy.framework.PrileLorConfig;
import com.dcproxy.framework.bean.DcPayParam;
import com.dcproxy.framework.funHttp.httputil.BaseJsonResponse;
import com.dcproxy.framework.funHttp.httputil.DcHttp;
import com.dcproxy.framework.funHttp.httputil.HttpContract;
import com.prilelor.GameTest;
import com.prilelor.example.ExampleGame;
import com.xiaomi.gamecenter.sdk.MiCommplatform;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowBuild;

public class MiPluginTest extends GameTest {
    private ProxyPluginSDK sdk;

    @Override
    protected String channel() {
        return "mi";
    }

    @Override
    protected void resetStandIn() {
        // Taken after GameTest cleared the static instance and before the game starts, so sdk is
        // this test's fresh instance.
        sdk = ProxyPluginSDK.getInstance();
        MiCommplatform.nextLoginCode = 0;
        // The default pay answer; the pay test shows that it leads to result 11.
        MiCommplatform.payCode = -18004;
        MiCommplatform.realNameAnswer = "failure";
        MiCommplatform.appInfo = null;
        MiCommplatform.lastBuyInfo = null;
        MiCommplatform.lastRoleData = null;
    }

    @Test
    public void applicationOnCreateInitsMiOnXiaomiPhonesOnly() {
        // The app info passed while the game started is checked first. When applicationOnCreate is
        // called again under brand REDMI, it passes none.
        assertEquals("MiAppInfo{appId=2882303761520000001, appKey=5762000000001}", MiCommplatform.appInfo.toString());
        MiCommplatform.appInfo = null;
        ShadowBuild.setBrand("REDMI");
        sdk.applicationOnCreate(RuntimeEnvironment.getApplication());
        assertNull(MiCommplatform.appInfo);
    }

    @Test
    public void initReportsTheGameIds() throws Exception {
        sdk.initsdk();
        JSONObject init = await(1);
        assertEquals("1001", init.getString("game_id"));
        assertEquals("com.prilelor.gamesdk", init.getString("game_pkg"));
        assertTrue(PrileLorConfig.getInstance().isInit());
    }

    @Test
    public void loginOpensTheSessionAndReportsTheAccountOnce() throws Exception {
        String uid = login();
        assertEquals(uid, PrileLorConfig.sUid);
        assertTrue(PrileLorConfig.getInstance().isLogin());
        clear();
        sdk.login();
        assertEquals(uid, await(3).getString("user_id"));
        assertEquals(1, events("account").size());
    }

    @Test
    public void loginCodesCancelAgainFailLogout() throws Exception {
        sdk.initsdk();
        // In h5, -12 gives result 3. In app mode, -102 gives result 7 and -5 gives another 7 with
        // nothing else, as the two-entry list shows.
        MiCommplatform.nextLoginCode = -12;
        sdk.login();
        await(3);
        clear();
        System.setProperty("Game_Type", "app");
        MiCommplatform.nextLoginCode = -102;
        sdk.login();
        await(7);
        MiCommplatform.nextLoginCode = -5;
        sdk.login();
        settle();
        assertEquals("[7, 7]", codes.toString());
    }

    @Test
    public void failedServerCheckAsksThenLogsInAgainInH5() throws Exception {
        sdk.initsdk();
        failedServerCheckAsksThenLogsInAgain("xiaomi");
    }

    @Test
    public void realNameCheckForAdult409() throws Exception {
        String uid = login();
        // With 409 for this user, login depends on the real-name answer. In app mode, failure and
        // closeProgress each give result 7, and success gives result 3 with no 7.
        server.setAdult(uid, 409);
        try {
            System.setProperty("Game_Type", "app");
            clear();
            sdk.login();
            await(7);
            MiCommplatform.realNameAnswer = "closeProgress";
            clear();
            sdk.login();
            await(7);
            MiCommplatform.realNameAnswer = "success";
            clear();
            sdk.login();
            assertEquals(uid, await(3).getString("user_id"));
            assertFalse(codes.contains(7));
        } finally {
            // Reset in finally so that a failed assertion cannot leave this user's state behind
            // for later tests on the same server.
            server.setAdult(uid, 0);
        }
    }

    @Test
    public void logoutSendsTheAccountAndLogsInAgainOnlyInH5() throws Exception {
        logoutLogsInAgainOnlyInH5();
        assertFalse(PrileLorConfig.getInstance().isLogin());
    }

    @Test
    public void payNeedsALoginThenPaysTheOrder() throws Exception {
        sdk.initsdk();
        // Pay before login logs in, giving result 3, and buys nothing.
        sdk.localpay(new DcPayParam("gem_60", "60 gems", "", 6.9f, "ext-1", role));
        await(3);
        assertNull(MiCommplatform.lastBuyInfo);
        MiCommplatform.payCode = 0;
        DcPayParam pay = new DcPayParam("gem_60", "60 gems", "", 6.9f, "ext-1", role);
        sdk.localpay(pay);
        await(9);
        // The price 6.9 appears as amount=6, so the fraction is dropped on the way to MiBuyInfo.
        // cpOrderId is the order id the pay param got.
        assertEquals("MiBuyInfo{cpOrderId=" + pay.getOrderID() + ", cpUserInfo=ext-1, amount=6, roleId=r1, lv=12}",
                MiCommplatform.lastBuyInfo.toString());
        MiCommplatform.payCode = -18004;
        sdk.localpay(new DcPayParam("gem_60", "60 gems", "", 6f, "ext-1", role));
        await(11);
    }

    @Test
    public void minorsGetTheDialogAndNoPayment() throws Exception {
        String uid = login();
        // With 408 the login still reaches result 3, but pay then shows an alert dialog instead of
        // buying.
        server.setAdult(uid, 408);
        try {
            clear();
            sdk.login();
            await(3);
            sdk.localpay(new DcPayParam("gem_60", "60 gems", "", 6f, "ext-1", role));
            assertTrue(ExampleGame.settle(() -> ShadowAlertDialog.getLatestAlertDialog() != null, 5000));
            assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
            assertNull(MiCommplatform.lastBuyInfo);
        } finally {
            server.setAdult(uid, 0);
        }
    }

    @Test
    public void roleReportsSendTheMatchingRole() throws Exception {
        sdk.initsdk();
        sdk.createRole();
        // No role is set in PrileLorConfig yet, so createRole reports nothing.
        assertNull(MiCommplatform.lastRoleData);
        setRoles();
        sdk.createRole();
        // Each report takes its own role: create uses onCreateRoleInfo, enter uses onEnterRoleInfo
        // and level-up uses onLevelUpRoleInfo.
        assertTrue(MiCommplatform.lastRoleData.toString().startsWith("RoleData{level=12, roleId=r1, roleName=Hero"));
        sdk.enterGame();
        assertTrue(MiCommplatform.lastRoleData.toString().contains("roleId=r2, roleName=Mage, serverId=s2"));
        sdk.roleUpLevel();
        assertTrue(MiCommplatform.lastRoleData.toString().startsWith("RoleData{level=13, roleId=r1"));
    }

    @Test
    public void resumeChecksTheOrderAtMostOnceIn5s() throws Exception {
        login();
        DcPayParam pay = new DcPayParam("gem_60", "60 gems", "", 6f, "ext-1", role);
        sdk.localpay(pay);
        // The pay answer -18004 gives result 11 and leaves the order unpaid for the resume checks
        // below.
        await(11);
        sdk.onResume();
        sdk.onPause();
        settle();
        assertFalse(codes.contains(9));
        // Marks the order paid on the SDK server by posting its order number and a transaction
        // number to the partner pay path.
        DcHttp.url(HttpContract.SDK_BASE_HOST + "/partner/pay/12/com.prilelor.gamesdk/")
                .param("bdCpOrderNumber", pay.getOrderID()).param("bdTransNo", "t1")
                .post(new BaseJsonResponse() {
                });
        settle();
        sdk.onResume();
        settle();
        // This resume comes within 5 s of the last check and does not check again, so the now-paid
        // order still gives no result 9.
        assertFalse(codes.contains(9));
        // Once 5 s have passed, the next resume checks again and finds the order paid, giving
        // result 9.
        Thread.sleep(5000);
        sdk.onResume();
        await(9);
        // Each of the three resumes sends the resume event, whether or not it checked the order.
        assertEquals(3, events("resume").size());
        assertEquals(1, events("pause").size());
    }

    @Test
    public void backShowsTheExitDialogAndExitFinishes() throws Exception {
        sdk.initsdk();
        // Back is consumed and shows the exit dialog. Its negative button keeps the activity,
        // while a later positive button finishes it.
        assertTrue(sdk.onBackPressed());
        AlertDialog exit = ShadowAlertDialog.getLatestAlertDialog();
        exit.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        settle();
        assertFalse(activity.isFinishing());
        sdk.onBackPressed();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        settle();
        assertTrue(activity.isFinishing());
    }
}
