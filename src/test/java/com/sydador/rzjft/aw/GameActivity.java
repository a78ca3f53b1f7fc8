/*
 * Before the plugins are loaded, onCreate registers this activity in ServiceRegistry as the
 * SIPlatformFinal, then has PluginManager load its default plugins and init them with the
 * activity. Each result that reaches _callback is appended to results, where GameHarness reads it.
 * Every lifecycle, intent, focus, configuration, back-key and permission override runs the
 * Activity's own handler first and then passes the same arguments to the PluginManager singleton.
 * On destroy, the plugins are told before the manager is released.
 */
package com.sydador.rzjft.aw;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.s.core.plugin.PluginManager;
import com.s.core.plugin.platform.PlatformPlugin;
import com.s.core.plugin.platform.SIPlatformFinal;
import com.s.core.service.ServiceRegistry;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The example game: receives every platform result, loads and inits the plugins and forwards
 * its lifecycle to them.
 */
public class GameActivity extends Activity implements SIPlatformFinal
{
	/** Every result as it came: the action, then its extras. */
	public final List<Object[]> results = new ArrayList<Object[]>();

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// This runs before loadDefaultPlugins and init, so the activity is already registered when
		// plugins are loaded and initialised.
		ServiceRegistry.getInstance().registerService(SIPlatformFinal.class,
				this);
		PluginManager.getInstance().loadDefaultPlugins();
		PluginManager.getInstance().init(this);
	}

	public void _callback(int action, Map<String, String> extras)
	{
		// GameHarness.await casts slot 0 to Integer and slot 1 to Map<String, String>, so this
		// two-slot layout must stay as it is; the int action is boxed to Integer here.
		results.add(new Object[] { action, extras });
		// This only echoes the result to standard output to make test logs easier to read; tests
		// read results, not this line.
		System.out.println("callback " + action + " " + extras);
	}

	public PlatformPlugin platform()
	{
		// GameHarness calls this once per test, right after setup, and keeps the result as its
		// platform field.
		return (PlatformPlugin) PluginManager.getInstance().findByType(
				PlatformPlugin.class);
	}

	@Override
	protected void onStart()
	{
		super.onStart();
		PluginManager.getInstance().onStart();
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		PluginManager.getInstance().onResume();
	}

	@Override
	protected void onPause()
	{
		super.onPause();
		PluginManager.getInstance().onPause();
	}

	@Override
	protected void onStop()
	{
		super.onStop();
		PluginManager.getInstance().onStop();
	}

	@Override
	protected void onRestart()
	{
		super.onRestart();
		PluginManager.getInstance().onRestart();
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		PluginManager.getInstance().onDestroy();
		// release comes after onDestroy so that the plugins still get the destroy call from the
		// manager before it is released.
		PluginManager.getInstance().release();
	}

	@Override
	protected void onNewIntent(Intent intent)
	{
		super.onNewIntent(intent);
		PluginManager.getInstance().onNewIntent(intent);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		PluginManager.getInstance().onActivityResult(requestCode, resultCode,
				data);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig)
	{
		super.onConfigurationChanged(newConfig);
		PluginManager.getInstance().onConfigurationChanged(newConfig);
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus)
	{
		super.onWindowFocusChanged(hasFocus);
		PluginManager.getInstance().onWindowFocusChanged(hasFocus);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState)
	{
		super.onSaveInstanceState(outState);
		PluginManager.getInstance().onSaveInstanceState(outState);
	}

	@Override
	public void onBackPressed()
	{
		super.onBackPressed();
		// Activity's default onBackPressed finishes the activity, so plugins hear about the back
		// key after finish has been requested.
		PluginManager.getInstance().onBackPressed();
	}

	@Override
	public void onRequestPermissionsResult(int requestCode,
			String[] permissions, int[] grantResults)
	{
		super.onRequestPermissionsResult(requestCode, permissions,
				grantResults);
		PluginManager.getInstance().onRequestPermissionsResult(requestCode,
				permissions, grantResults);
	}
}
