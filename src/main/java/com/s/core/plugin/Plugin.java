/*
 * Each plugin identifies itself by the int from getTag, and lookups by tag compare against that
 * value. The Activity stored by init is the one that every hook and subclass later acts on through
 * getActivity.
 */
package com.s.core.plugin;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

/**
 * 插件基础类
 * 
 * PluginManager hands each plugin the game's Activity through init and forwards the Activity's
 * callbacks to the hooks below, which do nothing unless a plugin overrides them.
 */
public abstract class Plugin
{
	/**
	 * Null until init runs, so nothing should rely on getActivity before then.
	 */
	private Activity activity;

	public abstract int getTag();

	/**
	 * A subclass that overrides init must call super.init, as the test plugins do, or getActivity
	 * stays null.
	 */
	public void init(Activity activity)
	{
		this.activity = activity;
	}

	protected Activity getActivity()
	{
		return this.activity;
	}

	protected void onStart()
	{
	}

	protected void onPause()
	{
	}

	protected void onResume()
	{
	}

	protected void onStop()
	{
	}

	protected void onDestroy()
	{
	}

	protected void onRestart()
	{
	}

	protected void onNewIntent(Intent intent)
	{
	}

	protected void onActivityResult(int requestCode, int resultCode,
			Intent data)
	{
	}

	protected void onConfigurationChanged(Configuration newConfig)
	{
	}

	protected void onWindowFocusChanged(boolean hasFocus)
	{
	}

	protected void onSaveInstanceState(Bundle outState)
	{
	}

	protected void onBackPressed()
	{
	}

	protected void onRequestPermissionsResult(int requestCode,
			String[] permissions, int[] grantResults)
	{
	}

	protected void release()
	{
	}
}
