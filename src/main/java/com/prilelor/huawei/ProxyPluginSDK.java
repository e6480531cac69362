/*
 * Connects a game framework to Huawei Mobile Services through one lazily created singleton. Its
 * fields hold the activity, the logged-in user, the player id and the delivery URL that all flows
 * share. initsdk has to run first: it stores the activity that the sign-in, player and IAP clients
 * are built from, and it starts the JosApps init, whose success calls DcInit.beginInit. Login
 * tries a silent sign-in, or an explicit sign-in intent opened from a blocking dialog, then
 * fetches the player and posts its signature to the SDK server. A payment creates an order, checks
 * the IAP environment, looks up the product and opens the cashier; onActivityResult then asks the
 * partner server to deliver and consumes the purchase, and orderQuery repeats this for purchases
 * still owned.
 */
package com.prilelor.huawei;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentSender;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageButton;

import com.dcproxy.framework.DcInit;
import com.dcproxy.framework.PrileLorConfig;
import com.dcproxy.framework.bean.DcPayParam;
import com.dcproxy.framework.bean.DcRoleParam;
import com.dcproxy.framework.funHttp.httputil.BaseJsonResponse;
import com.dcproxy.framework.funHttp.httputil.DcHttp;
import com.dcproxy.framework.funHttp.httputil.HttpContract;
import com.dcproxy.framework.httpcontroller.PartnerController;
import com.dcproxy.framework.plugin.DcPublicPlugin;
import com.dcproxy.framework.plugin.DcStatisticsPlugin;
import com.dcproxy.framework.util.DcLogUtil;
import com.dcproxy.framework.util.DcToast;
import com.dcproxy.framework.util.PlatformConfig;
import com.dcproxy.framework.util.ResourcesUtil;
import com.dcproxy.framework.util.StringUtil;
import com.dcproxy.framework.util.x;
import com.dcproxy.openapi.JyslSDK;
import com.prilelor.gameapi.util.AccountSetMideo;
import com.prilelor.huawei.plugin.ProxyPayPlugin;
import com.prilelor.huawei.utils.UpdateCallBack;
import com.huawei.hmf.tasks.OnCompleteListener;
import com.huawei.hmf.tasks.OnFailureListener;
import com.huawei.hmf.tasks.OnSuccessListener;
import com.huawei.hmf.tasks.Task;
import com.huawei.hms.api.HuaweiMobileServicesUtil;
import com.huawei.hms.common.ApiException;
import com.huawei.hms.common.ResolvableApiException;
import com.huawei.hms.iap.Iap;
import com.huawei.hms.iap.IapApiException;
import com.huawei.hms.iap.IapClient;
import com.huawei.hms.iap.entity.ConsumeOwnedPurchaseReq;
import com.huawei.hms.iap.entity.ConsumeOwnedPurchaseResult;
import com.huawei.hms.iap.entity.InAppPurchaseData;
import com.huawei.hms.iap.entity.IsEnvReadyResult;
import com.huawei.hms.iap.entity.OwnedPurchasesReq;
import com.huawei.hms.iap.entity.OwnedPurchasesResult;
import com.huawei.hms.iap.entity.ProductInfo;
import com.huawei.hms.iap.entity.ProductInfoReq;
import com.huawei.hms.iap.entity.ProductInfoResult;
import com.huawei.hms.iap.entity.PurchaseIntentReq;
import com.huawei.hms.iap.entity.PurchaseIntentResult;
import com.huawei.hms.iap.entity.PurchaseResultInfo;
import com.huawei.hms.jos.AntiAddictionCallback;
import com.huawei.hms.jos.AppParams;
import com.huawei.hms.jos.AppUpdateClient;
import com.huawei.hms.jos.JosApps;
import com.huawei.hms.jos.JosAppsClient;
import com.huawei.hms.jos.games.Games;
import com.huawei.hms.jos.games.PlayersClient;
import com.huawei.hms.jos.games.player.GameTrialProcess;
import com.huawei.hms.jos.games.player.Player;
import com.huawei.hms.jos.games.player.PlayerExtraInfo;
import com.huawei.hms.support.account.AccountAuthManager;
import com.huawei.hms.support.account.request.AccountAuthParams;
import com.huawei.hms.support.account.request.AccountAuthParamsHelper;
import com.huawei.hms.support.account.result.AuthAccount;
import com.huawei.hms.support.account.service.AccountAuthService;
import com.huawei.hms.support.api.client.Status;
import com.huawei.hms.utils.ResourceLoaderUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.SortedMap;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Single shared bridge between the game framework (JyslSDK, PrileLorConfig) and Huawei Mobile
 * Services for init, sign-in, in-app purchase and lifecycle hooks. Nearly all work runs in Task
 * listeners, and results go back through getResultCallback with integer codes: 1 init success, 2
 * init failure, 7 logout, 9 purchase consumed, 11 payment failed, 13 payment cancelled.
 */
