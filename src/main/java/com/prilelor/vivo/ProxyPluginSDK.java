/*
 * Connects a game's proxy framework (JyslSDK, DcInit, PrileLorConfig) to the vivo union SDK for
 * start-up, login, payment, recovery of unconfirmed orders, role reporting and lifecycle events.
 * The flow runs in order. applicationOnCreate starts the vivo SDK and the missed-order handler.
 * initChannelSDK marks the framework as initialized and registers the vivo account callback. A
 * vivo login passes the openId and token to loginVerifyToken, which stores the server user in
 * PrileLorConfig. localpay then gets an order id from the server and hands a VivoPayInfo, built
 * with the saved openId, to payV2. Unconfirmed vivo orders go through checkOrder, sendProp and
 * Goserver before being reported complete. All state lives in the one singleton, so values set
 * during login are read later by payment.
 */
package com.prilelor.vivo;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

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
import com.prilelor.vivo.plugin.ProxyPayPlugin;
import com.prilelor.vivo.plugin.UploadEvent;
import com.prilelor.vivo.util.Config;
import com.prilelor.vivo.util.OrderBean;
import com.prilelor.vivo.util.RoleInfoBean;
import com.prilelor.vivo.util.VivoSign;
import com.prilelor.vivo.util.VivoUnionHelper;
import com.vivo.unionsdk.open.ChannelInfoCallback;
import com.vivo.unionsdk.open.MissOrderEventHandler;
import com.vivo.unionsdk.open.OrderResultInfo;
import com.vivo.unionsdk.open.VivoAccountCallback;
import com.vivo.unionsdk.open.VivoExitCallback;
import com.vivo.unionsdk.open.VivoPayCallback;
import com.vivo.unionsdk.open.VivoPayInfo;
import com.vivo.unionsdk.open.VivoRoleInfo;
import com.vivo.unionsdk.open.VivoUnionSDK;

import java.util.List;
import java.util.SortedMap;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One shared instance holds the vivo openId, the last payment parameters and the server user, so
 * later steps depend on fields that earlier callbacks filled.
 */
public class ProxyPluginSDK {
    /**
     * Set by InitSDK, initChannelSDK and onCreate. localpay and onBackPressed do nothing while it
     * is still null.
     */
    private Activity mActivity;
    private String TAG="vivo-sdk";
    private static ProxyPluginSDK instance;
    /**
     * Last parameters sent to payV2. The pay callback reads the price from it for the pay event,
     * so localpay assigns it before calling SdkPay.
     */
    private DcPayParam mParam;

    /**
     * Server user id copied in after a successful verification. logout sends it together with
     * mAccount, so both are empty strings when no login has succeeded yet.
     */
    private String mUid = "";
    private String mAccount = "";

    //付费相关
    private String mAppId="";
    /**
     * vivo app id, cp id and app key are read in applicationOnCreate from the vv_ platform keys
     * and copied into Config. They stay empty on devices where that branch does not run.
     */
    private String mCpId="";
    private String mAppKey="";

    //登录相关
    private String mOpenId="";
    /**
     * Holds the accessKey from the latest order response, or an empty string when the response has
     * none. The vivo openId in the field above is set by the account callback and used for
     * payments and missed-order queries.
     */
    private String mVivoSignature="";
    // sdk部分
    private ProxyPluginSDK() {}

    /**
     * Creates the instance lazily on the first call and returns that same object afterwards.
     */
    public static ProxyPluginSDK getInstance() {
        if (instance == null) {
            instance = new ProxyPluginSDK();
        }
        return instance;
    }
     public void vivoSDK(){

     }

