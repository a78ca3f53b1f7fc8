/*
 * Base class for Robolectric tests of the example game. Before each test it nulls the instance
 * fields of PluginManager and GlobalConfig and resets the AiwuSDK statics, then builds
 * GameActivity and keeps its platform plugin. Tests act on the platform and then wait with the
 * await helpers, which run the main looper in steps of 10 ms, up to 1000 times, until the expected
 * result, order or toast appears. startServer is optional; stopServer runs after every test.
 */
package com.sydador.rzjft.aw;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.aiwu.sdk.admin.AiwuSDK;
import com.s.core.common.GlobalConfig;
import com.s.core.plugin.PluginManager;
import com.s.core.plugin.platform.PlatformPlugin;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import usercenter.UserCenterServer;

/**
 * Starts the example game afresh for each run: new singletons, a signed-out aiwu stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class GameHarness
{
	protected ActivityController<GameActivity> controller;
	protected GameActivity game;
	protected PlatformPlugin platform;
	protected UserCenterServer server;
	/**
	 * This is the index in game.results of the next result not yet read, shared by all await calls
	 * in one test. JUnit makes a new instance per test, so it starts at 0 each time.
	 */
	private int seen;

	@Before
	public void startGame() throws Exception
	{
		// getDeclaredField throws if either class no longer has a field named instance, which
		// fails every test at this point; setAccessible allows the write whatever its visibility,
		// and the null target is used because the field is static.
		for (Class<?> c : new Class<?>[] { PluginManager.class,
				GlobalConfig.class })
		{
			Field f = c.getDeclaredField("instance");
			f.setAccessible(true);
			f.set(null, null);
		}
		// With account null, AiwuSDK.Login answers Failure until a test sets an account; lifecycle
		// is final, so it is cleared rather than replaced.
		AiwuSDK.account = null;
		AiwuSDK.payResult = null;
		AiwuSDK.initialized = false;
		AiwuSDK.floatBallShown = false;
		AiwuSDK.lifecycle.clear();
		AiwuSDK.lastOrder = null;
		// setup() runs create, start and resume, so onCreate's registration and plugin init happen
		// here and must come after the resets above.
		controller = Robolectric.buildActivity(GameActivity.class).setup();
		game = controller.get();
		platform = game.platform();
	}

	/** The game server stand-in, at the base URL of the shipped settings. */
	protected void startServer() throws Exception
	{
		// This reads the base URL from the GlobalConfig created after the reset, so it has to be
		// called from a test, after startGame.
		server = new UserCenterServer(GlobalConfig.getInstance().getBaseUrl());
	}

	@After
	public void stopServer()
	{
		// server stays null in tests that never call startServer.
		if (server != null)
			server.stop();
	}

	/**
	 * Runs the main looper until a result with this action arrives after the last one awaited, for
	 * 10 s at most, and returns its extras.
	 */
	@SuppressWarnings("unchecked")
	protected Map<String, String> await(int action) throws Exception
	{
		// That is 1000 steps of at least 10 ms sleep each.
		for (int i = 0; i < 1000; i++)
		{
			// Results already recorded are checked before any step. A non-matching result is
			// consumed and skipped for good: with results [3, 5], await(5) moves seen from 0 to 2
			// and returns the second entry's extras, and a later await(3) will not see that
			// earlier 3.
			while (seen < game.results.size())
			{
				Object[] r = game.results.get(seen++);
				if ((Integer) r[0] == action)
					return (Map<String, String>) r[1];
			}
			step();
		}
		// fail throws AssertionError, so the return below is never reached.
		fail("no callback " + action);
		return null;
	}

	/** Runs the main looper until the aiwu stand-in is asked to pay, and returns what it was asked. */
	protected List<Object> awaitOrder() throws Exception
	{
		for (int i = 0; i < 1000 && AiwuSDK.lastOrder == null; i++)
			step();
		// Unlike await, this returns null instead of failing when no order arrives in time.
		// Clearing lastOrder makes the next call wait for a new order.
		List<Object> order = AiwuSDK.lastOrder;
		AiwuSDK.lastOrder = null;
		return order;
	}

	/** Runs the main looper until n toasts have shown, and returns the last one's text. */
	protected String awaitToast(int n) throws Exception
	{
		// n counts every toast shown so far in the test, not new ones only; awaitToast(2) waits
		// for the second toast overall. It returns the latest text even if it stops on the step
		// limit.
		for (int i = 0; i < 1000 && ShadowToast.shownToastCount() < n; i++)
			step();
		return ShadowToast.getTextOfLatestToast();
	}

	/** Runs the main looper for what is due, then waits 10 ms. */
	protected void step() throws Exception
	{
		// idle runs only the main-looper tasks already due. The sleep then gives other threads,
		// such as HTTP calls to the server, time to post their results.
		shadowOf(Looper.getMainLooper()).idle();
		Thread.sleep(10);
	}

	/** The logged events whose message starts with eventId ("" for all), oldest first. */
	protected static List<String> events(String eventId)
	{
		List<String> events = new ArrayList<String>();
		// Only log entries with the tag EventLogger are read; every message starts with "", so
		// passing "" keeps them all.
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("EventLogger"))
		{
			if (item.msg.startsWith(eventId))
				events.add(item.msg);
		}
		return events;
	}

	/** A map of the given keys and values, in turn. */
	protected static Map<String, String> map(String... keysAndValues)
	{
		Map<String, String> m = new HashMap<String, String>();
		// An odd number of arguments makes the last keysAndValues[i + 1] throw
		// ArrayIndexOutOfBoundsException, and a repeated key keeps its last value: map("a", "1",
		// "a", "2") gives {a=2}.
		for (int i = 0; i < keysAndValues.length; i += 2)
			m.put(keysAndValues[i], keysAndValues[i + 1]);
		return m;
	}
}