public class ProxyPluginSDK {
    private String TAG = "HaWei-9130";
    /**
     * Created on the first getInstance call and kept for the life of the process, so every caller
     * shares the fields below.
     */
    private static ProxyPluginSDK instance;
    /**
     * Assigned only in initsdk, from JyslSDK's current activity. The lifecycle hooks check it for
     * null, but the login and pay paths use it as it was last set.
     */
    private Activity mActivity;
    /**
     * mUid and mAccount are copied from the login response in loginVerifyToken, and logout reports
     * them. They stay empty until a login has succeeded, and logout does not clear them.
     */
    private String mUid="";
    private String mAccount="";
    /**
     * Request code for the explicit sign-in intent and for every ResolvableApiException resolution
     * started in this class, including the ones started on pay failures. onActivityResult sends
     * all of them to handleSignInResult.
     */
    private static final int SIGN_IN_INTENT = 305;
    private final int  CERTIFICATION_REQUEST_CODE=1000;
    /**
     * Set by getCurrentPlayer. gamePlayExtra returns early while it is still empty.
     */
    private String playerId =  "";
    private String sessionId =  null;
    /**
     * Filled from the hw_name field of the order response in localpay, or set to empty when that
     * field is missing.
     */
    private String mHw_ShopName = "";
    private String authorizationCode ="";
    /**
     * isRealName and isAdult are refreshed by each successful gamePlayExtra. When isAdult comes
     * back false, preAddiction is started.
     */
    private boolean isRealName = false;
    private boolean isAdult = false;
    /**
     * Endpoint that Goserver posts purchase tokens to. initsdk builds it from the pay host, the
     * partner id and the game package. For example, host H, partner P and package G give
     * H/partner/pay/P/G/. A later order response can replace it.
     */
    private String callback_url = "";
    /**
     * Set at the start of initsdk, before the asynchronous init finishes. showFloatWindowNewWay
     * checks it so that initsdk is not called a second time.
     */
    private boolean hasInit = false;
    /**
     * mAppId and cpId are read from PlatformConfig in initsdk. They travel to the server inside
     * partner_info as cp_appId and cp_cpId for the player signature check.
     */
    private String mAppId = "";
    private String cpId = "";

    private ProxyPluginSDK() {
    }

    /**
     * Lazy creation with no locking. The first call decides which instance all later calls see.
     */
    public static ProxyPluginSDK getInstance() {
        if (null == instance) {
            instance = new ProxyPluginSDK();
        }
        return instance;
    }

    public void hwSDK(){

    }

