/*
 * Adapts the vendor platform SDK to AbstractPlatform, running its SDK calls on the UI thread.
 * Login waits until the SDK is ready: doLogin marks loginRequested and starts initSdk, whose
 * runnable calls onSdkReady, which calls doLogin again. A successful SDK login hands the token and
 * account ID to reportRoleInfo. Payment starts only once AbstractPlatform has an order and calls
 * startPay. Lifecycle overrides call the superclass first, then forward to the SDK.
 */
package com.s.plugin.platform;

import com.aiwu.sdk.admin.AiwuSDK;
import com.aiwu.sdk.httplister.LoginListener;
import com.aiwu.sdk.httplister.LogoutListener;
import com.aiwu.sdk.httplister.PayListener;
import com.aiwu.sdk.model.RoleUserInfo;
import com.s.plugin.platform.base.AbstractPlatform;
import com.s.plugin.platform.bean.PayOrder;
import com.s.plugin.platform.bean.ResultFactory;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 平台封装
 * 
 * 
 */
public final class SPlatformWrapper extends AbstractPlatform
{
	@Override
	public String getPlatformName()
	{
		return "aiwu";
	}

	@Override
	public String getPlatformSDKVersion()
	{
		return "1.0.0";
	}

	private String token;

	@Override
	protected void initSdk()
	{
		// sdkInitialized is set before the posted runnable runs, so a second call while
		// initialisation is pending posts no second init; sdkReady only becomes true inside
		// onSdkReady.
		if (sdkInitialized)
			return;

		sdkInitialized = true;

		getActivity().runOnUiThread(new Runnable()
		{
			public void run()
			{
				AiwuSDK.init(getActivity());
				onSdkReady();
			}
		});
	}

	@Override
	public void doLogin()
	{
		super.doLogin();

		loginRequested = true;

		// Returns here on the first call; onSdkReady later calls doLogin again because
		// loginRequested is still set.
		if (!sdkReady)
		{
			initSdk();
			return;
		}

		getActivity().runOnUiThread(new Runnable()
		{
			public void run()
			{

				AiwuSDK.Login(getActivity(), new LoginListener()
				{
					@Override
					public void Success(int responseCode, String responseResult)
					{
						try
						{
							// The SDK result is JSON read for its Token and AccountId keys; the
							// token is also kept in the field.
							JSONObject loginVal = new JSONObject(responseResult);
							token = loginVal.getString("Token");
							String uid = loginVal.getString("AccountId");
							Map<String, String> m = new HashMap<String, String>();
							m.put("token", token);
							m.put("accountId", uid);
							reportRoleInfo(m);

							AiwuSDK.FloatBall();
						}
						catch (JSONException e)
						{
							e.printStackTrace();
						}
					}

					@Override
					public void Failure(String reason)
					{
						notifyFailure(ResultFactory.createLoginFailure(reason));
					}

					@Override
					public void Error(Exception e)
					{
						notifyFailure(ResultFactory.createLoginError());
					}
				});
			}
		});
	}

	@Override
	public void doAccountSwitch()
	{
		super.doAccountSwitch();
		// logoutSdk clears the user, role and pay state and dispatches its callback before the new
		// login starts; loginRequested stays true.
		logoutSdk();
		doLogin();
	}

	@Override
	protected void startPay(final PayOrder order)
	{
		getActivity().runOnUiThread(new Runnable()
		{
			public void run()
			{
				RoleUserInfo roleUserInfo = new RoleUserInfo();
				roleUserInfo.setCoin("" + roleInfo.coin);
				// The currency field receives the current Unix time in seconds.
				roleUserInfo.setCurrency("" + System.currentTimeMillis() / 1000);
				roleUserInfo.setRoleId(roleInfo.roleId);
				roleUserInfo.setRoleName(roleInfo.roleName);
				roleUserInfo.setRoleLevel("" + roleInfo.level);
				roleUserInfo.setVipLevel("" + roleInfo.vipLevel);
				// The price is passed as a Double parsed from its string form, and the order ID is
				// the one obtained for this payment in doPay.
				AiwuSDK.OrderPay(getActivity(),
						Double.valueOf(String.valueOf(payInfo.price)),
						order.orderId, payInfo.productName, payInfo.productId,
						"", "", roleInfo.roleId, roleInfo.zoneId,
						roleUserInfo, new PayListener()
						{

							@Override
							public void PayWarning(String message)
							{
								notifyPayFailure(ResultFactory.createPayError(message));
							}

							@Override
							public void PaySuccess(String message)
							{
								notifyPaySuccess();
							}

							@Override
							public void PayFailure(String message)
							{
								
							}
						});
			}
		});
	}

	@Override
	public void setRoleInfo(Map<String, String> roleInfoMap)
	{
		super.setRoleInfo(roleInfoMap);
		getActivity().runOnUiThread(new Runnable()
		{
			public void run()
			{
				// Runs after super.setRoleInfo has validated and stored roleInfo; coin is cast to
				// int, so 12.9 is reported as "12".
				AiwuSDK.ReportRole(getActivity(), roleInfo.roleId,
						roleInfo.roleName, System.currentTimeMillis() / 1000,
						0, "" + roleInfo.level, roleInfo.zoneId,
						roleInfo.zoneName, "" + (int) roleInfo.coin,
						"" + (int) roleInfo.coin, "", "" + roleInfo.vipLevel);

			}
		});
	}

	@Override
	public void doExit()
	{
		super.doExit();
		AiwuSDK.Logout(getActivity());
		AiwuSDK.SetLogoutListener(new LogoutListener()
		{
			public void Success(int code, String result)
			{
				// The activity is finished only on logout success; Failure and Error leave it
				// open.
				getActivity().finish();
			}

			public void Failure(String reason)
			{
			}

			public void Error(Exception e)
			{
			}
		});
	}

	@Override
	protected void onMinorRestricted()
	{
		// Reports the same result value, 2, that doAntiAddictionQuery reports for users whose
		// certStatus is not 1.
		reportAdultCheck(2);
	}

	@Override
	protected void onPause()
	{
		super.onPause();
		AiwuSDK.onPause(getActivity());
	}

	@Override
	protected void onStop()
	{
		super.onStop();
		AiwuSDK.onStop(getActivity());
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		AiwuSDK.FloatBallDestory();
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		AiwuSDK.onResume(getActivity());
	}

	@Override
	protected void onRestart()
	{
		super.onRestart();
		AiwuSDK.onRestart(getActivity());
	}

}
