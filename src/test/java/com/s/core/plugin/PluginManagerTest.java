/*
 * Exercises PluginManager inside the game harness: loading of the default plugins, refusal rules,
 * delivery in the order plugins were added, and the platform's forwarding of the Activity
 * lifecycle to AiwuSDK. The two test plugins record each hook that fires in calls.
 */
package com.s.core.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.aiwu.sdk.admin.AiwuSDK;
import com.s.core.plugin.platform.PlatformPlugin;
import com.s.plugin.platform.SPlatformWrapper;
import com.sydador.rzjft.aw.GameHarness;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class PluginManagerTest extends GameHarness
{
	/**
	 * Static, so it outlives each test; the one test that reads it clears it first.
	 */
	static final List<String> calls = new ArrayList<String>();

	public static class First extends Plugin
	{
		public int getTag()
		{
			return 7;
		}

		public void init(Activity activity)
		{
			super.init(activity);
			// getSimpleName reports the runtime class, so Second, which inherits these overrides,
			// records "Second init" and "Second pause".
			calls.add(getClass().getSimpleName() + " init");
		}

		protected void onPause()
		{
			calls.add(getClass().getSimpleName() + " pause");
		}
	}

	/**
	 * Shares tag 7 with First and is itself a First, so a lookup by tag or by type could match
	 * either one.
	 */
	public static class Second extends First
	{
	}

	@Test
	public void defaultPluginsLoadThePlatformAndSkipTheAbsentShare()
	{
		PluginManager pm = PluginManager.getInstance();
		pm.loadDefaultPlugins();
		Plugin p = pm.findByName("com.s.plugin.platform.SPlatformWrapper");
		assertTrue(p instanceof SPlatformWrapper);
		assertSame(p, platform);
		assertSame(p, pm.findByClass(SPlatformWrapper.class));
		assertSame(p, pm.findByType(PlatformPlugin.class));
		assertSame(p, pm.findByTag(PlatformPlugin.TAG));
		assertNull(pm.findByName("com.s.plugin.share.SShareWrapper"));
	}

	@Test
	public void addAndLoadRefuseNullDuplicatesAndNonPlugins()
	{
		PluginManager pm = PluginManager.getInstance();
		assertFalse(pm.addPlugin(null));
		// Refused because a SPlatformWrapper is already registered; the same holds for loadPlugin
		// of its class.
		assertFalse(pm.addPlugin(new SPlatformWrapper()));
		assertFalse(pm.loadPlugin(SPlatformWrapper.class));
		assertFalse(pm.loadPlugin(null));
		assertFalse(pm.loadPlugin(String.class));
		assertNull(pm.findByClass(String.class));
		assertTrue(pm.loadPlugin(First.class));
		assertTrue(pm.addPlugin(new Second()));
		// Second is also a First, yet findByType returns the instance that findByClass(First)
		// gives, which is the one added before Second.
		assertSame(pm.findByClass(First.class), pm.findByType(First.class));
		assertTrue(pm.findByTag(7) instanceof First);
	}

	@Test
	public void initAndCallbacksReachEveryPluginInOrder()
	{
		calls.clear();
		PluginManager pm = PluginManager.getInstance();
		pm.addPlugin(new First());
		pm.addPlugin(new Second());
		pm.init(game);
		pm.onPause();
		// init reaches the plugins in the order they were added, and the forwarded pause does the
		// same.
		assertEquals(Arrays.asList("First init", "Second init", "First pause",
				"Second pause"), calls);
	}

	@Test
	public void theActivityLifecycleReachesTheAiwuSdk()
	{
		AiwuSDK.floatBallShown = true;
		// Of the eight steps, start and destroy add no entry; the first "resume" comes from before
		// this chain, and destroy instead hides the float ball.
		controller.pause().stop().restart().start().resume().pause().stop()
				.destroy();
		assertEquals(Arrays.asList("resume", "pause", "stop", "restart",
				"resume", "pause", "stop"), AiwuSDK.lifecycle);
		assertFalse(AiwuSDK.floatBallShown);
	}
}