    /**
     * Must run before any other entry point that touches mActivity. The init task's listeners fire
     * later, while callback_url and the update check are set up at once, without waiting for the
     * init result.
     */
    public void initsdk(){
        mActivity=JyslSDK.getInstance().getActivity();
        mAppId = PlatformConfig.getInstance().getData("appId", "");
        cpId = PlatformConfig.getInstance().getData("cpId", "");
        hasInit = true;
        ResourceLoaderUtil.setmContext(mActivity);
        DcLogUtil.d("initsdk");
        JosAppsClient appsClient = JosApps.getJosAppsClient(mActivity);
        // AntiAddictionCallback.onExit shows a toast and then finishes the activity and ends the
        // process. No result code is sent to the game first.
        Task<Void> initTask =   appsClient.init(new AppParams(AccountAuthParams.DEFAULT_AUTH_REQUEST_PARAM_GAME, new AntiAddictionCallback() {
            @Override
            public void onExit() {
                DcToast.showMessage(mActivity, "账户未实名、即将结束游戏");
                mActivity.finish();
                System.exit(0);
                DcLogUtil.d("setAntiAddictionCallback");
            }
        }));
        // On success, beginInit is posted to the UI thread, so the framework's init does not run
        // inside the task listener.
        initTask.addOnSuccessListener(new OnSuccessListener<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                DcLogUtil.d(TAG, "init channl success");
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        DcInit.getInstance().beginInit();
                    }
                });
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                // Only ApiException failures are handled here. Any other exception type is
                // ignored, and the game gets no init result at all.
                if (e instanceof ApiException) {
                    ApiException apiException = (ApiException) e;
                    int code = apiException.getStatusCode();
                    // Status 7400 or 7401 ends the process at once. Any other status marks the SDK
                    // as not initialised and reports code 2, with the same four ids that
                    // initChannelSDK sends on success.
                    if (code == 7401 || code == 7400) {
                        mActivity.finish();
                        System.exit(0);
                    }else {
                        DcLogUtil.d(TAG, "init channl fail");
                        // With isInit false, a later login or localpay goes to initChannelSDK
                        // instead of signing in or paying.
                        PrileLorConfig.getInstance().setIsInit(false);
                        JSONObject params = new JSONObject();
                        try {
                            params.put("game_id", PrileLorConfig.JYSL_GAMEID);
                            params.put("partner_id", PrileLorConfig.JYSL_PARTNERID);
                            params.put("channel_id", PrileLorConfig.JYSL_CHANNEL_ID);
                            params.put("game_pkg", PlatformConfig.getInstance().getData("JYSL_GAME_PKG", ""));
                            JyslSDK.getInstance().getResultCallback().onResult(2, params);
                        }catch (JSONException exception){
                            e.printStackTrace();
                        }

                    }
                }
            }
        });

        // A trailing slash is appended. Each value comes from PlatformConfig and falls back to an
        // empty string, except the host, which falls back to HttpContract.SDK_BASE_HOST.
        callback_url = PlatformConfig.getInstance().getData("JYSL_PAY_HOST", HttpContract.SDK_BASE_HOST)+"/partner/pay/"+PlatformConfig.getInstance().getData("JYSL_PARTNERID", "")+"/"+PlatformConfig.getInstance().getData("JYSL_GAME_PKG", "")+"/";

        // The update check starts at the same time as the JosApps init. Its outcome is handled
        // entirely by UpdateCallBack.
        checkUpdate();
    }


    /*
    * 渠道初始化成功回调
    * */
    public void initChannelSDK(){
        // Marks the SDK as initialised and reports code 1. login and localpay call it while isInit
        // is false, and in that case they neither sign in nor pay, so the game has to call them
        // again afterwards.
        Log.i(TAG, "channel init success");
        PrileLorConfig.getInstance().setIsInit(true);
        JSONObject params = new JSONObject();
        try {
            params.put("game_id", PrileLorConfig.JYSL_GAMEID);
            params.put("partner_id", PrileLorConfig.JYSL_PARTNERID);
            params.put("channel_id", PrileLorConfig.JYSL_CHANNEL_ID);
            params.put("game_pkg", PlatformConfig.getInstance().getData("JYSL_GAME_PKG", ""));
            DcLogUtil.e("HMS connect CODE_INIT_SUCCESS");
            JyslSDK.getInstance().getResultCallback().onResult(1, params);
        }catch (JSONException e){
            e.printStackTrace();
        }
    }


    /*
    * 登陆
    * */
    public void login(){
        DcLogUtil.e( "result开始登陆");
        // The first login before init only reports init success. A second call is needed before
        // signIn runs.
        if (PrileLorConfig.getInstance().isInit() == false){
            initChannelSDK();
        }else {
            signIn();
        }

    }

    /**
     * On silent sign-in success, control moves to getCurrentPlayer. ResolvableApiException is a
     * kind of ApiException, so a resolvable failure both starts the resolution and shows the login
     * dialog; a plain ApiException shows only the dialog.
     */
    public void signIn() {

        AccountAuthService service = AccountAuthManager.getService(mActivity, getHuaweiIdParams());
        Task<AuthAccount> task = service.silentSignIn();
        task.addOnSuccessListener(new OnSuccessListener<AuthAccount>() {
            @Override
            public void onSuccess(AuthAccount authAccount) {
                Log.i(TAG, "displayName:" + authAccount.getDisplayName() );            //返回用户昵称
                Log.i(TAG, "accountFlag:" + authAccount.getAccountFlag());
                getCurrentPlayer();

            }
        });
        task.addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception exception) {
                DcLogUtil.d("exception"+exception.getMessage());
                if (exception instanceof ResolvableApiException) {
                    ResolvableApiException resolvable = (ResolvableApiException) exception;
                    try {
                        resolvable.startResolutionForResult(mActivity, SIGN_IN_INTENT);
                    } catch (IntentSender.SendIntentException e1) {
                        e1.printStackTrace();
                    }
                }
                if(exception instanceof ApiException) {
                    ApiException apiException = (ApiException)exception;
                    DcLogUtil.d("apiException : " +apiException.getStatusCode());
                    new loginDialog(mActivity).show();
                }
            }
        });
    }
    /**
     * Opens Huawei's sign-in screen. The result comes back through onActivityResult under
     * SIGN_IN_INTENT and goes on to handleSignInResult.
     */
    public void signInNewWay(){
        AccountAuthService service = AccountAuthManager.getService(mActivity, getHuaweiIdParams());
        mActivity.startActivityForResult(service.getSignInIntent(), SIGN_IN_INTENT);
    }
    /**
     * signIn, signInNewWay and logout all build their AccountAuthService from these same
     * game-default parameters.
     */
    public AccountAuthParams getHuaweiIdParams() {
        AccountAuthParamsHelper authParamsHelper = new AccountAuthParamsHelper(AccountAuthParams.DEFAULT_AUTH_REQUEST_PARAM_GAME);

        return authParamsHelper.createParams();
    }

    /**
     * Stores the player id and then starts orderQuery before the server login, so pending
     * purchases are checked on every successful player fetch. The TreeMap orders the request keys
     * alphabetically, giving cp_playerSSign, then login_type, then partner_info.
     */
    public void getCurrentPlayer(){
        PlayersClient client = Games.getPlayersClient(mActivity);
        Task<Player> task = client.getCurrentPlayer();
        task.addOnSuccessListener(new OnSuccessListener<Player>() {
            @Override
            public void onSuccess(Player player) {
                // playerId is assigned before the JSON is built, so it is kept even if building
                // the request fails.
                playerId = player.getPlayerId();
                orderQuery();
                try {
                    SortedMap<String, String> params = new TreeMap<>();
                    JSONObject huawei = new JSONObject();
                    huawei.put("cp_method", "external.hms.gs.checkPlayerSign");
                    huawei.put("cp_appId", mAppId);
                    huawei.put("cp_cpId", cpId);
                    huawei.put("cp_ts",player.getSignTs());
                    huawei.put("cp_playerId",player.getPlayerId());
                    // The level is sent as a string; for example, level 5 becomes "5". Only the
                    // signature is URL-encoded. The other fields go into partner_info as they are.
                    huawei.put("cp_playerLevel",""+player.getLevel());
                    // UTF-8 is always available, but URLEncoder.encode still declares the checked
                    // UnsupportedEncodingException. If either caught exception fires,
                    // loginVerifyToken is never called.
                    String playerSSign = URLEncoder.encode(player.getPlayerSign(),"UTF-8");
                    params.put("cp_playerSSign", playerSSign);
                    params.put("partner_info", huawei.toString());
                    params.put("login_type", "huawei");
                    loginVerifyToken(params);
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                // Handled the same way as the signIn failures: a resolvable error starts the
                // sign-in resolution, and any ApiException also opens the login dialog.
                if (e instanceof ResolvableApiException) {
                    ResolvableApiException resolvable = (ResolvableApiException) e;
                    try {
                        resolvable.startResolutionForResult(mActivity, SIGN_IN_INTENT);
                    } catch (IntentSender.SendIntentException e1) {
                        e1.printStackTrace();
                    }
                }
                if (e instanceof ApiException) {
                    ApiException apiException = (ApiException) e;
                    DcLogUtil.d("rtnCode:" + apiException.getStatusCode());
                    new loginDialog(mActivity).show();
                }
            }
        });
    }

    /**
     * Needs getCurrentPlayer to have succeeded first. Failures here only start a resolution or log
     * the code; no dialog is shown.
     */
    public void gamePlayExtra() {
        if (TextUtils.isEmpty(playerId)) {
            DcLogUtil.d("GetCurrentPlayer first.");
            return;
        }
        PlayersClient client = Games.getPlayersClient(mActivity);
        Task<PlayerExtraInfo> task = client.getPlayerExtraInfo(sessionId);
        task.addOnSuccessListener(new OnSuccessListener<PlayerExtraInfo>() {
            @Override
            public void onSuccess(PlayerExtraInfo extra) {
                if (extra != null) {
                    isRealName = extra.getIsRealName();
                    isAdult = extra.getIsAdult();
                    // preAddiction registers a new GameTrialProcess on every call that reports a
                    // non-adult player.
                    if (isAdult == false) {
                        preAddiction();
                    }
                    DcLogUtil.d("IsRealName: " + extra.getIsRealName() + ", IsAdult: " + extra.getIsAdult() + ", PlayerId: " + extra.getPlayerId() + ", PlayerDuration: " + extra.getPlayerDuration());
                } else {
                    DcLogUtil.d("Player extra info is empty.");
                }
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                if (e instanceof ResolvableApiException) {
                    ResolvableApiException resolvable = (ResolvableApiException) e;
                    try {
                        resolvable.startResolutionForResult(mActivity, SIGN_IN_INTENT);
                    } catch (IntentSender.SendIntentException e1) {
                        e1.printStackTrace();
                    }
                }
                if (e instanceof ApiException) {
                    ApiException apiException = (ApiException) e;
                    DcLogUtil.d("rtnCode:" + apiException.getStatusCode());
                }
            }
        });
    }

    /*
    * 强制更新
    * */
    public void checkUpdate() {
        // The check is made against the activity stored by initsdk, so it must run after mActivity
        // is set.
        AppUpdateClient client = JosApps.getAppUpdateClient(mActivity);
        UpdateCallBack taskApiCall = new UpdateCallBack(mActivity);
        client.checkAppUpdate(mActivity, taskApiCall);
    }
    /*
    * 查询是否支持应用内支付
    * */
    public void isSupportPay(final DcPayParam dcPayParam) {
        Log.e(TAG, "pay---");
        Task<IsEnvReadyResult> task = Iap.getIapClient(mActivity).isEnvReady();
        task.addOnSuccessListener(new OnSuccessListener<IsEnvReadyResult>() {
            @Override
            public void onSuccess(IsEnvReadyResult result) {
                // Obtain the execution result.
                result.getAccountFlag();
                Log.e(TAG, "isSupportPay-支持应用内支付---");
                // 通过iapProduct sdk调用支付接口
                showPay(dcPayParam.getProductId(),dcPayParam);
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                if (e instanceof ResolvableApiException) {
                    ResolvableApiException resolvable = (ResolvableApiException) e;
                    try {
                        resolvable.startResolutionForResult(mActivity, SIGN_IN_INTENT);
                    } catch (IntentSender.SendIntentException e1) {
                        e1.printStackTrace();
                    }
                }
                if (e instanceof IapApiException) {
                    IapApiException iapApiException = (IapApiException) e;
                    Status status = iapApiException.getStatus();
                    // Status 60050 is logged as the account needing sign-in, and its resolution
                    // uses request code 1005. That result therefore comes back through the
                    // purchase branch of onActivityResult. Status 60054 is only logged, and the
                    // game gets no pay result for either code.
                    if (status.getStatusCode() == 60050) {
                        Log.e(TAG, "isSupportPay-登录帐号---");
                        if(status.hasResolution()){
                            try {
                                Log.e(TAG, "isSupportPay-启动IAP返回的登录页面---");
                                status.startResolutionForResult(mActivity, 1005);
                            } catch(IntentSender.SendIntentException exp) {
                            }
                        }
                    }else if(status.getStatusCode() == 60054){
                        Log.e(TAG, "isSupportPay-不在华为IAP支持结算的国家或地区中---");
                    }
                }
            }
        });
    }

    /**
     * Asks IAP for the consumable product with this single id and buys the first entry returned.
     * An empty or null list throws inside the try block; the error is logged and no pay result is
     * reported.
     */
    public void showPay(String productId,final DcPayParam dcPayParam){
        List<String> productIdList = new ArrayList<>();
        productIdList.add(productId);
        ProductInfoReq req = new ProductInfoReq();
        req.setPriceType(IapClient.PriceType.IN_APP_CONSUMABLE); // 0: Consumable商品、1: non-consumable商品、2: subscription商品
        req.setProductIds(productIdList);
        Task<ProductInfoResult> task = Iap.getIapClient(mActivity).obtainProductInfo(req);
        task.addOnSuccessListener(new OnSuccessListener<ProductInfoResult>() {
            @Override
            public void onSuccess(ProductInfoResult result) {
                    try{
                        // 如果成功，获取响应的商品信息
                        List<ProductInfo> productList = result.getProductInfoList();
                        buyProduct(productList.get(0).getProductId(),dcPayParam);
                    }catch (Exception e){
                        e.printStackTrace();
                        DcLogUtil.d(TAG,"没有充值档位ID");
                    }
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                if (e instanceof ResolvableApiException) {
                    ResolvableApiException resolvable = (ResolvableApiException) e;
                    try {
                        resolvable.startResolutionForResult(mActivity, SIGN_IN_INTENT);
                    } catch (IntentSender.SendIntentException e1) {
                        e1.printStackTrace();
                    }
                }
                Log.e(TAG, "" + e.getMessage());
                // 处理错误码。
                if (e instanceof IapApiException) {
                    IapApiException apiException = (IapApiException)e;
                    int returnCode = apiException.getStatusCode();
                }
            }
        });

    }

    /**
     * The framework order id from localpay goes in as the developer payload, which links the IAP
     * purchase to that order. The cashier opens with request code 1005, so its result arrives in
     * the purchase branch of onActivityResult.
     */
    public void buyProduct(String productId,DcPayParam dcPayParam ){


        PurchaseIntentReq req = new PurchaseIntentReq();
        req.setProductId(productId);
        req.setPriceType(IapClient.PriceType.IN_APP_CONSUMABLE); // 0: Consumable商品、1: non-consumable商品、2: subscription商品
        req.setDeveloperPayload(dcPayParam.getOrderID());
        Task<PurchaseIntentResult> task = Iap.getIapClient(mActivity).createPurchaseIntent(req);
        task.addOnSuccessListener(new OnSuccessListener<PurchaseIntentResult>() {
            @Override
            public void onSuccess(PurchaseIntentResult result) {
                Status status = result.getStatus();
                // If the result carries no resolution, nothing further happens and the game gets
                // no result.
                if(status.hasResolution()){
                    try {
                        Log.e(TAG, "buyProduct-启动IAP返回的收银台页面---");
                        status.startResolutionForResult(mActivity, 1005);
                    } catch(IntentSender.SendIntentException exp) {
                    }
                }
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                if (e instanceof ResolvableApiException) {
                    ResolvableApiException resolvable = (ResolvableApiException) e;
                    try {
                        resolvable.startResolutionForResult(mActivity, SIGN_IN_INTENT);
                    } catch (IntentSender.SendIntentException e1) {
                        e1.printStackTrace();
                    }
                }
            if (e instanceof IapApiException) {
                IapApiException apiException = (IapApiException)e;
                Status status = apiException.getStatus();
                int returnCode = apiException.getStatusCode();
                Log.e(TAG, "buyProduct-onFailure---" + returnCode);
            } else {
            // 其他外部错误
                Log.e(TAG, "buyProduct-其他外部错误---");
            }
                // Any failure to create the purchase intent, whatever its type, is reported to the
                // game as code 11.
                JyslSDK.getInstance().getResultCallback().onResult(11, StringUtil.toJSON("{msg:'支付失败'}"));
            }
        });
    }

    /**
     * Written by both confirmBuy and the success branch of onActivityResult. Each purchase handled
     * overwrites the previous values.
     */
    String confpurchaseToken = "";
    String confproductId = "";
    /**
     * Consumes a purchase after the server has confirmed delivery. Consuming removes it from owned
     * purchases, so orderQuery will not hand it over again.
     */
    public void confirmBuy(String inAppPurchaseData){

        ConsumeOwnedPurchaseReq req = new ConsumeOwnedPurchaseReq();

        try{
            // Parses the raw purchase JSON only to get the token that the consume request needs.
            InAppPurchaseData inAppPurchaseDataBean = new InAppPurchaseData(inAppPurchaseData);
            confpurchaseToken = inAppPurchaseDataBean.getPurchaseToken();
            confproductId = inAppPurchaseDataBean.getProductId();
        }catch (JSONException e){

        }

        req.setPurchaseToken(confpurchaseToken);
        // Consuming happens only after Goserver has reported delivery, so purchases the server has
        // not delivered stay owned.
        Task<ConsumeOwnedPurchaseResult> task = Iap.getIapClient(mActivity).consumeOwnedPurchase(req);
        task.addOnSuccessListener(new OnSuccessListener<ConsumeOwnedPurchaseResult>() {
            @Override
            public void onSuccess(ConsumeOwnedPurchaseResult result) {
            // Consume success
                Log.e(TAG, "confirmBuy-获取接口请求结果---");
                // Code 9 is also reported when the consume comes from orderQuery. The game can
                // therefore receive it at login for a purchase made earlier.
                JyslSDK.getInstance().getResultCallback().onResult(9, StringUtil.toJSON("{msg:'支付成功'}"));
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                if (e instanceof ResolvableApiException) {
                    ResolvableApiException resolvable = (ResolvableApiException) e;
                    try {
                        resolvable.startResolutionForResult(mActivity, SIGN_IN_INTENT);
                    } catch (IntentSender.SendIntentException e1) {
                        e1.printStackTrace();
                    }
                }
                if(e instanceof IapApiException) {
                    IapApiException iapApiException = (IapApiException) e;
                    Status status = iapApiException.getStatus();
                    int returnCode = iapApiException.getStatusCode();
                    Log.e(TAG, "confirmBuy-onFailure---" + returnCode);
                } else {
                    Log.e(TAG, "confirmBuy-其他外部错误---");
                }
            }
        });
    }
    /*
    *
    * 验证用户
    *
    * */
    public void loginVerifyToken(SortedMap<String, String> params){
        // Sends the player signature bundle to the SDK server. On success it stores the session in
        // PrileLorConfig; on failure it may retry login.
        String autologin = HttpContract.SDK_BASE_HOST + "/?method=user.userHardcore.login";
        DcHttp.url(autologin).param(params)
                .post(new BaseJsonResponse() {
                    @Override
                    public void onSuccess(final JSONObject jsonObject) {
                        DcLogUtil.d( "loginVerifyToken", "onSuccess data: " + jsonObject);
                        // The response is handled on the UI thread because it shows the floating
                        // window and updates shared login state.
                        JyslSDK.getInstance().getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    DcPublicPlugin.getInstance().loginSuccessData(jsonObject);
                                    // user_id fills uid, account and new uid alike. A missing
                                    // user_id or token makes getString throw, which skips the
                                    // steps below, so isLogin is not set.
                                    PrileLorConfig.sUid = jsonObject.getString("user_id");
                                    PrileLorConfig.sAccount = jsonObject.getString("user_id");
                                    PrileLorConfig.sNewUid = jsonObject.getString("user_id");
                                    PrileLorConfig.sToken = jsonObject.getString("token");
                                    PrileLorConfig.sUserName = jsonObject.optString("username");
                                    mUid = PrileLorConfig.sUid;
                                    mAccount = PrileLorConfig.sAccount;
                                    // The floating window is shown only once the server has
                                    // accepted the login.
                                    Games.getBuoyClient(JyslSDK.getInstance().getActivity()).showFloatWindow();
                                    try{
                                       // The account event is registered when ReportMideo returns
                                       // true or throws. When it returns false, no event is sent.
                                       boolean sreport = AccountSetMideo.ReportMideo(x.app(), jsonObject.getString("user_id"), 1);
                                       if(sreport){
                                           DcStatisticsPlugin.getInstance().registerEvent("account", true);
                                       }
                                    }catch (Exception e){
                                       e.printStackTrace();
                                        DcStatisticsPlugin.getInstance().registerEvent("account", true);
                                    }
                                    PrileLorConfig.getInstance().setIsLogin(true);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                    }

                    @Override
                    public void onSuccess(final JSONArray jsonArray) {

                    }

                    @Override
                    public void onFail(final JSONObject jsonObject) {
                        DcLogUtil.e( "loginVerifyToken", "onFaile msg: " + (jsonObject != null ? jsonObject.has("msg") ? jsonObject.optString("msg") : "" : ""));
                        // A rejected login hides the floating window before choosing between the
                        // dialog and logout.
                        Games.getBuoyClient(JyslSDK.getInstance().getActivity()).hideFloatWindow();
                        // "h5" is the default when Game_Type is not configured; there the login
                        // dialog offers the sign-in again, else the game is told of a logout.
                        if (PlatformConfig.getInstance().getData("Game_Type", "h5").equals("h5")){
                            new loginDialog(mActivity).show();
                        }else {
                            logout();
                        }
                    }
                    @Override
                    public void onMessage(String info) {
                        DcToast.showMessage(JyslSDK.getInstance().getActivity(), info);
                    }

                    @Override
                    public void onComplete() {

                    }


                });
    }

    /**
     * Modal dialog that cannot be cancelled by the back key or an outside touch. Its only exit is
     * the image button, which closes it and opens the explicit sign-in intent. The layout and
     * button are looked up by resource name at runtime.
     */
    class loginDialog extends Dialog {
        private Context mContext;
        ImageButton img;
        public loginDialog(Context context) {
            super(context);
            mContext = context;
            setContentView(ResourcesUtil.getLayoutId(context, "huaweilogin_dialog"));

            // Centred, with a transparent window background, so only the layout's own drawing
            // shows.
            getWindow().getAttributes().gravity = Gravity.CENTER;
            getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            setCanceledOnTouchOutside(false);
            setCancelable(false);
            img  = findViewById(ResourcesUtil.getViewID(context, "sdk9130_q_login"));
            img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                    signInNewWay();
                }
            });
        }
    }

    /*
    * 注销登录
    * */
    public void logout() {
        // Sends the uid and account from the last successful login, or empty strings if no login
        // has succeeded.
        JSONObject js=new JSONObject();
        try {
            js.put("uid",mUid);
            js.put("account",mAccount);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The logout result is reported before sign-out completes.
        JyslSDK.getInstance().getResultCallback().onResult(7, js);
        AccountAuthService service = AccountAuthManager.getService(mActivity, getHuaweiIdParams());
        Task<Void> signOutTask = service.signOut();
        signOutTask.addOnCompleteListener(new OnCompleteListener<Void>() {
            @Override
            public void onComplete(Task<Void> task) {
                Log.i(TAG, "signOut complete");
                // For h5 games a new login starts once sign-out has finished.
                if (PlatformConfig.getInstance().getData("Game_Type", "h5").equals("h5")){
                    login();
                }
            }
        });
    }
    /*
    * 下单
    * */
    public void localpay(final DcPayParam dcPayParam) {
        if (PrileLorConfig.getInstance().isInit() == false){
            initChannelSDK();
        }else if (PrileLorConfig.sUid == null || TextUtils.isEmpty(PrileLorConfig.sToken) ) {
            login();
        }else {
            ProxyPayPlugin.payOrderId(mActivity, PrileLorConfig.sUid, dcPayParam, new PartnerController.SuccessCallback() {
                @Override
                public void onSuccess(JSONObject data) {
                    try {
                        String orderid = "";
                        if (data.has("orderId")) {
                            // If the response has no orderId, the order id becomes an empty
                            // string, and that empty string is used as the IAP developer payload.
                            orderid = data.getString("orderId");
                        }
                        // Replaces the delivery endpoint for Goserver, also for later Goserver
                        // calls, including orderQuery. A response with no callback_url keeps it.
                        callback_url = data.has("callback_url") ? data.getString("callback_url") : callback_url;
                        dcPayParam.setOrderID(orderid);
                        // An empty description is replaced by the product name before the pay
                        // parameters go further.
                        if(dcPayParam.getProductDesc().equals("")){
                            dcPayParam.setProductDesc(dcPayParam.getProductName());
                        }
                        mHw_ShopName = data.has("hw_name") ? data.getString("hw_name") : "";
                        // payType defaults to 1. Values 2 and 3 start no payment and report
                        // nothing. Any other value, for example 4, goes to SdkPay just like 1.
                        int paytype = data.has("payType") ? data.getInt("payType") : 1;
                        switch (paytype) {
                            case 1:
                                SdkPay(dcPayParam);
                                break;
                            case 2:
                                break;
                            case 3:
                                break;
                            default:
                                SdkPay(dcPayParam);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFaile(String msg) {
                    // Failure to create the order is reported as code 11, and no IAP call is made.
                    JyslSDK.getInstance().getResultCallback().onResult(11, StringUtil.toJSON("{msg:'支付失败'}"));
                }
            });
        }
    }

    /**
     * Only logs the parameters and hands them to isSupportPay.
     */
    public void SdkPay( final DcPayParam dcPayParam) {
        DcLogUtil.e("DcPayParam", dcPayParam.toString());
        isSupportPay(dcPayParam);
    }

    /**
     * onResume shows the floating window and onPause hides it, each only once initsdk has stored
     * an activity.
     */
    public void onResume() {
        if (mActivity != null) {
            showFloatWindowNewWay();
        }
    }

    public void onPause() {
        if (mActivity != null) {
            hideFloatWindowNewWay();
        }
    }
    /**
     * The floating window uses JyslSDK's current activity, not mActivity.
     */
    private void showFloatWindowNewWay(){
        if (!hasInit){
            initsdk();
        }
        DcLogUtil.d("HuaWei-9130  -> showFloatWindowNewWay");
        Games.getBuoyClient(JyslSDK.getInstance().getActivity()).showFloatWindow();
    }

    private void hideFloatWindowNewWay() {
        DcLogUtil.d("HuaWei-9130  -> hideFloatWindowNewWay");
        Games.getBuoyClient(JyslSDK.getInstance().getActivity()).hideFloatWindow();
    }
    /*
    *  orderQuire查询补单
    *  orderQuery -> Goserver -> 发协议
    *  orderQuery -> confirmBuy -> 确认消耗品号
    * */
    private void orderQuery() {
        // Lists consumables that are still owned, meaning bought but not yet consumed. Each one is
        // sent to Goserver and is consumed only when the server confirms delivery. Purchases the
        // server rejects stay owned and are offered again by the next query. It runs after every
        // player fetch and after every purchase result that carries data.
        OwnedPurchasesReq ownedPurchasesReq = new OwnedPurchasesReq();
        ownedPurchasesReq.setPriceType(IapClient.PriceType.IN_APP_CONSUMABLE);
        Task<OwnedPurchasesResult> task = Iap.getIapClient(mActivity).obtainOwnedPurchases(ownedPurchasesReq);
        task.addOnSuccessListener(new OnSuccessListener<OwnedPurchasesResult>() {

            @Override
            public void onSuccess(OwnedPurchasesResult result) {
                // Obtain the execution result.
                if (result == null || result.getInAppPurchaseDataList() == null) {

                } else {
                    // Each purchase gets its own request to the server and its own callback, so
                    // their replies and consumes can finish in any order.
                    for (int i = 0;i < result.getInAppPurchaseDataList().size();i++) {
                        String inAppPurchaseData = result.getInAppPurchaseDataList().get(i);
                        String inAppPurchaseDataSignature = result.getInAppSignature().get(i);
                        try{
                            // A purchase whose data does not parse is skipped silently, and the
                            // loop moves on to the next one.
                            InAppPurchaseData inAppPurchaseDataBean = new InAppPurchaseData(inAppPurchaseData);
                            // 获取用户购买商品的状态：不存在的商品ID、待支付、购买成功、退款中、已退款等权益状态
                            int purchaseState = inAppPurchaseDataBean.getPurchaseState();
                            String purchaseToken = inAppPurchaseDataBean.getPurchaseToken();
                            // 商品ID
                            String productId = inAppPurchaseDataBean.getProductId();
                            Goserver(purchaseToken,productId, new PartnerController.SuccessCallback() {
                                @Override
                                public void onSuccess(JSONObject data) {
                                    // The raw JSON for this purchase is passed on, and confirmBuy
                                    // parses the token out of it again.
                                    confirmBuy(inAppPurchaseData);
                                }
                                @Override
                                public void onFaile(String msg) {
                                }});
                        }catch (JSONException e){

                        }

                    }
                }
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                if (e instanceof ResolvableApiException) {
                    ResolvableApiException resolvable = (ResolvableApiException) e;
                    try {
                        resolvable.startResolutionForResult(mActivity, SIGN_IN_INTENT);
                    } catch (IntentSender.SendIntentException e1) {
                        e1.printStackTrace();
                    }
                }
                if(e instanceof IapApiException) {
                    IapApiException iapApiException = (IapApiException) e;
                    Status status = iapApiException.getStatus();
                    int returnCode = iapApiException.getStatusCode();
                }
            }
        });
    }



    /**
     * 返回键：弹出退出游戏确认框
     */
    public boolean onBackPressed() {

        DcLogUtil.e("huawei", "退出游戏---弹出提示框");
        if (mActivity != null) {

            AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
            builder.setTitle("提示");
            builder.setMessage("您确定退出游戏吗？");
            builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    mActivity.finish();
                    System.exit(0);
                }
            });
            builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            builder.setCancelable(false);
            builder.create().show();
        }
        return true;
    }

    public void onDestroy() {
        DcLogUtil.d("huawei", "onDestroy");
    }

    public void enterGame() {
        hindfoll();
    }

    public void applicationOnCreate(Context paramContext) {
        // Registers the application object from x.app() with HMS. paramContext is not used.
        HuaweiMobileServicesUtil.setApplication(x.app());
    }

    public void createRole() {
        DcRoleParam roleParam = PrileLorConfig.onCreateRoleInfo;
        hindfoll();

    }

    public void hindfoll(){

    }

    public void roleUpLevel() {
        DcRoleParam roleParam = PrileLorConfig.onLevelUpRoleInfo;
    }

    public void onNewIntent(Intent newIntent) {

    }

    /**
     * The two request codes are checked separately. SIGN_IN_INTENT goes to handleSignInResult, and
     * 1005 handles cashier and IAP login results. Any other request code is only logged.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        DcLogUtil.d("onActivityResult "+requestCode+" -- "+resultCode);
        if (SIGN_IN_INTENT == requestCode) {
            handleSignInResult(data);
        }

        if(requestCode == 1005){

            // A null intent returns here, so the orderQuery at the end of this branch does not
            // run.
            if(data == null) {
              Log.e("onActivityResult", "data is null");
              return;
            }
            PurchaseResultInfo purchaseResultInfo = Iap.getIapClient(mActivity).parsePurchaseResultInfoFromIntent(data);
            // Return code 60000 reports 13 and -1 reports 11. Code 0 sends the purchase to the
            // server and consumes it. Other codes report nothing, but the orderQuery below still
            // runs.
            switch(purchaseResultInfo.getReturnCode()) {
                case 60000:
                    // 支付取消
                    JyslSDK.getInstance().getResultCallback().onResult(13, StringUtil.toJSON("{msg:'支付取消'}"));
                    break;
                case -1:
                    JyslSDK.getInstance().getResultCallback().onResult(11, StringUtil.toJSON("{msg:'支付失败'}"));
                    // 支付失败
                    break;
                case 0:
                    // 支付成功
                    String inAppPurchaseData = purchaseResultInfo.getInAppPurchaseData();
                    String inAppDataSignature = purchaseResultInfo.getInAppDataSignature();
                    try{
                        // If the purchase data does not parse, nothing is sent or consumed and no
                        // result is reported for this purchase. The orderQuery below can still
                        // pick it up.
                        InAppPurchaseData inAppPurchaseDataBean = new InAppPurchaseData(inAppPurchaseData);


                        // Obtain Purchase Token and Product ID from inAppPurchaseData
                        confpurchaseToken = inAppPurchaseDataBean.getPurchaseToken();
                        confproductId = inAppPurchaseDataBean.getProductId();
                        // Send the Purchase Token and Product ID to the Partner Server.
                        Goserver(confpurchaseToken,confproductId, new PartnerController.SuccessCallback() {
                            @Override
                            public void onSuccess(JSONObject data) {
                                confirmBuy(inAppPurchaseData);
                            }
                            @Override
                            public void onFaile(String msg) {
                                // When the server rejects delivery the purchase is not consumed,
                                // so orderQuery can retry it later.
                                JyslSDK.getInstance().getResultCallback().onResult(11, StringUtil.toJSON("{msg:'支付失败'}"));
                            }});
                    }catch (JSONException e){

                    }
                    //发货
                    break;
                default:
                    break;
            }
            Log.e("onActivityResult", "   检查是否存在未发货商品");
            orderQuery();
        }


    }


    /**
     * A null intent, an empty HUAWEIID_SIGNIN_RESULT extra or a failed parse each lead back to the
     * login dialog. Only a successful parse goes on to getCurrentPlayer.
     */
    private void handleSignInResult(Intent data) {
        // Obtain the accessToken and other information in the AuthAccount object from the intent.
        if (data == null) {
            DcLogUtil.d( "signIn inetnt is null");
            new loginDialog(mActivity).show();
            return;
        }
        // This extra is checked before parsing, so an intent without it never reaches
        // parseAuthResultFromIntent.
        String jsonSignInResult = data.getStringExtra("HUAWEIID_SIGNIN_RESULT");
        if (TextUtils.isEmpty(jsonSignInResult)) {
            DcLogUtil.d("SignIn result is empty");
            new loginDialog(mActivity).show();
            return;
        }
        Task<AuthAccount> authAccountTask = AccountAuthManager.parseAuthResultFromIntent(data);
        if (authAccountTask.isSuccessful()) {
            // The sign-in is successful, and the user's ID information and authorization code are obtained.
            AuthAccount authAccount = authAccountTask.getResult();
            Log.i(TAG, "serverAuthCode:" + authAccount.getAuthorizationCode());
            getCurrentPlayer();

        } else {
            new loginDialog(mActivity).show();
            Log.e(TAG, "sign in failed:" + ((ApiException)authAccountTask.getException()).getStatusCode());

        }
    }

    /**
     * Registers a GameTrialProcess on the players client. When the real-name check fails, the
     * player sees a toast and the activity closes 3000 ms later. Unlike the init callback, the
     * process is not ended here.
     */
    public void preAddiction(){

        Log.e(TAG, "PreAddiction---");
        PlayersClient client = Games.getPlayersClient(mActivity);
        client.setGameTrialProcess(new GameTrialProcess() {
            @Override
            public void onTrialTimeout() {
                //试玩时长耗尽

            }

            @Override
            public void onCheckRealNameResult(boolean hasRealName) {
                if (!hasRealName) {
                    DcToast.showMessage(mActivity, "账户未实名、即将结束游戏");
                    // The Handler is bound to the looper of the thread running this callback, so
                    // the delayed finish runs on that thread.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mActivity.finish();
                        }
                    }, 3000);
                }
            }
        });
    }

    /**
     * Posts purchaseToken and productId to callback_url. The callback is called only from onFail:
     * result 0 calls callback.onSuccess, and any other value calls onFaile. For example,
     * {"result":0} leads to confirmBuy, while {"result":1} or a reply without an int result calls
     * onFaile with the reply's JSON text.
     */
    public void Goserver(String purchaseToken,String productId,PartnerController.SuccessCallback callback){

        DcHttp.url(callback_url)
                .param("purchaseToken",purchaseToken)
                .param("productId",productId)
                .post(new BaseJsonResponse() {
                    // A reply that reaches this handler calls neither callback, so the purchase is
                    // not consumed.
                    @Override
                    public void onSuccess(JSONObject jsonObject) {
                    }

                    @Override
                    public void onSuccess(JSONArray jsonArray) {

                    }

                    @Override
                    public void onFail(JSONObject jsonObject) {
                        // result 为 0 表示服务端已发货
                        try {
                        int result = jsonObject.getInt("result");
                        if(result == 0){
                            callback.onSuccess(jsonObject);
                        }
                        else{
                            callback.onFaile(jsonObject.toString());
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        callback.onFaile(jsonObject.toString());
                    }
                    }

                    @Override
                    public void onMessage(String info) {
                        DcToast.showMessage(JyslSDK.getInstance().getActivity(), info);
                    }

                    @Override
                    public void onComplete() {


                    }


                });
    }

    public void onStart(){
        if(mActivity != null){}

    }

    public void onStop(){
        if(mActivity != null){}
    }

    public void onRestart(){

    }


}
