/*
 * Robolectric tests of the huawei channel plug-in, built on GameTest. Each test drives
 * ProxyPluginSDK directly and steers the HMS client classes through their static fields, which
 * resetStandIn puts back before each test. Pages the plug-in starts for a result are not actually
 * run. forwardPages hands each one back to onActivityResult with RESULT_OK, and that is how the
 * sign-in and purchase pages complete. Outcomes reach the test as result codes through the
 * callback GameTest registers.
 */
package com.prilelor.huawei;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;

import com.dcproxy.framework.PrileLorConfig;
import com.dcproxy.framework.bean.DcPayParam;
import com.dcproxy.framework.util.x;
import com.huawei.hms.api.HuaweiMobileServicesUtil;
import com.huawei.hms.iap.IapClient;
import com.huawei.hms.jos.AppUpdateClient;
import com.huawei.hms.jos.JosAppsClient;
import com.huawei.hms.jos.games.BuoyClient;
import com.huawei.hms.jos.games.player.PlayersClientImpl;
import com.huawei.hms.support.account.AccountAuthManager;
import com.prilelor.GameTest;
import com.prilelor.gamesdk.R;

import java.time.Duration;
import java.util.TreeMap;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class HuaweiPluginTest extends GameTest {
    private ProxyPluginSDK sdk;

    @Override
    protected String channel() {
        return "huawei";
    }

    @Override
    protected void resetStandIn() {
        // GameTest clears the static instance before this runs and starts the game after it, so
        // sdk is the fresh instance for this test.
        sdk = ProxyPluginSDK.getInstance();
        AccountAuthManager.signedIn = false;
        // This is the default pay answer; pay(60000) below shows that it leads to result 13.
        IapClient.payCode = 60000;
        IapClient.ownedPurchases.clear();
        JosAppsClient.initFailureCode = 0;
        AppUpdateClient.availableVersion = null;
        PlayersClientImpl.realNamed = false;
        PlayersClientImpl.adult = false;
        BuoyClient.shown = false;
        HuaweiMobileServicesUtil.application = null;
    }

    /** The game forwards each page's answer to onActivityResult; returns how many there were. */
    private int forwardPages() {
        int pages = 0;
        ShadowActivity.IntentForResult page;
        // The loop runs until no started-for-result intent is left, so a page opened while an
        // earlier one is being answered is forwarded as well.
        while ((page = shadowOf(activity).getNextStartedActivityForResult()) != null) {
            sdk.onActivityResult(page.requestCode, Activity.RESULT_OK, page.intent);
            pages++;
        }
        return pages;
    }

    /** Init, then login, by silent sign-in. */
    @Override
    protected String login() throws Exception {
        // Makes the silent sign-in succeed, so the inherited init-then-login flow reaches result 3
        // without the sign-in dialog.
        AccountAuthManager.signedIn = true;
        return super.login();
    }

    private void pay(int code) throws Exception {
        IapClient.payCode = code;
        sdk.localpay(new DcPayParam("gem_60", "60 gems", "", 6f, "ext-1", role));
        // Lets the order request finish before counting pages. Exactly one page must have opened
        // for this pay.
        settle();
        assertEquals(1, forwardPages());
    }

    @Test
    public void applicationOnCreateHandsHmsTheApplication() {
        // resetStandIn nulls this field before the game starts, so the same object here shows that
        // starting the game handed the application over again.
        assertSame(x.app(), HuaweiMobileServicesUtil.application);
    }

    @Test
    public void initReportsDoneOrFailedAndChecksForUpdates() throws Exception {
        sdk.initsdk();
        assertEquals("1001", await(1).getString("game_id"));
        // With availableVersion null, init shows no update dialog.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        // A nonzero init failure code makes init report result 2 and leave isInit false. The
        // update dialog still appears, so the update check runs even when init fails.
        JosAppsClient.initFailureCode = 907135000;
        AppUpdateClient.availableVersion = "2.0";
        sdk.initsdk();
        assertEquals("12", await(2).getString("partner_id"));
        assertFalse(PrileLorConfig.getInstance().isInit());
        assertEquals("Version 2.0 is available.", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
    }

    @Test
    public void loginBeforeInitOnlyInits() throws Exception {
        loginOnlyInitsBeforeInit();
    }

    @Test
    public void silentSignInLogsInAndShowsTheBuoy() throws Exception {
        String uid = login();
        assertEquals(uid, PrileLorConfig.sUid);
        assertTrue(BuoyClient.shown);
        assertEquals(1, events("account").size());
    }

    @Test
    public void withoutSilentSignInTheDialogOpensTheSignInPage() throws Exception {
        sdk.initsdk();
        sdk.login();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Answering request 305 replaces the first dialog with another showing dialog. That
        // dialog's login button opens one page, and forwarding it completes the login.
        sdk.onActivityResult(305, Activity.RESULT_OK, new Intent());
        assertTrue(ShadowDialog.getLatestDialog() != dialog && ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().findViewById(R.id.sdk9130_q_login).performClick();
        assertEquals(1, forwardPages());
        await(3);
    }

    @Test
    public void aRefusedLoginCheckOrAFailedPlayerFetchShowsTheLoginDialog() throws Exception {
        sdk.initsdk();
        AccountAuthManager.signedIn = true;
        TreeMap<String, String> noIds = new TreeMap<>();
        noIds.put("login_type", "huawei");
        // The login check is refused here, so there is no result 3 and the login dialog is shown
        // instead.
        sdk.loginVerifyToken(noIds);
        settle();
        assertFalse(codes.contains(3));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // Clears the latest dialog, so the next check sees only a dialog opened by
        // getCurrentPlayer.
        ShadowDialog.reset();
        AccountAuthManager.signedIn = false;
        sdk.getCurrentPlayer();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void logoutSignsOutAndLogsInAgainOnlyInH5() throws Exception {
        String uid = login();
        clear();
        sdk.logout();
        assertEquals(uid, await(7).getString("uid"));
        assertFalse(AccountAuthManager.signedIn);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // In app mode logout does not reopen the login dialog, so the latest dialog stays null
        // after the reset.
        System.setProperty("Game_Type", "app");
        ShadowDialog.reset();
        sdk.logout();
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void payInitsThenLogsInThenDeliversAndConsumes() throws Exception {
        DcPayParam param = new DcPayParam("gem_60", "60 gems", "", 6f, "ext-1", role);
        // Pay before init only inits, giving result 1. After init with silent sign-in, pay logs in
        // first, giving result 3.
        sdk.localpay(param);
        await(1);
        sdk.initsdk();
        AccountAuthManager.signedIn = true;
        sdk.localpay(param);
        await(3);
        // payCode 0 gives result 9 and consumes the purchase, which empties ownedPurchases. 60000
        // gives result 13 and -1 gives result 11.
        pay(0);
        await(9);
        assertTrue(IapClient.ownedPurchases.isEmpty());
        clear();
        pay(60000);
        await(13);
        pay(-1);
        await(11);
    }

    @Test
    public void aRefusedDeliveryFailsAndKeepsThePurchase() throws Exception {
        login();
        // A purchase the SDK server refuses to deliver. It is put into the owned list and fed
        // straight back as the answer to request 1005.
        String unknown = "{\"productId\":\"gem_60\",\"purchaseToken\":\"JY1:t\",\"purchaseState\":0}";
        IapClient.ownedPurchases.add(unknown);
        sdk.onActivityResult(1005, Activity.RESULT_OK,
                new Intent().putExtra("returnCode", 0).putExtra("inAppPurchaseData", unknown));
        await(11);
        // A refused delivery gives result 11 and no consume, so the purchase stays owned.
        assertEquals(1, IapClient.ownedPurchases.size());
    }

    @Test
    public void aMissedPurchaseIsDeliveredAtTheNextLogin() throws Exception {
        login();
        IapClient.payCode = 0;
        // No page is forwarded, so the purchase stays owned but undelivered. The next login finds
        // it, delivers it as result 9 and consumes it.
        sdk.localpay(new DcPayParam("gem_60", "60 gems", "", 6f, "ext-1", role));
        settle();
        assertEquals(1, IapClient.ownedPurchases.size());
        sdk.login();
        await(9);
        assertTrue(IapClient.ownedPurchases.isEmpty());
    }

    @Test
    public void aPlayerWithoutRealNameIsToldAndLeavesAfter3s() throws Exception {
        // Neither this call before login nor the adult case after it shows a toast, as the
        // null-toast check below confirms.
        sdk.gamePlayExtra();
        login();
        PlayersClientImpl.adult = true;
        sdk.gamePlayExtra();
        assertNull(ShadowToast.getLatestToast());
        PlayersClientImpl.adult = false;
        sdk.gamePlayExtra();
        assertEquals("账户未实名、即将结束游戏", ShadowToast.getTextOfLatestToast());
        // The activity still runs after 2900 ms of main-looper time and finishes after 100 ms
        // more, so the finish is posted 3000 ms after the toast.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2900));
        assertFalse(activity.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void resumeShowsPauseHidesTheBuoyAndBackAsks() throws Exception {
        // Before init, resume does not show the buoy.
        sdk.onResume();
        assertFalse(BuoyClient.shown);
        sdk.initsdk();
        sdk.onResume();
        assertTrue(BuoyClient.shown);
        sdk.onPause();
        assertFalse(BuoyClient.shown);
        // Back is consumed and shows the exit dialog. Its negative button closes the dialog and
        // keeps the activity running.
        assertTrue(sdk.onBackPressed());
        AlertDialog exit = ShadowAlertDialog.getLatestAlertDialog();
        exit.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        settle();
        assertFalse(exit.isShowing());
        assertFalse(activity.isFinishing());
    }
}
