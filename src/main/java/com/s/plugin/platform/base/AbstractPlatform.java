/*
 * Base class for platform adapters. It holds one session's state (login verification, user, role,
 * payment) and turns platform events into numbered callbacks sent to the SIPlatformFinal service.
 * init shows a splash, loads config, builds the pay URL and calls the subclass's initSdk; the
 * subclass must call onSdkReady when its SDK is ready, which replays a pending login. Role and pay
 * input are validated and pay defaults filled in, then a PayTask is started. A valid order
 * arriving in onPayOrder goes to the subclass's startPay.
 */
package com.s.plugin.platform.base;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.view.WindowManager;
import android.widget.ImageView;

import com.s.core.analytics.EventLogger;
import com.s.core.common.GlobalConfig;
import com.s.core.common.ParamMap;
import com.s.core.common.ToastUtil;
import com.s.core.model.SdkConfig;
import com.s.core.model.SdkError;
import com.s.core.model.SdkInfo;
import com.s.core.resource.ResourceManager;
import com.s.core.service.ServiceRegistry;
import com.s.core.stats.StatsReporter;
import com.s.core.plugin.platform.PlatformPlugin;
import com.s.core.plugin.platform.SIPlatformFinal;
import com.s.plugin.platform.bean.LoginVerify;
import com.s.plugin.platform.bean.PayInfo;
import com.s.plugin.platform.bean.PayOrder;
import com.s.plugin.platform.bean.ResultFactory;
import com.s.plugin.platform.bean.RoleInfo;
import com.s.plugin.platform.bean.UserInfo;
import com.s.plugin.platform.task.LoginCallback;
import com.s.plugin.platform.task.PayTask;
import com.s.plugin.platform.task.RoleListener;
import com.s.plugin.platform.task.RoleReportTask;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 平台封装基础类
 * 
 * 
 */
