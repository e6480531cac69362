/*
 * Bridges a game framework's login, payment, role reporting and lifecycle calls to the game center
 * SDK. Login runs as a chain of callbacks: login gets an account, doGetVerifiedInfo checks the
 * reported age, doGetTokenAndSsoid stores the account data in mBean and sends it to
 * loginVerifyToken, and the server's reply fills the shared PrileLorConfig user fields. Payment
 * depends on that state: localpay falls back to init or login when it is missing; otherwise it
 * fetches an order id and hands off to SdkPay. Results go back to the framework through JyslSDK's
 * result callback as numeric codes with a JSON body.
 */
package com.prilelor.oppo;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;

import com.dcproxy.framework.DcInit;
import com.dcproxy.framework.PrileLorConfig;
import com.dcproxy.framework.bean.DcPayParam;
import com.dcproxy.framework.bean.DcRoleParam;
import com.dcproxy.framework.funHttp.httputil.BaseJsonResponse;
import com.dcproxy.framework.funHttp.httputil.DcHttp;
import com.dcproxy.framework.funHttp.httputil.HttpContract;
import com.dcproxy.framework.httpcontroller.PartnerController;
import com.dcproxy.framework.httpcontroller.PayController;
import com.dcproxy.framework.plugin.DcPublicPlugin;
import com.dcproxy.framework.plugin.DcStatisticsPlugin;
import com.dcproxy.framework.util.DcLogUtil;
import com.dcproxy.framework.util.DcToast;
import com.dcproxy.framework.util.PlatformConfig;
import com.dcproxy.framework.util.StringUtil;
import com.dcproxy.framework.util.x;
import com.dcproxy.openapi.JyslSDK;
import com.prilelor.gameapi.util.AccountSetMideo;
import com.prilelor.oppo.plugin.OPPOBean;
import com.prilelor.oppo.plugin.ProxyPayPlugin;
import com.prilelor.oppo.plugin.UploadEvent;
import com.nearme.game.sdk.GameCenterSDK;
import com.nearme.game.sdk.callback.ApiCallback;
import com.nearme.game.sdk.callback.GameExitCallback;
import com.nearme.game.sdk.common.model.biz.PayInfo;
import com.nearme.game.sdk.common.model.biz.ReportUserGameInfoParam;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.SortedMap;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ProxyPluginSDK {
    private String TAG = ProxyPluginSDK.class.getSimpleName();
    /**
     * Copies of the server's user_id, filled only after login verification succeeds; logout
     * reports them, so before a login it sends empty strings.
     */
    private String mUid = "";
    private String mAccount = "";
    /**
     * Holds the last order-ready parameters, with order id and description filled in by localpay.
     */
    private DcPayParam mParam;
    private static ProxyPluginSDK instance;

    private ProxyPluginSDK() {

    }

    /**
     * Lazily creates the single shared instance on first call; every later call returns the same
     * object.
     */
    public static ProxyPluginSDK getInstance() {
        if (instance == null) {
            instance = new ProxyPluginSDK();
        }
        return instance;
    }

    public void oppoSDK() {
    }

    private int inittime = 0;
    private Activity mActivity;

    /**
     * Assigned only in doGetTokenAndSsoid; the login-success and pay-success event maps read it,
     * so those paths expect a token fetch to have happened first.
     */
    private OPPOBean mBean = null;

    /**
     * Minimum gap in milliseconds between two order-state checks triggered by onResume.
     */
    private long mTimeOut = 5000L;
    private long mLastCheckOrderTime = 0L;

    /**
     * Caches the current activity, which SdkPay, onBackPressed and the age dialog all need, then
     * starts the framework's init.
     */
    public void initsdk() {
        mActivity = JyslSDK.getInstance().getActivity();
        DcInit.getInstance().beginInit();
    }

    /**
     * Marks the framework as initialised before reporting, so the next login or localpay call goes
     * past its init check instead of landing here again.
     */
    public void initChannelSDK() {
        PrileLorConfig.getInstance().setIsInit(true);
        JSONObject initInfo = new JSONObject();
        try {
            initInfo.put("game_id", PrileLorConfig.JYSL_GAMEID);
            initInfo.put("partner_id", PrileLorConfig.JYSL_PARTNERID);
            initInfo.put("channel_id", PrileLorConfig.JYSL_CHANNEL_ID);
            initInfo.put("game_pkg", PlatformConfig.getInstance().getData("JYSL_GAME_PKG", ""));
            // Result code 1 carries the configured game, partner and channel ids plus the package
            // name, which defaults to an empty string.
            JyslSDK.getInstance().getResultCallback().onResult(1, initInfo);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    public void login() {

        DcLogUtil.e("oppo result开始登陆");

        // If init has not happened, this call only initialises; the caller must call login again
        // to reach the login screen.
        if (!PrileLorConfig.getInstance().isInit()) {
            initChannelSDK();
        } else {
            GameCenterSDK.getInstance().doLogin(JyslSDK.getInstance().getActivity(), new ApiCallback() {

                @Override
                public void onSuccess(String resultMsg) {

                    DcLogUtil.d("oppo resultMsg = " + resultMsg);

                    // A successful login is not enough: the age check must pass before the token
                    // is fetched.
                    doGetVerifiedInfo();
                }

                @Override
                public void onFailure(String resultMsg, int resultCode) {

                    DcLogUtil.d("oppo resultCode = " + resultCode + " resultMsg = " + resultMsg);

                    DcToast.showMessageLong(JyslSDK.getInstance().getActivity(), "" + resultMsg);

                    // 登录失败 处理逻辑
                    login();
                }
            });
        }
    }


    /**
     * 实名认证。
     */
    private void doGetVerifiedInfo() {
        // The success message is read as the player's age. Below 18 the player is stopped at a
        // dialog. A blank or non-numeric message still continues to the token step.
        GameCenterSDK.getInstance().doGetVerifiedInfo(new ApiCallback() {
            @Override
            public void onSuccess(String resultMsg) {
                DcLogUtil.d("oppo", "实名认证成功：" + resultMsg);

                if (!TextUtils.isEmpty(resultMsg)) {
                    try {
                        // Example: "17" parses to 17 and shows the under-18 dialog; "18" goes on
                        // to doGetTokenAndSsoid.
                        if (Integer.parseInt(resultMsg) < 18) {
                            showLimitGameDialog("根据国家新闻出版署《关于防止未成年人沉迷网络游戏的通知》，未满18周岁禁止使用游戏服务！", 19);
                        } else {
                            doGetTokenAndSsoid();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        DcLogUtil.e("oppo", "抱歉！尚未获取到您的实名认证信息，请稍后重试！");
                        doGetTokenAndSsoid();
                    }

                } else {
                    DcLogUtil.e("oppo", "抱歉！尚未获取到您的实名认证信息，请稍后重试！");
                    doGetTokenAndSsoid();
                }
            }

            @Override
            public void onFailure(String resultMsg, int resultCode) {
                DcLogUtil.e("oppo", "实名认证失败：resultCode: " + resultCode + ", resultMsg: " + resultMsg);
                // When verification fails outright, the player gets a dialog instead of the token
                // step; its confirm button runs this check again.
                showLimitGameDialog("根据国家新闻出版署《关于防止未成年人沉迷网络游戏的通知》，您尚未完成实名认证！", 19);
            }
        });
    }

    public void doGetTokenAndSsoid() {
        // Requires a JSON reply with token, ssoid, channel and adId; any one missing throws
        // JSONException and the method stops without contacting the server.
        GameCenterSDK.getInstance().doGetTokenAndSsoid(new ApiCallback() {

            @Override
            public void onSuccess(String resultMsg) {
                try {
                    DcLogUtil.d("oppo resultMsg" + resultMsg);
                    JSONObject json = new JSONObject(resultMsg);

                    // token
                    String temptoken = json.getString("token");

                    // ssoid
                    String ssoid = json.getString("ssoid");
                    //渠道
                    String channel = json.getString("channel");
                    //广告id
                    String adId = json.getString("adId");

                    //手机号码
                    String mobile = json.optString("mobile", "");
                    //用户名
                    String userName = json.optString("userName", "");
                    //邮件
                    String email = json.optString("email", "");


                    String token = "";
                    // token Urlencode
                    try {
                        // The token is URL-encoded once here, and that encoded form is what both
                        // mBean and the server request receive. UTF-8 is always supported in Java,
                        // so the fallback of an empty token is not expected to occur.
                        token = URLEncoder.encode(temptoken, "UTF-8");
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }

                    mBean = new OPPOBean();

                    mBean.setAdid(adId);
                    mBean.setChannel(channel);
                    mBean.setToken(token);
                    mBean.setSsoid(ssoid);
                    mBean.setMobile(mobile);
                    mBean.setUserName(userName);
                    mBean.setEmail(email);

                    //login
                    SortedMap<String, String> sortedMap = new TreeMap<>();
                    try {
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("session_id", ssoid);
                        jsonObject.put("token", token);
                        // partner_info is a JSON string nesting the ssoid, under the session_id
                        // key, and the encoded token.
                        sortedMap.put("partner_info", jsonObject.toString());
                        sortedMap.put("login_type", "oppo");

                        loginVerifyToken(sortedMap);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }


                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(String content, int resultCode) {
                // Any failure to fetch the token restarts the whole flow from the account login.
                login();
            }
        });
    }

    /**
     * 连接服务器，校验登陆。
     *
     * @param params
     */
    public void loginVerifyToken(SortedMap<String, String> params) {
        // The method name travels as a query parameter on the base host; the sorted map becomes
        // the POST body.
        String autologin = HttpContract.SDK_BASE_HOST + "/?method=user.userHardcore.login";

        DcHttp.url(autologin)
                .param(params)
                .post(new BaseJsonResponse() {

                    @Override
                    public void onFail(JSONObject jsonObject) {

                        DcLogUtil.e("loginVerifyToken", "onFaile msg: " + (jsonObject != null ? jsonObject.has("msg") ? jsonObject.optString("msg") : "" : ""));
                        // Game_Type defaults to "h5" when unset. For h5 games a non-cancelable
                        // dialog forces a fresh login; other game types are logged out instead.
                        if (PlatformConfig.getInstance().getData("Game_Type", "h5").equals("h5")) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(JyslSDK.getInstance().getActivity());
                            builder.setTitle("温馨提示");
                            builder.setMessage("登录验证失败，请重新登录");
                            builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    login();
                                }
                            });
                            builder.setCancelable(false);
                            builder.create().show();
                        } else {
                            logout();
                        }
                    }

                    @Override
                    public void onSuccess(JSONArray jsonArray) {
                    }

                    @Override
                    public void onSuccess(final JSONObject data) {
                        DcLogUtil.d("loginVerifyToken", "onSuccess data: " + data);

                        // The result is handled on the UI thread, where the shared config fields
                        // are written.
                        JyslSDK.getInstance().getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    // The framework receives the raw reply before any field is
                                    // read, so it runs even if user_id or token is missing. A
                                    // missing field throws and skips everything after it,
                                    // including setIsLogin.
                                    DcPublicPlugin.getInstance().loginSuccessData(data);
                                    // The same user_id fills the uid, account and new-uid fields.
                                    PrileLorConfig.sUid = data.getString("user_id");
                                    PrileLorConfig.sAccount = data.getString("user_id");
                                    PrileLorConfig.sNewUid = data.getString("user_id");
                                    PrileLorConfig.sToken = data.getString("token");
                                    PrileLorConfig.sUserName = data.optString("username");

                                    mUid = PrileLorConfig.sUid;
                                    mAccount = PrileLorConfig.sAccount;

                                    PrileLorConfig.getInstance().setIsLogin(true);

                                    //oppo登录成功上传数据
                                    SortedMap<String, String> eventMap = new TreeMap<>();
                                    // The login event sends the ad id, channel, user name, mobile
                                    // and ssoid from the token step as ext1 to ext4 and idfv.
                                    eventMap.put("ext1", mBean.getAdid());
                                    eventMap.put("ext2", mBean.getChannel());
                                    eventMap.put("ext3", mBean.getUserName());
                                    eventMap.put("ext4", mBean.getMobile());
                                    eventMap.put("idfv", mBean.getSsoid());
                                    UploadEvent.sendEventParam(UploadEvent.OPPO_LOGIN_EVENT, "event", eventMap);

                                    try {
                                        // The account statistic is recorded when ReportMideo
                                        // returns true, and also when it throws. A false return
                                        // skips it.
                                        boolean b = AccountSetMideo.ReportMideo(x.app(), data.getString("user_id"), 1);
                                        if (b) {
                                            DcStatisticsPlugin.getInstance().registerEvent("account", true);
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        DcStatisticsPlugin.getInstance().registerEvent("account", true);
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        });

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

    //账号退出
    public void logout() {

        // Sends result code 7 with the cached uid and account, which are empty strings if no login
        // has completed.
        JSONObject js = new JSONObject();
        try {
            js.put("uid", mUid);
            js.put("account", mAccount);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        JyslSDK.getInstance().getResultCallback().onResult(7, js);
        // h5 games go straight back to the login flow after logout; other game types only get the
        // callback.
        if (PlatformConfig.getInstance().getData("Game_Type", "h5").equals("h5")) {
            login();
        }

    }

    //下单支付
    public void localpay(final DcPayParam param) {

        // Each early exit returns without a pay result: missing init only initialises, and a
        // missing uid or empty token only starts a login, so the game has to request payment
        // again.
        if (!PrileLorConfig.getInstance().isInit()) {
            initChannelSDK();
        } else {

            if (PrileLorConfig.sUid == null
                    || TextUtils.isEmpty(PrileLorConfig.sToken)) {
                login();
                return;
            }

            // With no cached activity nothing happens and no result code is sent.
            if (mActivity != null) {
                DcLogUtil.d("start getOrderId");
                ProxyPayPlugin.payOrderId(mActivity, PrileLorConfig.sUid, param, new PartnerController.SuccessCallback() {
                    @Override
                    public void onSuccess(JSONObject data) {
                        try {
                            // A reply without orderId leaves the order id as an empty string, and
                            // the order still proceeds.
                            String orderid = data.has("orderId") ? data.getString("orderId") : "";
                            param.setOrderID(orderid);
                            // An empty description is replaced by the product name, because the
                            // pay request passes both fields on.
                            if (param.getProductDesc().equals("")) {
                                param.setProductDesc(param.getProductName());
                            }
                            mParam = param;
                            // payType defaults to 1. Types 1 and any unlisted value open the SDK
                            // payment; types 2 and 3 only store mParam and start nothing.
                            int payType = data.has("payType") ? data.getInt("payType") : 1;
                            switch (payType) {
                                case 1:
                                    SdkPay(param);
                                    break;

                                case 2:
                                case 3:
                                    break;
                                default:
                                    SdkPay(param);
                                    break;
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFaile(String msg) {
                        // Code 11 reports the failed order request with a JSON message body.
                        JyslSDK.getInstance().getResultCallback().onResult(11, StringUtil.toJSON("{msg:'支付失败'}"));
                    }
                });
            }
        }

    }

    public void SdkPay(final DcPayParam param) {

        DcLogUtil.e("DcPayParam", param.toString());

        if (mActivity != null) {
            DcLogUtil.d("start pay");

            /**
             * 价格单位为元，转换为分
             */
            int amount = Math.round(param.getPrice() * 100.0F);

            // The order id and the extension go to the SDK, along with the amount in fen.
            PayInfo payInfo = new PayInfo(param.getOrderID(), param.getExtension(),
                    amount);

            payInfo.setProductDesc(param.getProductDesc());
            payInfo.setProductName(param.getProductName());

            // The notify address is built from the configured partner id and game package, each
            // defaulting to an empty segment.
            String notifyUri = "http://sdk.gamesdk.example/partner/pay/"
                    + PlatformConfig.getInstance().getData("JYSL_PARTNERID", "") + "/"
                    + PlatformConfig.getInstance().getData("JYSL_GAME_PKG", "");

            payInfo.setCallbackUrl(notifyUri);

            GameCenterSDK.getInstance().doPay(mActivity, payInfo, new ApiCallback() {

                @Override
                public void onSuccess(String resultMsg) {
                    DcLogUtil.d("oppo", "pay 支付成功 resultMsg = " + resultMsg);
                    SortedMap<String, String> eventMap = new TreeMap<>();
                    eventMap.put("ext1", mBean.getAdid());
                    eventMap.put("ext2", mBean.getChannel());
                    eventMap.put("ext3", mBean.getUserName());
                    eventMap.put("ext4", mBean.getMobile());
                    eventMap.put("idfv", mBean.getSsoid());
                    // The event map puts the price in yuan under game_ver, next to the account
                    // fields from mBean.
                    eventMap.put("game_ver", "" + param.getPrice());
                    UploadEvent.sendEventParam(UploadEvent.OPPO_PAY_EVENT, "event", eventMap);
                    JyslSDK.getInstance().getResultCallback().onResult(9, StringUtil.toJSON("{msg:'支付成功'}"));

                }

                @Override
                public void onFailure(String resultMsg, int resultCode) {
                    DcLogUtil.d("oppo", "onFailure resultCode = " + resultCode);

                    // Result code 1004 is treated as a user cancel and reported as code 13; any
                    // other failure is reported as code 11.
                    if (1004 != resultCode) {
                        DcLogUtil.d("oppo", "pay 支付失败 resultMsg = " + resultMsg);
                        JyslSDK.getInstance().getResultCallback().onResult(11, StringUtil.toJSON("{msg:'支付失败'}"));
                    } else {
                        DcLogUtil.d("oppo", "pay 支付取消 resultMsg = " + resultMsg);
                        JyslSDK.getInstance().getResultCallback().onResult(13, StringUtil.toJSON("{msg:'支付取消'}"));
                    }
                }
            });
        }

    }

    public void onResume() {
        DcLogUtil.d(TAG, "onResume");
        if (JyslSDK.getInstance().getActivity() != null) {
            DcStatisticsPlugin.getInstance().eventOnResume(JyslSDK.getInstance().getActivity());
            // Example: with a 5000 ms window, a resume 3 s after the last check only logs, while
            // one 6 s after stores the new time and checks order state. The first resume always
            // checks, because the last time starts at 0.
            if (System.currentTimeMillis() - mLastCheckOrderTime < mTimeOut) {
                DcLogUtil.d((mTimeOut / 1000L) + "秒钟之内调用过该onResume接口，无法继续调用");
            } else {
                mLastCheckOrderTime = System.currentTimeMillis();
                PayController.checkState();
            }
        }
    }

    public void onPause() {
        DcLogUtil.d(TAG, "onPause");
        if (JyslSDK.getInstance().getActivity() != null) {
            DcStatisticsPlugin.getInstance().eventOnPause(JyslSDK.getInstance().getActivity());
        }
    }

    public void onDestroy() {

        DcLogUtil.e("onDestroy()");
        // System.exit does not return normally, so the process ends here.
        System.exit(0);
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    private void upData(DcRoleParam param) {
        // Sends role id, name, level and server id and name, with the literal "chapter" and a null
        // final argument. Both callbacks ignore the result.
        GameCenterSDK.getInstance().doReportUserGameInfoData(new ReportUserGameInfoParam(
                        param.getRoleId(), param.getRoleName(), param.getRoleLevel(),
                        param.getServerId(), param.getServerName(), "chapter",
                        null),
                new ApiCallback() {
                    @Override
                    public void onSuccess(String resultMsg) {
                    }

                    @Override
                    public void onFailure(String resultMsg, int resultCode) {
                    }
                });
    }

    public void enterGame() {
        // Reports only when the framework has stored role info for entering the game; otherwise
        // nothing is sent.
        DcRoleParam param = PrileLorConfig.onEnterRoleInfo;
        if (param != null) {
            upData(param);
        }
    }

    public void onStart() {

    }

    public void onNewIntent(Intent newIntent) {

    }

    public void onStop() {
    }

    public void onRestart() {
    }

    /**
     * Always returns true, so the back press counts as handled even when no activity is cached.
     * The SDK's exit prompt decides whether the activity finishes.
     */
    public boolean onBackPressed() {

        if (mActivity != null) {
            GameCenterSDK.getInstance().onExit(mActivity, new GameExitCallback() {
                @Override
                public void exitGame() {
                    if (mActivity != null) {
                        mActivity.finish();
                    }
                }
            });
        }
        return true;
    }

    public void applicationOnCreate(Context paramContext) {
        // The brand comparison is exact and case-sensitive, so the SDK is initialised only on
        // devices whose Build.BRAND matches that string exactly.
        if (Build.BRAND.equals("OPPO")) {
            //获取op_appSecret
            String appSecret = PlatformConfig.getInstance().getData("op_appSecret", "");
            GameCenterSDK.init(appSecret, x.app());
        }
    }

    //创建角色
    public void createRole() {
        DcRoleParam param = PrileLorConfig.onCreateRoleInfo;
        if (param != null) {
            upData(param);
        }
    }

    //玩家升级
    public void roleUpLevel() {
        // Like enterGame and createRole, this reads the role snapshot the framework stored for
        // this event and skips reporting when it is null.
        DcRoleParam param = PrileLorConfig.onLevelUpRoleInfo;
        if (param != null) {
            upData(param);
        }
    }

    private void showLimitGameDialog(String tipMsg, int gravity) {
        DcLogUtil.d("未实名认证或未满18周岁禁止使用游戏服务---showLimitGameDialog");
        // Without a cached activity no dialog appears, and the login chain stops silently.
        if (mActivity != null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
            builder.setTitle("温馨提示");
            builder.setMessage(tipMsg);
            builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    DcLogUtil.e("showLimitGameDialog---点击了确定");
                    // Confirm repeats the age check, so the player only continues once the check
                    // passes.
                    doGetVerifiedInfo();
                }
            });
            builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    DcLogUtil.e("showLimitGameDialog---点击了取消");
                    // Cancel only closes the dialog and leaves login unfinished;
                    // setCancelable(false) means back or outside taps cannot close it.
                    dialog.dismiss();
                }
            });
            builder.setCancelable(false);
            builder.create().show();
        }
    }
}
