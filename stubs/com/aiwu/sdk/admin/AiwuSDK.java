// Stand-in for the aiwu platform SDK (sign-in and billing), which no registry serves: compiled
// against, not shipped. It shows no UI: the example or a test sets who signs in and what a payment
// answers, and reads what the SDK was asked.
package com.aiwu.sdk.admin;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.aiwu.sdk.httplister.LoginListener;
import com.aiwu.sdk.httplister.LogoutListener;
import com.aiwu.sdk.httplister.PayListener;
import com.aiwu.sdk.model.RoleUserInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class AiwuSDK
{
	public static final String PAID = "paid";

	/** The account the player signs in with; with none, Login answers Failure. */
	public static String account;
	/** What OrderPay answers: null is unpaid, PAID is paid, any other text is a warning. */
	public static String payResult;
	public static boolean initialized;
	public static boolean floatBallShown;
	public static final List<String> lifecycle = new ArrayList<String>();
	/** price, orderId, productName, productId, roleId, zoneId of the last OrderPay. */
	public static List<Object> lastOrder;
	/** roleId, roleName, level, zoneId, zoneName, coin, vipLevel of the last ReportRole. */
	public static List<Object> lastRole;
	private static LogoutListener logoutListener;

	public static void init(Activity activity)
	{
		initialized = true;
	}

	/** Answers Error before init. */
	public static void Login(Activity activity, LoginListener listener)
	{
		if (!initialized)
			listener.Error(new IllegalStateException("AiwuSDK.init not called"));
		else if (account == null)
			listener.Failure("no account signed in");
		else
			listener.Success(200, "{\"Token\":\"tk-" + account + "-"
					+ System.nanoTime() + "\",\"AccountId\":\"" + account + "\"}");
	}

	public static void FloatBall()
	{
		floatBallShown = true;
	}

	public static void FloatBallDestory()
	{
		floatBallShown = false;
	}

	public static void ReportRole(Activity activity, String roleId,
			String roleName, long time, int type, String level, String zoneId,
			String zoneName, String coin, String balance, String party,
			String vipLevel)
	{
		lastRole = Arrays.<Object> asList(roleId, roleName, level, zoneId,
				zoneName, coin, vipLevel);
	}

	public static void OrderPay(Activity activity, double price,
			String orderId, String productName, String productId,
			String notifyUrl, String extra, String roleId, String zoneId,
			RoleUserInfo roleUserInfo, PayListener listener)
	{
		lastOrder = Arrays.<Object> asList(price, orderId, productName,
				productId, roleId, zoneId);
		if (payResult == null)
			listener.PayFailure("unpaid");
		else if (PAID.equals(payResult))
			listener.PaySuccess(orderId);
		else
			listener.PayWarning(payResult);
	}

	/** Signs out and answers, on the main thread, the listener set by then. */
	public static void Logout(Activity activity)
	{
		account = null;
		new Handler(Looper.getMainLooper()).post(new Runnable()
		{
			public void run()
			{
				if (logoutListener != null)
					logoutListener.Success(200, "logout");
			}
		});
	}

	public static void SetLogoutListener(LogoutListener listener)
	{
		logoutListener = listener;
	}

	public static void onPause(Activity activity)
	{
		lifecycle.add("pause");
	}

	public static void onStop(Activity activity)
	{
		lifecycle.add("stop");
	}

	public static void onResume(Activity activity)
	{
		lifecycle.add("resume");
	}

	public static void onRestart(Activity activity)
	{
		lifecycle.add("restart");
	}
}
