/*
 * Keeps one process-wide list of Plugin objects and passes every Activity lifecycle event to them
 * in the order they were added. Plugins are added directly, or built by reflection from a class or
 * class name. A class whose name is already present is refused, so each class appears at most
 * once. init only reaches plugins already in the list, so plugins should be loaded before init is
 * called.
 */
package com.s.core.plugin;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * 插件管理器
 * 
 * 
 */
public final class PluginManager
{
	/**
	 * Created lazily by getInstance on its first call and kept for the life of the process.
	 */
	private static PluginManager instance;

	/**
	 * Tried in this order by loadDefaultPlugins; a name whose class is absent from the build is
	 * skipped.
	 */
	private final String[] pluginClassNames = new String[] {
			"com.s.plugin.platform.SPlatformWrapper",
			"com.s.plugin.share.SShareWrapper" };

	private List<Plugin> plugins = new ArrayList<Plugin>();

	private PluginManager()
	{
	}

	public static PluginManager getInstance()
	{
		if (instance == null)
			instance = new PluginManager();
		return instance;
	}

	public boolean addPlugin(Plugin newPlugin)
	{
		// Duplicates are judged by class name through findByClass, so a second instance of an
		// already registered class returns false and is dropped.
		if (newPlugin != null && findByClass(newPlugin.getClass()) == null)
		{
			return plugins.add(newPlugin);
		}
		return false;
	}

	public boolean loadPlugin(Class<?> clazz)
	{
		boolean result = false;
		if (clazz != null && findByClass(clazz) == null)
		{
			try
			{
				// newInstance needs a public no-argument constructor; a class that is not a Plugin
				// fails the cast, and that or any constructor error is caught below, leaving
				// result false.
				result = this.addPlugin((Plugin) clazz.newInstance());
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
		return result;
	}

	public Plugin findByClass(Class<?> clazz)
	{
		for (Plugin plugin : this.plugins)
		{
			// Matching by name rather than identity treats two Class objects with the same name as
			// the same plugin.
			if (plugin.getClass().getName().equals(clazz.getName()))
			{
				return plugin;
			}
		}
		return null;
	}

	public Plugin findByName(String name)
	{
		for (Plugin plugin : this.plugins)
		{
			if (plugin.getClass().getName().equals(name))
			{
				return plugin;
			}
		}
		return null;
	}

	public Plugin findByType(Class<?> cls)
	{
		for (Plugin plugin : this.plugins)
		{
			// Returns the first plugin, in insertion order, that is the given type or a subtype of
			// it.
			if (cls.isAssignableFrom(plugin.getClass()))
			{
				return plugin;
			}
		}
		return null;
	}

	public Plugin findByTag(int tag)
	{
		for (Plugin plugin : this.plugins)
		{
			if (tag == plugin.getTag())
			{
				return plugin;
			}
		}
		return null;
	}

	public void init(Activity activity)
	{
		for (Plugin plugin : this.plugins)
		{
			plugin.init(activity);
		}
	}

	public void loadDefaultPlugins()
	{
		for (String className : this.pluginClassNames)
		{
			// Class.forName is skipped for names already registered, so a second call loads
			// nothing new.
			if (findByName(className) == null)
				try
				{
					loadPlugin(Class.forName(className));
				}
				catch (ClassNotFoundException e)
				{
				}
		}
	}

	public void onStart()
	{
		for (Plugin plugin : this.plugins)
		{
			plugin.onStart();
		}
	}

	public void onPause()
	{
		for (Plugin plugin : this.plugins)
		{
			plugin.onPause();
		}
	}

	public void onResume()
	{
		for (Plugin plugin : this.plugins)
		{
			plugin.onResume();
		}
	}

	public void onStop()
	{
		for (Plugin plugin : this.plugins)
		{
			plugin.onStop();
		}
	}

	public void onDestroy()
	{
		for (Plugin plugin : this.plugins)
		{
			plugin.onDestroy();
		}
	}

	public void onRestart()
	{
		for (Plugin plugin : this.plugins)
		{
			plugin.onRestart();
		}
	}

	public void onNewIntent(Intent intent)
	{
		for (Plugin plugin : this.plugins)
		{
			plugin.onNewIntent(intent);
		}
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		for (Plugin plugin : this.plugins)
		{
			plugin.onActivityResult(requestCode, resultCode, data);
		}
	}

	public void onConfigurationChanged(Configuration newConfig)
	{
		for (Plugin plugin : this.plugins)
		{
			plugin.onConfigurationChanged(newConfig);
		}
	}

	public void onWindowFocusChanged(boolean hasFocus)
	{
		for (Plugin plugin : this.plugins)
		{
			plugin.onWindowFocusChanged(hasFocus);
		}
	}

	public void onSaveInstanceState(Bundle outState)
	{
		for (Plugin plugin : this.plugins)
		{
			plugin.onSaveInstanceState(outState);
		}
	}

	public void onBackPressed()
	{
		for (Plugin plugin : this.plugins)
		{
			plugin.onBackPressed();
		}
	}

	public void onRequestPermissionsResult(int requestCode,
			String[] permissions, int[] grantResults)
	{
		for (Plugin plugin : this.plugins)
		{
			plugin.onRequestPermissionsResult(requestCode, permissions,
					grantResults);
		}
	}

	public void release()
	{
		for (Plugin plugin : this.plugins)
		{
			plugin.release();
		}
	}

}
