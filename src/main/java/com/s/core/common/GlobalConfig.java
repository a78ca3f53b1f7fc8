/*
 * Holds the SDK settings in one lazily created instance. loadConfig must run before the getters
 * mean anything: until it succeeds, getBaseUrl returns null, isDebug returns false and the shared
 * SdkConfig has no gameId. RoleReportTask.post joins baseUrl and gameId into every request URL.
 */
package com.s.core.common;

import android.content.Context;

import com.s.core.model.SdkConfig;

import java.io.InputStream;

import org.json.JSONObject;

/**
 * 全局配置, read from the settings file that ships in the assets.
 */
public final class GlobalConfig
{
	private static final String CONFIG_FILE = "SResources/config.json";

	private static GlobalConfig instance;

	/**
	 * There is one SdkConfig for the whole process, and loadConfig writes into it rather than
	 * replacing it, so a reference handed out earlier also sees the new gameId.
	 */
	private final SdkConfig sdkConfig = new SdkConfig();
	private String baseUrl;
	private boolean debug;

	private GlobalConfig()
	{
	}

	public static GlobalConfig getInstance()
	{
		if (instance == null)
			instance = new GlobalConfig();
		return instance;
	}

	/**
	 * Reads gameId, baseUrl and debug. A missing or unreadable file is printed and yields null.
	 */
	public JSONObject loadConfig(Context context)
	{
		try
		{
			InputStream is = context.getAssets().open(CONFIG_FILE);
			JSONObject json = new JSONObject(new String(is.readAllBytes(),
					"UTF-8"));
			is.close();
			// getString throws when its key is absent, so a missing baseUrl still leaves gameId
			// set while the method returns null; debug uses optBoolean and falls back to false.
			sdkConfig.gameId = json.getString("gameId");
			baseUrl = json.getString("baseUrl");
			debug = json.optBoolean("debug");
			return json;
		}
		catch (Exception e)
		{
			e.printStackTrace();
			return null;
		}
	}

	public String getBaseUrl()
	{
		return baseUrl;
	}

	public boolean isDebug()
	{
		return debug;
	}

	public SdkConfig getSdkConfig()
	{
		return sdkConfig;
	}
}
