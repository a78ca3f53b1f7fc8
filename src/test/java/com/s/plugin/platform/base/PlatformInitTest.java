/*
 * Checks what starting the game's Activity does: it shows a splash, builds the pay URL from the
 * settings, toasts the debug notice, readies the SDK and reports result 1 with no extras.
 */
package com.s.plugin.platform.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;

import com.aiwu.sdk.admin.AiwuSDK;
import com.sydador.rzjft.aw.GameHarness;

import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class PlatformInitTest extends GameHarness
{
	@Test
	public void initShowsTheSplashLoadsTheSettingsAndReadiesTheSdk()
			throws Exception
	{
		AbstractPlatform p = (AbstractPlatform) platform;
		AlertDialog splash = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(splash.isShowing());
		assertEquals("http://127.0.0.1:18391/100/pay/aiwu", p.payUrl);
		assertEquals("现在正在使用调试模式", ShadowToast.getTextOfLatestToast());
		assertTrue(AiwuSDK.initialized);
		assertEquals(null, await(1));
		assertTrue(p.sdkReady);
		List<String> events = events("");
		// The last two events are init then start; StatsReporter.start's line begins "start "
		// because EventLogger puts a space after the id.
		assertTrue(events.get(events.size() - 2).startsWith("init "));
		assertTrue(events.get(events.size() - 1).startsWith("start "));
		// Advancing the main looper's clock by 2 seconds runs the delayed dismissal, so the splash
		// closes within that time.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
		assertFalse(splash.isShowing());
	}
}
