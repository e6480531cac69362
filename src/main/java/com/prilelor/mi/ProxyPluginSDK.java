/*
 * Connects a host game SDK (JyslSDK, PrileLorConfig) to the MiCommplatform game SDK for init,
 * login, real-name checks, payment, role reports and exit. One instance, created on first use,
 * holds the current activity, the uid and account sent on logout, and the server login response.
 * Login runs miLogin, then posts the returned uid and session to the backend through
 * loginVerifyToken. The response either completes login or first goes through miRealNameVerify.
 * Payment first fetches an order id from the backend, then calls MISdkPay, and results reach the
 * game through the host result callback with codes such as 1 init, 7 logout, 9 pay success and 11
 * pay failure.
 */
package com.prilelor.mi;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import com.dcproxy.framework.DcInit;
import com.dcproxy.framework.PrileLorConfig;
import com.dcproxy.framework.bean.DcPayParam;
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
import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.OnExitListner;
import com.xiaomi.gamecenter.sdk.OnInitProcessListener;
import com.xiaomi.gamecenter.sdk.OnLoginProcessListener;
import com.xiaomi.gamecenter.sdk.OnPayProcessListener;
import com.xiaomi.gamecenter.sdk.OnRealNameVerifyProcessListener;
import com.xiaomi.gamecenter.sdk.RoleData;
import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;
import com.xiaomi.gamecenter.sdk.entry.MiAppInfo;
import com.xiaomi.gamecenter.sdk.entry.MiBuyInfo;

