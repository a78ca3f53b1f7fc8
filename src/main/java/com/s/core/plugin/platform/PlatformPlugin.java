/*
 * Fixes the plugin tag at 1, so a lookup by PlatformPlugin.TAG finds the platform, and the final
 * getTag keeps subclasses from changing it. A platform must supply its name, version, user,
 * extras, anti-addiction query and exit request. It reports every outcome through _callback, which
 * passes the outcome through ServiceRegistry to the game's SIPlatformFinal.
 */
package com.s.core.plugin.platform;

import com.s.core.plugin.Plugin;
import com.s.core.service.ServiceRegistry;

import java.util.Map;

/**
 * 平台插件
 * 
 * The platform API that the game calls. The hooks that a platform may leave alone do nothing
 * here.
 */
public abstract class PlatformPlugin extends Plugin
{
	public static final int TAG = 1;

	@Override
	public final int getTag()
	{
		return TAG;
	}

	public abstract String getPlatformName();

	public abstract String getPlatformSDKVersion();

	public abstract boolean hasPlatformUserCenter();

	public abstract Map<String, String> getExtras();

	public abstract Map<String, String> getUser();

	public abstract void doAntiAddictionQuery();

	public abstract void onExitRequested();

	public void doLogin()
	{
	}

	public void doAccountSwitch()
	{
	}

	public void doPay(Map<String, String> payInfoMap)
	{
	}

	public void setRoleInfo(Map<String, String> roleInfoMap)
	{
	}

	public void onRoleLevelUpgrade(int newLevel)
	{
	}

	public void onRoleNameUpdate(String newName)
	{
	}

	public void setHoverButtonLocation(int location)
	{
	}

	public void doExit()
	{
	}

	/**
	 * Hands a result on to the SIPlatformFinal service that the game registered.
	 */
	public void _callback(int action, Map<String, String> extras)
	{
		// The service is looked up on every call, so the game must register its SIPlatformFinal
		// before a platform produces any result; the call runs on whichever thread invokes
		// _callback.
		ServiceRegistry.getInstance().getService(SIPlatformFinal.class)
				._callback(action, extras);
	}
}