    /**
     * Captures the current activity before starting the framework initialization.
     */
    public void InitSDK() {
        mActivity=JyslSDK.getInstance().getActivity();
        DcInit.getInstance().beginInit();
    }
    /**
     * Marks the SDK as initialized, sends result 1 with the game, partner, channel and package
     * identifiers, and then registers the vivo account callback. login and localpay call only this
     * when the framework is not yet initialized, so such a first call does not go on to log in or
     * pay.
     */
    public void initChannelSDK() {
        DcLogUtil.d(TAG,"初始化成功");
        mActivity=JyslSDK.getInstance().getActivity();
        PrileLorConfig.getInstance().setIsInit(true);
        JSONObject initInfo = new JSONObject();
        try {
            initInfo.put("game_id", PrileLorConfig.JYSL_GAMEID);
            initInfo.put("partner_id", PrileLorConfig.JYSL_PARTNERID);
            initInfo.put("channel_id", PrileLorConfig.JYSL_CHANNEL_ID);
            initInfo.put("game_pkg", PlatformConfig.getInstance().getData("JYSL_GAME_PKG", ""));
            // If building the JSON throws, this result is not sent, but the account callback below
            // is still registered.
            JyslSDK.getInstance().getResultCallback().onResult(1, initInfo);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The account callback is registered only here, so vivo login results reach
        // mAccountCallback only after this method has run.
        VivoUnionSDK.registerAccountCallback(JyslSDK.getInstance().getActivity(), mAccountCallback);
    }

    /**
     * When the framework is not initialized this call only initializes it, and the vivo login
     * screen opens only on a later call.
     */
    public void login() {
        DcLogUtil.e(TAG,"login start");
        if (!PrileLorConfig.getInstance().isInit()) {
            initChannelSDK();
        } else {
            VivoUnionSDK.login(JyslSDK.getInstance().getActivity());
        }
    }


    /**
     * Posts the sorted login parameters to the user.userHardcore.login endpoint. Success stores
     * the returned user and starts the follow-up steps; failure either retries the login or logs
     * out, depending on Game_Type.
     */
    public void loginVerifyToken(SortedMap<String, String> params) {
        String  autologin=HttpContract.SDK_BASE_HOST + "/?method=user.userHardcore.login";
        DcHttp.url(autologin).param(params).post(new BaseJsonResponse() {
            @Override
            public void onSuccess(JSONObject data) {
                // Stores the user and calls vivo on the UI thread, because the HTTP response may
                // arrive on another thread.
                JyslSDK.getInstance().getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            DcPublicPlugin.getInstance().loginSuccessData(data);
                            // user_id fills the uid, account and new uid fields alike. getString
                            // throws if user_id or token is missing, which skips every later step,
                            // including setIsLogin.
                            PrileLorConfig.sUid=data.getString("user_id");
                            PrileLorConfig.sAccount=data.getString("user_id");
                            PrileLorConfig.sNewUid=data.getString("user_id");
                            PrileLorConfig.sToken=data.getString("token");
                            PrileLorConfig.sUserName=data.optString("username");
                            mUid = PrileLorConfig.sUid;
                            mAccount = PrileLorConfig.sAccount;
                            //调用vivo方法
                            JyslSDK.getInstance().getActivity().runOnUiThread(new Runnable()
                            {@Override
                            public void run() { VivoUnionSDK.queryMissOrderResult(mOpenId);}});
                            // The account event is registered when ReportMideo returns true or
                            // throws. When it returns false, no event is sent.
                            try {
                                boolean b = AccountSetMideo.ReportMideo(x.app(), data.getString("user_id"), 1);
                                if (b){
                                    DcStatisticsPlugin.getInstance().registerEvent("account",true);
                                }
                            }catch (Exception e){
                                e.printStackTrace();
                                DcStatisticsPlugin.getInstance().registerEvent("account",true);
                            }
                            // localpay does not read this flag; it checks sUid and sToken instead.
                            PrileLorConfig.getInstance().setIsLogin(true);
                 /*         数据统计 */
                            VivoUnionSDK.getChannelInfo(new ChannelInfoCallback() {
                                @Override
                                public void onReadResult(String channel) {
                                    SortedMap<String, String> eventMap =new TreeMap<>();
                                    eventMap.put("ext2", channel==null?"0":channel);
                                    UploadEvent.sendEventParam(UploadEvent.VIVO_LOGIN_EVENT,"event",eventMap);
                                }
                            });
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                });

            }

            @Override
            public void onSuccess(JSONArray jsonArray) {

            }
            @Override
            public void onFail(JSONObject jsonObject) {
                // Logs the server's msg, or an empty string when the response is null or has no
                // msg.
                DcLogUtil.e("loginVerifyToken","onFaile msg: "+(jsonObject!=null?jsonObject.has("msg")?jsonObject.optString("msg"):"":""));

                // Game_Type defaults to "h5"; in that mode a failed verification reopens the vivo
                // login once the player confirms, instead of leaving the user signed out.
                if (PlatformConfig.getInstance().getData("Game_Type","h5").equals("h5")){
                    // The dialog cannot be cancelled, so only its confirm button closes it, and
                    // that button calls login again.
                    AlertDialog.Builder builder = new AlertDialog.Builder(JyslSDK.getInstance().getActivity());
                    builder.setTitle("温馨提示");
                    builder.setMessage("登录验证失败，请重新登录");
                    builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            ProxyPluginSDK.this.login();
                        }
                    });
                    builder.setCancelable(false);
                    builder.create().show();
                }else {
                    // In other game types a failed verification goes through logout, which sends
                    // result 7 with whatever uid and account are held.
                    logout();
                }
            }

            @Override
            public void onMessage(String info) {
                DcToast.showMessage(JyslSDK.getInstance().getActivity(),info);
            }
            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Sends result 7 with mUid and mAccount. In h5 mode it then calls login, which opens the vivo
     * login only if the framework is already initialized.
     */
    public void logout() {
        DcLogUtil.d(TAG,"logout start");
        JSONObject js = new JSONObject();
        try {
            js.put("uid", mUid);
            js.put("account", mAccount);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        JyslSDK.getInstance().getResultCallback().onResult(7, js);
        if (PlatformConfig.getInstance().getData("Game_Type","h5").equals("h5")){
            login();
        }

    }

    //Fields about pay.
    private MissOrderEventHandler mMissOrderEventHandler = new MissOrderEventHandler() {
        // Registered in applicationOnCreate. vivo calls it with orders that still need
        // confirmation, for example after queryMissOrderResult.
        @Override
        public void process(List orderResultInfos) {

            Log.i(TAG, "registerOrderResultEventHandler: orderResultInfos = " + orderResultInfos);

            // The raw List is passed where checkOrder expects OrderResultInfo items.
            checkOrder(orderResultInfos);
        }
    };
    /**
     * Runs only when the framework is initialized and a uid and a non-empty token exist. Otherwise
     * it only initializes or starts a login, and the game must request payment again.
     */
    public void localpay(final DcPayParam param) {
        DcLogUtil.d(TAG,"pay start=>get order");
        if (!PrileLorConfig.getInstance().isInit()) {
            initChannelSDK();
        }else if (PrileLorConfig.sUid == null || TextUtils.isEmpty(PrileLorConfig.sToken)) {
            login();
        }else {
            if (mActivity != null) {
                DcLogUtil.d("start getOrderId");
                // Asks the server to create the order. Its response supplies the order id,
                // accessKey, payType and callback_url.
                ProxyPayPlugin.payOrderId(mActivity, PrileLorConfig.sUid, param, new PartnerController.SuccessCallback() {
                    @Override
                    public void onSuccess(JSONObject data) {
                        try {
                            String orderid="";
                            // A missing orderId leaves an empty string as the cp order number sent
                            // to vivo.
                            if (data.has("orderId")){
                                orderid=data.getString("orderId");
                            }
                            param.setOrderID(orderid);
                            // An empty description is replaced by the product name before the
                            // order bean is built.
                            if (param.getProductDesc().equals("")) {
                                    param.setProductDesc(param.getProductName());
                            }
                            String callback_url="";
                            mVivoSignature = data.has("accessKey")?data.getString("accessKey"):"";
                            mParam = param;
                            // A missing payType counts as 1. The switch starts the vivo payment
                            // for 1 and for any value other than 2 and 3. For 2 and 3 nothing
                            // further happens, and no result is sent.
                            int payType=data.has("payType")?data.getInt("payType"):1;

                            DcLogUtil.d("vivo payType = " + payType);

                            if (data != null) {
                                // A missing callback_url becomes an empty notify URL on the
                                // payment.
                                callback_url = data.has("callback_url")?data.getString("callback_url"):"";
                                DcLogUtil.d("vivo get orderId => get callback_url success!!!");
                            } else {
                                DcLogUtil.e("vivo get orderId => pay_data is null!!!");
                            }
                            param.setPayNotifyUrl(callback_url);
                            switch (payType) {
                                case 1://支持正常支付
                                    SdkPay(param);
                                    break;
                                case 2:
                                    break;
                                case 3:
                                    break;
                                default:
                                    //支持正常支付
                                    SdkPay(param);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFaile(String msg) {
                        // A failure to create the order is sent as result 11 with a payment-failed
                        // message.
                        JyslSDK.getInstance().getResultCallback().onResult(11, StringUtil.toJSON("{msg:'支付失败'}"));
                    }
                });
            }

        }
    }

    /**
     * The pay info is built from mOpenId, which is empty unless a vivo login has happened in this
     * process.
     */
    public void SdkPay(DcPayParam param) {
        DcLogUtil.d(TAG,"sdk pay=>DcPayParam: " + param.toString());
        VivoPayInfo vivoPayInfo = VivoSign.createPayInfo(mOpenId,getOrderBean(param));
        VivoUnionSDK.payV2(JyslSDK.getInstance().getActivity(), vivoPayInfo, mVivoPayCallback);
    }

    /**
     * Handles the vivo result codes. 0 sends the pay event, result 9 and an order-complete report.
     * -1, a cancel, only logs. -100 asks vivo for missed orders, which come back through
     * mMissOrderEventHandler. Any other code sends result 11.
     */
    private VivoPayCallback mVivoPayCallback = new VivoPayCallback() {
        @Override
        public void onVivoPayResult(int code,OrderResultInfo orderResultInfo) {
            //支付
            DcLogUtil.d(TAG,"pay result=>code: "+code +", orderinfo: "+ orderResultInfo.toString());
            if (code == 0) {
                DcLogUtil.d(TAG,"用户支付成功");
                VivoUnionSDK.getChannelInfo(new ChannelInfoCallback() {
                    @Override
                    public void onReadResult(String channel) {
                        SortedMap<String, String> eventMap =new TreeMap<>();
                        eventMap.put("ext2", channel==null?"0":channel);
                        // game_ver carries the price as text. A price of 6.0 is sent as "6.0", not
                        // in cents.
                        eventMap.put("game_ver", mParam.getPrice() + "");
                        UploadEvent.sendEventParam(UploadEvent.VIVO_PAY_EVENT,"event",eventMap);
                    }
                });
                JyslSDK.getInstance().getResultCallback().onResult(9, StringUtil.toJSON("{msg:'支付成功'}"));
                // Confirms the order to vivo by its vivo transaction number right after success.
                VivoUnionHelper.reportOrderComplete(orderResultInfo.getTransNo());
            } else if (code == -1) {
                DcLogUtil.e(TAG,"用户支付取消");
            } else if (code == -100) {//未知状态
                DcLogUtil.e(TAG,"未知状态，请查询订单");
                VivoUnionSDK.queryMissOrderResult(mOpenId);
            } else {
                DcLogUtil.d(TAG,"支付失败");
                JyslSDK.getInstance().getResultCallback().onResult(11, StringUtil.toJSON("{msg:'支付失败'}"));
            }
        }
    };

    /**
     * 检查订单
     *
     * @param list 待检查订单
     */
   public void checkOrder(final List<OrderResultInfo> list) {
        // 业务侧将list通过自身服务侧校验，通过后，调用reportOrderComplete通知联运SDK

        if (list == null || list.isEmpty()) {
            // A null or empty list sends nothing to the server.
            return;
        }

        /**
         * 逐个将待检查订单发送到服务端验证
         */
        for (int i = 0; i < list.size(); i++) {
           // Sends one independent server request per order, without waiting for the previous one
           // to finish.
           sendProp(list.get(i));
        }
    }
    /**
     * The order is reported complete to vivo only when the server answers with result 0. A failure
     * does nothing.
     */
    private void sendProp(final OrderResultInfo orderResultInfo) {
        Goserver(orderResultInfo.getCpOrderNumber(), orderResultInfo.getTransNo(), new PartnerController.SuccessCallback() {
            @Override
            public void onSuccess(JSONObject data) {
                VivoUnionHelper.reportOrderComplete(orderResultInfo.getTransNo(), true);
            }

            @Override
            public void onFaile(String msg) {

            }
        });
    }

    /**
     * Builds the URL from JYSL_PAY_HOST, or SDK_BASE_HOST when that key is unset, followed by
     * /partner/pay/<partner id>/<package>/. For example, host H, partner P and package G give
     * H/partner/pay/P/G/.
     */
    public void Goserver(String cpOrderNumber,String transNo, final PartnerController.SuccessCallback callback) {
    String callback_url=PlatformConfig.getInstance().getData("JYSL_PAY_HOST",HttpContract.SDK_BASE_HOST)+"/partner/pay/"+PlatformConfig.getInstance().getData("JYSL_PARTNERID","")+"/"+PlatformConfig.getInstance().getData("JYSL_GAME_PKG","")+"/";
        DcHttp.url(callback_url).param("bdCpOrderNumber",cpOrderNumber).param("bdTransNo",transNo).post(new BaseJsonResponse() {
           @Override
           public void onSuccess(JSONObject jsonObject) {
           }
           @Override
           public void onSuccess(JSONArray jsonArray) {
           }
           @Override
           public void onFail(JSONObject jsonObject) {
               // The caller's callback is called only from onFail: a result field of 0 counts as
               // success, and any other value counts as failure with the response text.
               try {
                   int code=jsonObject.getInt("result");
                   if (code==0){
                       callback.onSuccess(jsonObject);
                   }else {
                       callback.onFaile(jsonObject.toString());
                   }
               } catch (JSONException e) {
                   e.printStackTrace();
                   // A missing or non-integer result field is also reported as a failure.
                   callback.onFaile(jsonObject.toString());
               }
           }
           @Override
           public void onMessage(String info) {
              DcToast.showMessage(JyslSDK.getInstance().getActivity(),info);
           }
           @Override
           public void onComplete() {
           }
       });
    }
    public OrderBean getOrderBean(DcPayParam param) {
        // The price is converted to cents, rounded to the nearest cent, e.g. a price of 6.0
        // becomes "600".
        int amount = Math.round(param.getPrice() * 100);
        String cpOrderNumber =param.getOrderID();
        String extInfo = param.getExtension();
        String notifyUrl = param.getPayNotifyUrl();
        String orderAmount = String.valueOf(amount);
        String productName = param.getProductName();
        String productDesc = param.getProductDesc();
        RoleInfoBean roleInfoBean = getRoleInfoBean(param);
        return new OrderBean(cpOrderNumber, extInfo, notifyUrl, orderAmount,
                productName, productDesc, roleInfoBean);
    }

    /**
     * Only the level, role id, role name and server name come from the payment. Balance, vip and
     * party are sent as empty strings.
     */
    public RoleInfoBean getRoleInfoBean(DcPayParam param) {
        String balance = "";
        String vip = "";
        String level = String.valueOf(param.getRoleLevel());
        String party = "";
        String roleId = param.getRoleId();
        String roleName = param.getRoleName();
        String serverName = param.getServerName();
        return new RoleInfoBean(balance, vip, level, party, roleId, roleName, serverName);
    }

    private VivoAccountCallback mAccountCallback = new VivoAccountCallback() {
        @Override
        public void onVivoAccountLogin(String userName, String openId, String authToken) {
            DcLogUtil.d(TAG, "onVivoAccountLogin");
            // The openId is saved before server verification, so it stays set even if verification
            // fails.
            mOpenId = openId;
                SortedMap<String, String> sortedMap = new TreeMap<>();
                try {
                    //封装登录参数
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("cp_openId", mOpenId);
                    jsonObject.put("authtoken", authToken);
                    // partner_info is a JSON string holding cp_openId and authtoken. The TreeMap
                    // orders the keys as login_type and then partner_info.
                    sortedMap.put("partner_info", jsonObject.toString());
                    sortedMap.put("login_type", "vivo");
                    loginVerifyToken(sortedMap);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
        }
        @Override
        public void onVivoAccountLogout(int i) {
            DcLogUtil.d(TAG, "onVivoAccountLogout");
            // A logout from vivo follows the same path as a game logout, including the relogin in
            // h5 mode.
            logout();
        }
        @Override
        public void onVivoAccountLoginCancel() {
            DcLogUtil.d(TAG, "onVivoAccountLoginCancel");
            // Cancelling the vivo login calls login again straight away.
            ProxyPluginSDK.this.login();
        }
    };

//生命周期

    public void onCreate(Bundle savedInstanceState) {
        mActivity=JyslSDK.getInstance().getActivity();
    }
    /**
     * A 5000 ms window within which repeated onResume calls skip PayController.checkState.
     */
    private long mTimeOut = 5 * 1000L;
    /**
     * Starts at 0, so the first onResume always passes the window check.
     */
    private long mLastCheckOrderTime = 0L;
    public void onResume() {
        DcLogUtil.d(TAG, "onResume");
        if (JyslSDK.getInstance().getActivity() != null){
            DcStatisticsPlugin.getInstance().eventOnResume(JyslSDK.getInstance().getActivity());
            // For example, a resume at t=0 runs checkState, one at t=3000 is skipped because 3000
            // < 5000, and one at t=6000 runs it again.
            if (System.currentTimeMillis() - mLastCheckOrderTime < mTimeOut) {
                DcLogUtil.d(mTimeOut / 5000L + "秒钟之内调用过该onResume接口，无法继续调用");
            } else {
                mLastCheckOrderTime = System.currentTimeMillis();
                PayController.checkState();
            }
        }
    }

    public void onPause() {
        DcLogUtil.d(TAG, "onPause");
        if (JyslSDK.getInstance().getActivity() != null){
            DcStatisticsPlugin.getInstance().eventOnPause(JyslSDK.getInstance().getActivity());
        }
    }

    public void onDestroy() {
        // Ends the whole process when the activity is destroyed.
        System.exit(0);
        android.os.Process.killProcess(android.os.Process.myPid());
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
     * Always returns true, so the back press is treated as handled even when mActivity is null and
     * no exit dialog appears.
     */
    public boolean onBackPressed() {
        if (mActivity != null) {
            DcLogUtil.d("调起退出游戏提示框");
            VivoUnionSDK.exit(mActivity, new VivoExitCallback() {
                @Override
                public void onExitCancel() {
                    DcLogUtil.e("取消退出游戏！！！");
                }

                @Override
                public void onExitConfirm() {
                    DcLogUtil.e("退出游戏！！！");
                    if (mActivity != null) {
                        // Confirming the exit only finishes the activity; onDestroy then ends the
                        // process.
                        mActivity.finish();
                    }
                }
            });
        }
        return true;
    }

//添加场景接口

    public void createRole() //创建角色时上报
    {
        DcLogUtil.d(TAG, "createRole 上报");
        // Each report reads the role info the framework stored in PrileLorConfig and skips the
        // report when it is null.
        DcRoleParam roleParam = PrileLorConfig.onCreateRoleInfo;
        if (roleParam != null){
            upData(roleParam);
        }
    }

    public void roleUpLevel() {
        DcLogUtil.d(TAG, "roleUpLevel 上报");
        // Same pattern as createRole, using the level-up role info.
        DcRoleParam roleParam = PrileLorConfig.onLevelUpRoleInfo;
        if (roleParam != null){
            upData(roleParam);
        }
    }
    public void enterGame() //游戏进入时上报
    {
        DcLogUtil.d(TAG, "enterGame 上报");
        // Same pattern, using the role info stored when entering the game.
        DcRoleParam roleParam = PrileLorConfig.onEnterRoleInfo;
        if (roleParam != null){
            upData(roleParam);
        }
    }

    /**
     * Sends role id, level as text, role name, server id and server name to vivo.
     */
    private void upData(DcRoleParam param) {
        //向vivo上报角色信息
        VivoUnionSDK.reportRoleInfo(new VivoRoleInfo(param.getRoleId(),param.getRoleLevel()+"", param.getRoleName(),param.getServerId(), param.getServerName()));
    }
    //应用入口初始化设置
    public void applicationOnCreate(Context paramContext) {
        // The check is an exact, case-sensitive match on Build.BRAND. On other devices the vivo
        // SDK is not started, the missed-order handler is not registered and the vv_ credentials
        // stay empty.
        if (Build.BRAND.equals("vivo")) {
            DcLogUtil.d("applicationOnCreate");
            //设置渠道信息
            mAppId= PlatformConfig.getInstance().getData("vv_appId","");
            DcLogUtil.d("vivo mAppId"+mAppId);
            mCpId=PlatformConfig.getInstance().getData("vv_cpId","");
            mAppKey=PlatformConfig.getInstance().getData("vv_appKey","");
            Config.APP_ID = mAppId;
            Config.CP_ID = mCpId;
            Config.APP_KEY = mAppKey;
            //APPID和是否是正式环境，两个参数设置
            VivoUnionSDK.initSdk(paramContext, Config.APP_ID, false);
            // Routes vivo's missed-order events into checkOrder through mMissOrderEventHandler.
            VivoUnionHelper.registerMissOrderEventHandler(x.app(), mMissOrderEventHandler);
        }
    }
}