public abstract class AbstractPlatform extends PlatformPlugin implements
		SIPlatformFinal, LoginCallback, RoleListener
{
	protected JSONObject configJson;
	/**
	 * Set by a subclass when login is asked for; resetState keeps it, so a login requested before
	 * the SDK is ready still runs from onSdkReady.
	 */
	protected boolean loginRequested;
	/**
	 * Allows one automatic login retry after a REQUEST_FAILED error; cleared by resetState.
	 */
	private boolean loginRetried;
	protected boolean sdkReady;
	protected boolean sdkInitialized;
	protected LoginVerify loginVerify;
	protected UserInfo userInfo;
	protected RoleInfo roleInfo;
	protected PayInfo payInfo;
	protected String payUrl;
	protected int hoverLocation = 1;
	/**
	 * Read once when the plugin is constructed.
	 */
	protected final boolean debugMode = GlobalConfig.getInstance().isDebug();

	@Override
	public void init(Activity activity)
	{
		super.init(activity);
		this.showSplash();
		this.configJson = GlobalConfig.getInstance().loadConfig(
				getActivity());
		// The URL is the base URL, then the game ID, then "/pay/" and the platform name, e.g. game
		// 100 on platform "x" gives base + "100/pay/x".
		this.payUrl = GlobalConfig.getInstance().getBaseUrl()
				+ getSdkConfig().gameId + "/pay/" + getPlatformName();

		if (GlobalConfig.getInstance().isDebug())
			ToastUtil.showToast(getActivity(), "现在正在使用调试模式");

		// Runs after configJson and payUrl are set, so the subclass's SDK setup can use them.
		initSdk();

		logEvent("init", null);

		StatsReporter.getInstance().init(getActivity());
		StatsReporter.getInstance().start();
	}

	@Override
	public void setRoleInfo(Map<String, String> roleInfoMap)
	{
		super.setRoleInfo(roleInfoMap);
		this.roleInfo = new RoleInfo(roleInfoMap);
		String error = null;
		// ------------------------------------------------------------
		// note error infomation
		if (getUser() == null)
		{
			error = "还未登录成功?";
		}
		if (roleInfoMap == null || this.roleInfo == null)
		{
			error = "角色信息为空";
		}
		if (this.roleInfo.roleId == null || this.roleInfo.roleId.length() <= 0)
		{
			error = "角色信息->角色ID为空";
		}
		if (this.roleInfo.roleName == null
				|| this.roleInfo.roleName.length() <= 0)
		{
			error = "角色信息->角色名为空";
		}
		if (this.roleInfo.level <= 0)
		{
			error = "角色信息->角色等级小于或等于0";
		}
		if (this.roleInfo.vipLevel < 0)
		{
			error = "角色信息->角色VIP等级小于0";
		}
		if (this.roleInfo.zoneId == null || this.roleInfo.zoneId.length() <= 0)
		{
			error = "角色信息->区服ID为空";
		}
		if (this.roleInfo.zoneName == null
				|| this.roleInfo.zoneName.length() <= 0)
		{
			error = "角色信息->区服名为空";
		}
		if (0.0F > this.roleInfo.coin)
		{
			error = "角色信息->用户游戏币余额不能小于0";
		}
		if (roleInfoMap == null)
		{
			error = "角色信息为空";
		}
		else if (roleInfoMap.get("isNewRole") == null)
		{
			error = "角色信息->是否新角色为空";
		}
		else
		{
			int isNew;
			try
			{
				// A non-numeric value becomes -1 through the catch, so anything but "0" or "1"
				// fails the check below.
				isNew = Integer.parseInt(roleInfoMap.get("isNewRole"));
			}
			catch (NumberFormatException e)
			{
				isNew = -1;
			}
			if (isNew != 0 && 1 != isNew)
			{
				error = "角色信息->是否新角色只能传0或1";
			}
		}
		if (error != null)
		{
			// In debug mode bad role data throws; otherwise a toast is shown and the role is still
			// kept and logged.
			if (this.debugMode)
			{
				throw new RuntimeException(error);
			}

			ToastUtil.showToast(getActivity(), error);
		}
		// ------------------------------------------------------------
		// note add log event

		Map<String, String> params = new HashMap<String, String>();

		if (this.roleInfo != null)
		{
			params.put("level", this.roleInfo.level + "");
			params.put("isnew", this.roleInfo.isNewRole ? "1" : "0");
		}
		logEvent("role", params);
	}

	@Override
	public void onRoleLevelUpgrade(int newLevel)
	{
		super.onRoleLevelUpgrade(newLevel);
		if (this.roleInfo != null)
		{
			// Keeps the cached role current, so later events and pay parameters carry the new
			// level.
			this.roleInfo.level = newLevel;
		}
		logEvent("gamelevelchange", null);
	}

	@Override
	public void onRoleNameUpdate(String newName)
	{
		super.onRoleNameUpdate(newName);
		if (this.roleInfo != null)
		{
			this.roleInfo.roleName = newName;
		}
		logEvent("rolenamechange", null);
	}

	@Override
	public boolean hasPlatformUserCenter()
	{
		return false;
	}

	@Override
	public Map<String, String> getExtras()
	{
		return null;
	}

	@Override
	protected void release()
	{
		super.release();
		// Drops the loaded config and the whole session state.
		configJson = null;
		resetState();
	}

	@Override
	public final void setHoverButtonLocation(int location)
	{
		super.setHoverButtonLocation(location);
		hoverLocation = location;
	}

	public final void reportRoleInfo(Map<String, String> m)
	{
		new RoleReportTask(getActivity(), m, this);
	}

	@Override
	public void onLoginVerified(LoginVerify verify)
	{
		this.loginVerify = verify;
		this.userInfo = verify.userInfo;
		// After this getUser returns non-null, which setRoleInfo and doPay check for.
		dispatchCallback(3, this.userInfo.toMap());
	}

	protected abstract void initSdk();

	@Override
	public final void onLoginFailed(SdkError error)
	{
		switch (error.code)
		{
		// 如果登录验证出现异常,只尝试一次
		case RoleReportTask.REQUEST_FAILED:
			// The first REQUEST_FAILED error starts a fresh login; the second, unless resetState
			// ran in between, shows the message and sends failure callback 4.
			if (loginRetried)
			{
				ToastUtil.showToast(getActivity(), error.message);
				dispatchCallback(4, error != null ? error.toMap() : null);
			}
			else
			{
				doLogin();
				loginRetried = true;
			}
			return;
		// 其它异常直接回调SDK用户
		default:
			dispatchCallback(4, error != null ? error.toMap() : null);
		}

	}

	@Override
	public void onInfoReceived(SdkInfo info)
	{
		dispatchCallback(12, info != null ? info.toMap() : null);
	}

	@Override
	public void doAntiAddictionQuery()
	{
		// Does nothing until a login has been verified.
		if (loginVerify == null)
			return;

		if (1 == loginVerify.certStatus)
		{
			onMinorRestricted();
		}
		else
		{
			reportAdultCheck(2);
		}
	}

	protected abstract void onMinorRestricted();

	protected final void reportAdultCheck(int result)
	{
		// The certification event is logged only for a verified user whose certStatus is 1;
		// callback 13 with the result is sent in every case.
		if (this.userInfo != null && this.loginVerify != null
				&& 1 == this.loginVerify.certStatus)
		{
			Map<String, String> m = new HashMap<String, String>();
			m.put("uid", this.userInfo.uid);
			m.put("is_adult", result + "");
			logEvent("certification", m);
		}
		Map<String, String> info = new HashMap<String, String>();
		info.put("result", result + "");
		dispatchCallback(13, info);
	}

	@Override
	public void onExitRequested()
	{
		notifyExitComplete();
	}

	@Override
	public final void doPay(Map<String, String> payInfoMap)
	{
		super.doPay(payInfoMap);
		payInfo = new PayInfo(payInfoMap);
		String error = null;
		// ------------------------------------------------------------
		// note error infomation
		if (payInfoMap == null)
		{
			error = "支付信息为空";
		}

		if (getUser() == null)
		{
			error = "未登录状态不能支付";
		}

		if (0.0F >= this.payInfo.price)
		{
			error = "支付信息中productPrice必须大于0";
		}

		if (this.payInfo.count <= 0)
		{
			error = "支付信息中productCount必须大于0";
		}

		if (this.payInfo.coinRate <= 0)
		{
			error = "支付信息中coinRate必须大于0";
		}

		if (this.roleInfo == null)
		{
			error = "角色信息为空，未调用setRoleInfo?";
		}

		// Any failed check ends the payment with a failure callback and no order request.
		if (error != null)
		{
			notifyPayFailure(ResultFactory.createPayError(error));
			return;
		}
		// ------------------------------------------------------------
		// note 为支付信息补充productId以及productName,
		// productDesc这些缺省的信息
		// 如果cId有值，使用cId作为productId
		String cId = this.payInfo.productId;
		if (cId == null || cId.length() <= 0)
		{
			// A missing productId becomes gameId_payType_total, e.g. game "g1", payType 0, price
			// 6.0 and count 2 give "g1_0_12.0".
			this.payInfo.productId = getSdkConfig().gameId + "_"
					+ this.payInfo.payType + "_"
					+ this.payInfo.price * this.payInfo.count;
		}

		String pName = this.payInfo.productName;
		if (pName == null || pName.length() <= 0)
		{
			// 如果productName为空 则需要构造一个
			switch (this.payInfo.payType)
			{
			case 0: // 游戏币
				// For payType 0 the name is total coins plus unit, e.g. price 6.0, count 2,
				// coinRate 10 and unit "gold" give "120.0gold"; types 1 to 5 name a card and set
				// its unit, and a payType outside 0 to 6 leaves the name unset.
				this.payInfo.productName = this.payInfo.price
						* this.payInfo.count * this.payInfo.coinRate
						+ this.payInfo.unit;
				break;
			case 1:
				this.payInfo.productName = this.payInfo.price
						* this.payInfo.count + "元月卡";
				this.payInfo.unit = "月卡";
				break;
			case 2:
				this.payInfo.productName = this.payInfo.price
						* this.payInfo.count + "元周卡";
				this.payInfo.unit = "周卡";
				break;
			case 3:
				this.payInfo.productName = this.payInfo.price
						* this.payInfo.count + "元季卡";
				this.payInfo.unit = "季卡";
				break;
			case 4:
				this.payInfo.productName = this.payInfo.price
						* this.payInfo.count + "元年卡";
				this.payInfo.unit = "年卡";
				break;
			case 5:
				this.payInfo.productName = this.payInfo.price
						* this.payInfo.count + "元终身卡";
				this.payInfo.unit = "终身卡";
				break;
			case 6:
				this.payInfo.productName = "福利";
				this.payInfo.unit = "福利";
				break;
			}
		}

		String pDesc = this.payInfo.productDesc;
		if (pDesc == null || pDesc.length() <= 0)
		{
			// The description is the localised "buy" resource string followed by the product name.
			this.payInfo.productDesc = ResourceManager.getInstance().getString(
					"buy")
					+ this.payInfo.productName;
		}
		// The request parameters come from the validated and defaulted payInfo; the PayTask built
		// next gets this object as its listener.
		Map<String, String> parameters = this.buildPayParams();
		// 向S用户中心换取订单号
		new PayTask(getActivity(), parameters, this);
	}

	protected Map<String, String> buildPayParams()
	{
		// 构造参数,到服务器请求订单编号
		ParamMap<String, String> payParam = new ParamMap<String, String>();
		// 如果已经取到了登录的用户,补充相关信息
		if (this.userInfo != null)
		{
			payParam.put("uid", this.userInfo.uid);
		}
		// 如果已经设置了角色信息 补充相关信息
		if (this.roleInfo != null)
		{
			// --------------------------------------------------------------------------------------------------------------------
			// note
			// 区服信息使用支付信息中的区服。
			// 如果不存在的话 默认使用角色信息中的区服。
			String payZoneId = this.payInfo.zoneId;
			if (payZoneId == null || payZoneId.length() <= 0)
			{
				payZoneId = this.roleInfo.zoneId;
			}
			// --------------------------------------------------------------------------------------------------------------------
			payParam.put("roleid", this.roleInfo.roleId);
			payParam.put("rolename", this.roleInfo.roleName);
			payParam.put("level", this.roleInfo.level + "");
			payParam.put("psid", payZoneId);
			payParam.put("psname", this.roleInfo.zoneName);
		}
		if (this.payInfo != null)
		{ // 排除为空的情况
			// amount is price times count, e.g. 6.0 and 2 give "12.0".
			payParam.put("amount", this.payInfo.price * this.payInfo.count + "");
			payParam.put("extinfo", this.payInfo.extInfo);
			payParam.put("paytype", this.payInfo.payType + "");
		}
		return payParam.toMap();
	}

	protected abstract void startPay(PayOrder orderInfo);

	@Override
	public final void onPayOrder(PayOrder orderInfo)
	{
		// On an order error only a message is shown; startPay is not called and no pay callback is
		// sent.
		if (orderInfo.hasError)
		{
			// 如果订单获取失败,那么提示一下
			ToastUtil.showMessage(getActivity(), orderInfo.errorMsg);
		}
		else
		{
			// 如果成功，那么开始进行支付
			startPay(orderInfo);
		}
	}

	@Override
	public void onRequestError(SdkError ex)
	{
		notifyPayFailure(ex);
	}

	public final void notifyFailure(SdkError error)
	{
		dispatchCallback(4, error != null ? error.toMap() : null);
	}

	protected final void logoutSdk()
	{
		resetState();
		// resetState runs before callback 5, so getUser already returns null when listeners
		// receive it.
		dispatchCallback(5, null);
	}

	protected final void notifyPaySuccess()
	{
		dispatchCallback(7, null);
	}

	public final void notifyPayFailure(SdkError error)
	{
		dispatchCallback(8, error != null ? error.toMap() : null);
	}

	protected final void notifyExitComplete()
	{
		dispatchCallback(9, null);
	}

	protected final void onSdkReady()
	{
		// Marks the SDK usable before the ready callback, so the replayed doLogin takes the ready
		// path.
		sdkReady = true;
		dispatchCallback(1, null);
		if (loginRequested)
		{
			doLogin();
		}
	}

	private void logEvent(String eventId, Map<String, String> eventInfo)
	{
		ParamMap<String, String> pParams = new ParamMap<String, String>(
				eventInfo);

		// Role and user fields are added to the event's own parameters whenever they are known.
		if (roleInfo != null)
		{
			pParams.put("roleid", roleInfo.roleId);
			pParams.put("rolename", roleInfo.roleName);
			pParams.put("psid", roleInfo.zoneId);
			pParams.put("psname", roleInfo.zoneName);
			pParams.put("rolelevel", roleInfo.level + "");
		}

		if (this.userInfo != null)
		{
			pParams.put("uid", this.userInfo.uid);
			pParams.put("puid", this.userInfo.puid);
		}
		EventLogger.log(getActivity(), eventId, pParams.toMap());
	}

	protected final SdkConfig getSdkConfig()
	{
		return GlobalConfig.getInstance().getSdkConfig();
	}

	@Override
	public final Map<String, String> getUser()
	{
		return this.userInfo != null ? this.userInfo.toMap() : null;
	}

	protected void resetState()
	{
		loginVerify = null;
		userInfo = null;
		roleInfo = null;
		payInfo = null;
		// 这里的loginRequested不能置位
		loginRetried = false;
	}

	private void dispatchCallback(int action, Map<String, String> extras)
	{
		// The SIPlatformFinal service is looked up in the registry on every dispatch.
		ServiceRegistry.getInstance().getService(SIPlatformFinal.class)
				._callback(action, extras);
	}

	private void showSplash()
	{
		InputStream is = null;
		try
		{
			is = getActivity().getAssets().open("SResources/splash.png");
		}
		catch (IOException e)
		{
		}
		// A missing splash asset leaves is null and skips the splash entirely.
		if (is != null)
		{
			Bitmap bm = BitmapFactory.decodeStream(is);
			try
			{
				is.close();
			}
			catch (IOException e)
			{
			}
			// Switches the activity to a full-screen theme before the dialog is built.
			getActivity().setTheme(
					android.R.style.Theme_Black_NoTitleBar_Fullscreen);
			ImageView imageView = new ImageView(getActivity());
			imageView.setScaleType(ImageView.ScaleType.FIT_XY);
			imageView.setImageBitmap(bm);
			final AlertDialog dialog = new AlertDialog.Builder(getActivity())
					.create();
			dialog.show();
			// The user cannot dismiss the splash; the Handler below closes it after 2000 ms on the
			// looper of the thread that called init.
			dialog.setCancelable(false);
			WindowManager.LayoutParams params = dialog.getWindow()
					.getAttributes();
			params.width = WindowManager.LayoutParams.MATCH_PARENT;
			params.height = WindowManager.LayoutParams.MATCH_PARENT;
			dialog.setContentView(imageView, params);
			dialog.getWindow().addFlags(
					WindowManager.LayoutParams.FLAG_FULLSCREEN);
			new Handler().postDelayed(new Runnable()
			{
				public void run()
				{
					dialog.dismiss();
				}
			}, 2000L);
		}
	}
}