import java.util.List;
import java.util.SortedMap;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ProxyPluginSDK {
	/**
	 * Set by initsdk, initChannelSDK and onCreate; login, real-name, payment, role reports and
	 * exit do nothing while it is null.
	 */
	private Activity mActivity;
	/**
	 * Created on the first getInstance call and returned on every later call.
	 */
	private static ProxyPluginSDK instance;
	private final String TAG = "MiSDK";
	private String mUid = "";// 用户的uid
	private String mAccount = "";// 用户的account
	/**
	 * Server login response, kept so miRealNameVerify can pass it to loginSuccessData after
	 * verification succeeds.
	 */
	private JSONObject loginData;

	/**
	 * Uid and session from the SDK login result, sent to the backend inside partner_info.
	 */
	private String miUid = "";
	private String miSession = "";
	/**
	 * The adult field of the last login response: 409 starts real-name verification and 408
	 * replaces payment with a notice dialog.
	 */
	private static int adult;

	private ProxyPluginSDK() {
	}

	public static ProxyPluginSDK getInstance() {
		if (instance == null) {
			instance = new ProxyPluginSDK();
		}
		return instance;
	}

	public void Misdk() {
	}

	/**
	 * Records user consent with MiCommplatform before the host init starts; if the consent call
	 * throws, the exception is printed and init still goes ahead.
	 */
	public void initsdk() {
		mActivity = JyslSDK.getInstance().getActivity();
		try {
			MiCommplatform.getInstance().onUserAgreed(mActivity);
		} catch (Exception e) {
			e.printStackTrace();
		}
		DcInit.getInstance().beginInit();
	}

	/**
	 * Initializes MiCommplatform only when Build.BRAND equals one of the three listed strings
	 * exactly, with case mattering. App id and key come from PlatformConfig and default to empty
	 * strings.
	 */
	public void applicationOnCreate(Context applicationContext) {
		String brand = Build.BRAND;
		if (brand.equals("Redmi") || brand.equals("xiaomi") || brand.equals("Xiaomi")) {
			DcLogUtil.d(TAG, "mi sdk init start");
			// 小米Init
			MiAppInfo info = new MiAppInfo();
			String appId = PlatformConfig.getInstance().getData("mi_appId", "");
			String appKey = PlatformConfig.getInstance().getData("mi_appKey", "");
			info.setAppId(appId);
			info.setAppKey(appKey);
			MiCommplatform.setCheckSDKElements(true);
			MiCommplatform.Init(applicationContext, info, new OnInitProcessListener() {
				@Override
				public void finishInitProcess(List<String> userNames, int initAccouts) {
					DcLogUtil.d(TAG, "mi sdk init success");
				}

				public void onMiSplashEnd() {
					DcLogUtil.d(TAG, "MiSplash end");
				}
			});
		}
	}

	/**
	 * Marks the SDK as initialized and reports code 1 with the game, partner and channel ids and
	 * the package name; if building the JSON throws, nothing is reported.
	 */
	public void initChannelSDK() {
		DcLogUtil.d(TAG, "------init success------");
		mActivity = JyslSDK.getInstance().getActivity();
		PrileLorConfig.getInstance().setIsInit(true);
		JSONObject resultObject = new JSONObject();
		try {
			resultObject.put("game_id", PrileLorConfig.JYSL_GAMEID);
			resultObject.put("partner_id", PrileLorConfig.JYSL_PARTNERID);
			resultObject.put("channel_id", PrileLorConfig.JYSL_CHANNEL_ID);
			resultObject.put("game_pkg", PlatformConfig.getInstance().getData("JYSL_GAME_PKG", ""));
			// 1: 初始化完成
			JyslSDK.getInstance().getResultCallback().onResult(1, resultObject);
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	/**
	 * 调用登录
	 */
	public void login() {
		// Opens the MiCommplatform login UI only when mActivity is set; otherwise the call does
		// nothing.
		DcLogUtil.e(TAG, "resultMI开始登陆");
		if (mActivity != null) {
			MiCommplatform.getInstance().miLogin(mActivity, new OnLoginProcessListener() {
				@Override
				public void finishLoginProcess(int code, MiAccountInfo accountInfo) {
					DcLogUtil.e(TAG, "login code = " + code);
					// -18006 is only logged, -12 starts login again at once, and 0 goes on to
					// server verification. -102 and every other code go to logout, which itself
					// starts login again for h5 games.
					switch (code) {
					case -18006:
						DcLogUtil.d(TAG, "登录操作正在进行中");
						break;
					case -102:
						DcLogUtil.e(TAG, "登录失败");
						logout();
						break;
					case -12:
						// 用户取消登录,重新拉起登录
						DcLogUtil.e(TAG, "取消登录，自动重新拉起登录");
						login();
						break;
					case 0:
						DcLogUtil.d(TAG, "登录成功");
						// 获取用户的登陆后的 UID（即用户唯一标识）
						miUid = accountInfo.getUid();
						// -----获取SessionId
						miSession = accountInfo.getSessionId();
						// TreeMap keeps parameters sorted by key, so login_type comes before
						// partner_info.
						SortedMap<String, String> params = new TreeMap<>();
						try {
							JSONObject infoJson = new JSONObject();
							infoJson.put("uid", miUid);
							infoJson.put("session_id", miSession);
							// partner_info carries uid and session as one JSON string, for example
							// {"uid":"123","session_id":"abc"}.
							params.put("partner_info", infoJson.toString());
							params.put("login_type", "xiaomi");
							//进入游戏验证
							loginVerifyToken(params);
						} catch (JSONException e) {
							e.printStackTrace();
						}
						break;
					default:
						DcLogUtil.e(TAG, "登录失败");
						logout();
						break;
					}
				}
			});
		}
	}

	/**
	 * 实名认证
	 */
	private void miRealNameVerify() {
		// Reached only when the login response has adult 409. Success completes login with the
		// saved loginData, while cancelling or failing logs the user out.
		if (mActivity != null) {
			DcLogUtil.d(TAG, "开启实名认证");
			MiCommplatform.getInstance().realNameVerify(mActivity, new OnRealNameVerifyProcessListener() {
				@Override
				public void onSuccess() {
					DcLogUtil.d(TAG, "实名认证成功");
					PrileLorConfig.getInstance().setIsLogin(true);
					DcPublicPlugin.getInstance().loginSuccessData(loginData);
				}

				@Override
				public void closeProgress() {
					DcLogUtil.e(TAG, "取消实名认证");
					logout();
				}

				@Override
				public void onFailure() {
					DcLogUtil.e(TAG, "实名认证失败");
					logout();
				}
			});
		}
	}

	/**
	 * Posts the sorted params to the user.userHardcore.login method on SDK_BASE_HOST. Success
	 * handling is posted to the host activity's UI thread, where it may open the verification UI
	 * and call host callbacks.
	 */
	public void loginVerifyToken(SortedMap<String, String> params) {
		String autologin = HttpContract.SDK_BASE_HOST + "/?method=user.userHardcore.login";
		DcHttp.url(autologin).param(params).post(new BaseJsonResponse() {
			@Override
			public void onSuccess(JSONObject data) {
				DcLogUtil.d(TAG, "onSuccess data: " + data);

				JyslSDK.getInstance().getActivity().runOnUiThread(new Runnable() {
					@Override
					public void run() {
						try {
							// loginData is stored before any field is read, so it stays set even
							// if a later getString throws.
							loginData = data;
							// user_id fills uid, account and new uid alike. A missing user_id or
							// token throws JSONException and leaves login unfinished, while a
							// missing username becomes an empty string.
							PrileLorConfig.sUid = data.getString("user_id");
							PrileLorConfig.sAccount = data.getString("user_id");
							PrileLorConfig.sNewUid = data.getString("user_id");
							PrileLorConfig.sToken = data.getString("token");
							PrileLorConfig.sUserName = data.optString("username");

							mUid = PrileLorConfig.sUid;
							mAccount = PrileLorConfig.sAccount;
							// optInt gives 0 when adult is absent, which takes the normal
							// completion path below.
							adult = data.optInt("adult");
							// 409: 需要进行实名认证
							if (adult == 409) {
								miRealNameVerify();
							} else {
								PrileLorConfig.getInstance().setIsLogin(true);
								DcPublicPlugin.getInstance().loginSuccessData(data);
								try {
									// The account event is registered when ReportMideo returns
									// true or throws, but not when it returns false.
									boolean flag = AccountSetMideo.ReportMideo(x.app(), data.getString("user_id"), 1);
									if (flag) {
										DcStatisticsPlugin.getInstance().registerEvent("account", true);
									}
								} catch (Exception e) {
									e.printStackTrace();
									DcStatisticsPlugin.getInstance().registerEvent("account", true);
								}
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				});
			}

			@Override
			public void onFail(JSONObject data) {
				// msg stays empty when data is null or has no msg key.
				String msg = "";
				if (data != null && data.has("msg")) {
					msg = data.optString("msg");
				}
				DcLogUtil.e("loginVerifyToken", "onFaile msg: " + msg);
				// 如果是H5就在玩家确定后重新登录sdk, 否则注销
				if (PlatformConfig.getInstance().getData("Game_Type", "h5").equals("h5")) {
					AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
					builder.setTitle("温馨提示");
					builder.setMessage("登录验证失败，请重新登录");
					builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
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
			public void onSuccess(JSONArray data) {

			}

			@Override
			public void onMessage(String msg) {
				// Server messages are shown as a toast on the host activity.
				DcToast.showMessage(JyslSDK.getInstance().getActivity(), msg);
			}

			@Override
			public void onComplete() {

			}
		});
	}

	/**
	 * 切换账号/注销用户
	 */
	public void logout() {
		// Clears the login flag and reports code 7 with the last uid and account, which are empty
		// strings before the first successful server login.
		DcLogUtil.e("logout start");
		JSONObject js = new JSONObject();
		try {
			js.put("uid", mUid);
			js.put("account", mAccount);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		PrileLorConfig.getInstance().setIsLogin(false);
		// 7: 注销
		JyslSDK.getInstance().getResultCallback().onResult(7, js);
		// 如果是H5就重新登录sdk
		if (PlatformConfig.getInstance().getData("Game_Type", "h5").equals("h5")) {
			// For h5 games, logout at once starts login again, so the player returns to the login
			// screen.
			login();
		}
	}

	/**
	 * 调用支付
	 * 
	 * @param param
	 */
	public void localpay(final DcPayParam param) {
		// An empty uid means no server login has finished, so the payment request is replaced by a
		// login attempt and no payment result is reported.
		if (PrileLorConfig.sUid == null || TextUtils.isEmpty(PrileLorConfig.sUid)) {
			login();
			return;
		}
		DcLogUtil.d(TAG, "------get orderId start------");
		// The order request carries the current user_id, and PartnerController also receives the
		// pay param.
		SortedMap<String, String> data = new TreeMap<>();
		data.put("user_id", PrileLorConfig.sUid);
		PartnerController.SdkParentOrderId(data, param, new PartnerController.SuccessCallback() {
			@Override
			public void onSuccess(JSONObject data) {
				try {
					// Missing keys leave an empty order id and pay type 1.
					String orderID = "";
					int payType = 1;
					if (data.has("orderId")) {
						orderID = data.getString("orderId");
					}
					param.setOrderID(orderID);
					if (data.has("payType")) {
						payType = data.getInt("payType");
					}
					// When adult is 408, a dialog is shown instead of starting payment; both
					// buttons only dismiss it and no result code is sent.
					DcLogUtil.d(TAG, "order payType is: " + payType);
					// 408: 未成年人
					if (adult == 408) {
						// 如果这个user_id为未成年，则弹框提示
						AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);

						builder.setTitle("温馨提示");
						builder.setMessage("你的认证信息为未成年人");

						builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								DcLogUtil.e("showLimitGameDialog---点击了确定");
								dialog.dismiss();
							}
						});

						builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								DcLogUtil.e("showLimitGameDialog---点击了取消");
								dialog.dismiss();
							}
						});

						builder.setCancelable(false);
						builder.create().show();
					} else {
						// Pay type 1 and any unlisted type go to MISdkPay, while types 2 and 3
						// start nothing.
						switch (payType) {
						case 1:
							MISdkPay(param);
							break;
						case 2:
							break;
						case 3:
							break;

						default:
							MISdkPay(param);
							break;
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFaile(String msg) {
				// A failed order request reports code 11 with a fixed failure message.
				DcLogUtil.e(TAG, "------get orderId failed---msg is: " + msg);
				JyslSDK.getInstance().getResultCallback().onResult(11, StringUtil.toJSON("{msg:'支付失败'}"));
			}
		});
	}

	public void MISdkPay(DcPayParam param) {
		DcLogUtil.d(TAG, "MISdkPay start");
		if (mActivity != null) {
			MiBuyInfo miBuyInfo = new MiBuyInfo();
			// The cast drops any fractional part, so a price of 6.99 becomes 6.
			int amountPrice = (int) param.getPrice();
			miBuyInfo.setCpOrderId(param.getOrderID());
			miBuyInfo.setCpUserInfo(param.getExtension());
			miBuyInfo.setAmount(amountPrice);
			Bundle mBundle = new Bundle();
			// 非必填项
			mBundle.putString("balance", ""); // 用户余额
			mBundle.putString("vip", ""); // VIP等级
			mBundle.putString("lv", String.valueOf(param.getRoleLevel())); // 角色等级
			mBundle.putString("partyName", ""); // 工会、帮派
			mBundle.putString("roleName", param.getRoleName()); // 角色名称
			mBundle.putString("roleId", param.getRoleId()); // 角色ID
			mBundle.putString("serverName", param.getServerName()); // 所在服务器
			miBuyInfo.setExtraInfo(mBundle);
			MiCommplatform.getInstance().miUniPay(mActivity, miBuyInfo, new OnPayProcessListener() {
				@Override
				public void finishPayProcess(int code) {
					// 结果回调: 9 支付成功, 11 支付失败
					switch (code) {
					// 0 reports 9, while -18003, -18004 and any unlisted code report 11. -18006 is
					// only logged, so the caller gets no result for it.
					case 0:
						DcLogUtil.d(TAG, "购买成功！！！");
						JyslSDK.getInstance().getResultCallback().onResult(9,
								StringUtil.toJSON("{msg:'支付成功'}"));
						break;
					case -18003:
						DcLogUtil.e(TAG, "购买失败！！！");
						JyslSDK.getInstance().getResultCallback().onResult(11,
								StringUtil.toJSON("{msg:'支付失败'}"));
						break;
					case -18004:
						DcLogUtil.e(TAG, "取消购买！！！");
						JyslSDK.getInstance().getResultCallback().onResult(11,
								StringUtil.toJSON("{msg:'支付失败'}"));
						break;
					case -18006:
						DcLogUtil.i(TAG, "操作正在进⾏中！！！");
						break;
					default:
						DcLogUtil.e(TAG, "购买失败！！！");
						JyslSDK.getInstance().getResultCallback().onResult(11,
								StringUtil.toJSON("{msg:'支付失败'}"));
						break;
					}

				}
			});
		}

	}


	public void CheckUpdateStart() {
	}

	public void CheckUpdateFinish() {
	}

	public void ClickEnterGameButton() {
	}

	/**
	 * 調用創建角色/登录上报（ 必须调用,否则无法通过审核 ）
	 */
	public void createRole() {
		DcLogUtil.d(TAG, "创建角色上报！！！");
		// Reports the role from onCreateRoleInfo and is skipped silently when the activity or that
		// info is null; zone id and name are sent as empty strings.
		if (mActivity != null && PrileLorConfig.onCreateRoleInfo != null) {
			RoleData data = new RoleData(); // 这个类型提供公共参数
			data.setLevel(String.valueOf(PrileLorConfig.onCreateRoleInfo.getRoleLevel())); // 设置角色等级
			data.setRoleId(PrileLorConfig.onCreateRoleInfo.getRoleId()); // 设置角色id
			data.setRoleName(PrileLorConfig.onCreateRoleInfo.getRoleName()); // 设置角色名称
			data.setServerId(PrileLorConfig.onCreateRoleInfo.getServerId()); // 设置游戏服务器id
			data.setServerName(PrileLorConfig.onCreateRoleInfo.getServerName()); // 设置游戏服务器名称
			data.setZoneId(""); // 设置数据分区id
			data.setZoneName(""); // 设置数据分区名称
			MiCommplatform.getInstance().submitRoleData(mActivity, data);
		}
	}

	/**
	 * 調用進入遊戲/更新角色信息
	 */
	public void enterGame() {
		DcLogUtil.d(TAG, "进入游戏上报！！！");
		// Same report as createRole, but built from onEnterRoleInfo.
		if (mActivity != null && PrileLorConfig.onEnterRoleInfo != null) {
			RoleData data = new RoleData(); // 这个类型提供公共参数
			data.setLevel(String.valueOf(PrileLorConfig.onEnterRoleInfo.getRoleLevel())); // 设置角色等级
			data.setRoleId(PrileLorConfig.onEnterRoleInfo.getRoleId()); // 设置角色id
			data.setRoleName(PrileLorConfig.onEnterRoleInfo.getRoleName()); // 设置角色名称
			data.setServerId(PrileLorConfig.onEnterRoleInfo.getServerId()); // 设置游戏服务器id
			data.setServerName(PrileLorConfig.onEnterRoleInfo.getServerName()); // 设置游戏服务器名称
			data.setZoneId(""); // 设置数据分区id
			data.setZoneName(""); // 设置数据分区名称
			MiCommplatform.getInstance().submitRoleData(mActivity, data);
		}
	}

	/**
	 * 調用角色升級
	 */
	public void roleUpLevel() {
		DcLogUtil.d(TAG, "角色升级上报！！！");
		// Same report as createRole, but built from onLevelUpRoleInfo.
		if (mActivity != null && PrileLorConfig.onLevelUpRoleInfo != null) {
			RoleData data = new RoleData(); // 这个类型提供公共参数
			data.setLevel(String.valueOf(PrileLorConfig.onLevelUpRoleInfo.getRoleLevel())); // 设置角色等级
			data.setRoleId(PrileLorConfig.onLevelUpRoleInfo.getRoleId()); // 设置角色id
			data.setRoleName(PrileLorConfig.onLevelUpRoleInfo.getRoleName()); // 设置角色名称
			data.setServerId(PrileLorConfig.onLevelUpRoleInfo.getServerId()); // 设置游戏服务器id
			data.setServerName(PrileLorConfig.onLevelUpRoleInfo.getServerName()); // 设置游戏服务器名称
			data.setZoneId(""); // 设置数据分区id
			data.setZoneName(""); // 设置数据分区名称
			MiCommplatform.getInstance().submitRoleData(mActivity, data);
		}
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	}

	/**
	 * Takes the host activity only when it exists, and keeps the previous mActivity otherwise.
	 */
	public void onCreate() {
		if (JyslSDK.getInstance().getActivity() != null) {
			mActivity = JyslSDK.getInstance().getActivity();
		}
	}

	public void onStart() {
	}

	public void onPause() {
		DcLogUtil.d(TAG, "onPause");
		if (JyslSDK.getInstance().getActivity() != null) {
			DcStatisticsPlugin.getInstance().eventOnPause(JyslSDK.getInstance().getActivity());
		}
	}

	/**
	 * Time in ms of the last PayController.checkState call; 0 lets the first resume run the check.
	 */
	private long mLastCheckOrderTime = 0;
	private long mTimeOut = 5 * 1000;

	public void onResume() {
		DcLogUtil.d(TAG, "onResume");
		if (JyslSDK.getInstance().getActivity() != null) {
			DcStatisticsPlugin.getInstance().eventOnResume(JyslSDK.getInstance().getActivity());
			// 如果调用次数过于频繁 禁止调用
			if (System.currentTimeMillis() - (mLastCheckOrderTime) < mTimeOut) {
				DcLogUtil.d(mTimeOut / 5000 + "秒钟之内调用过该onResume接口，无法继续调用");
			} else {
				// Resumes within 5000 ms of the last check skip it. A check at 9000 and a resume
				// at 12000 give 3000 < 5000 and are skipped, while a resume at 15000 gives 6000
				// and runs checkState again.
				mLastCheckOrderTime = System.currentTimeMillis();
				PayController.checkState();
			}
		}
	}

	public void onNewIntent(Intent intent) {
	}

	public void onStop() {
	}

	/**
	 * Notifies MiCommplatform when a host activity exists, then kills the process and exits, so no
	 * code after onDestroy runs.
	 */
	public void onDestroy() {
		DcLogUtil.d(TAG, "onDestroy");
		if (JyslSDK.getInstance().getActivity() != null) {
			MiCommplatform.getInstance().onMainActivityDestory();
		}
		android.os.Process.killProcess(android.os.Process.myPid());
		System.exit(0);
	}

	public void onRestart() {
	}

	/**
	 * 退出游戏实现，游戏的退出游戏必须走该方法！！！
	 * 
	 * @return true
	 */
	public boolean onBackPressed() {
		// Returns true whether or not the exit dialog is shown. Only exit code 10001 finishes the
		// activity, and any other code keeps the game running.
		DcLogUtil.e(TAG, "退出游戏---弹出提示框");
		if (mActivity != null) {
			MiCommplatform.getInstance().miAppExit(mActivity, new OnExitListner() {
				@Override
				public void onExit(int code) {
					// 10001: 用户确认退出
					if (code == 10001) {
						DcLogUtil.e(TAG, "点击了退出游戏！！！");
						if (mActivity != null) {
							mActivity.finish();
						}
					} else {
						DcLogUtil.e(TAG, "点击了继续游戏！！！");
					}
				}
			});
		}

		return true;

	}

}
