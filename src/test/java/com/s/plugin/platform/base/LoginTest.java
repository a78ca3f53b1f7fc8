/*
 * Drives login through the platform against the server the harness starts. The checks show which
 * numbered result the game gets: 3 with the user on success, 4 with a code on failure and 5 on an
 * account switch.
 */
package com.s.plugin.platform.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.aiwu.sdk.admin.AiwuSDK;
import com.sydador.rzjft.aw.GameHarness;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class LoginTest extends GameHarness
{
	@Test
	public void loginBeforeTheSdkIsReadyIsReplayedThenLoginWorksAgain()
			throws Exception
	{
		startServer();
		AbstractPlatform p = (AbstractPlatform) platform;
		// Clearing both flags makes the platform not yet ready, so the login must wait and be
		// replayed; the init result 1 arrives first.
		p.sdkReady = false;
		p.sdkInitialized = false;
		AiwuSDK.account = "alice";
		platform.doLogin();
		await(1);
		assertEquals("100_alice", await(3).get("uid"));
		assertEquals("alice", platform.getUser().get("puid"));
		assertTrue(AiwuSDK.floatBallShown);
		AiwuSDK.account = "bob";
		platform.doLogin();
		assertEquals("bob", await(3).get("puid"));
		// release drops the signed-in user, so getUser then gives null.
		p.release();
		assertNull(platform.getUser());
	}

	@Test
	public void signInFailureAndErrorGiveCallback4() throws Exception
	{
		platform.doLogin();
		// With no account set, sign-in fails with LOGIN_FAILURE 10001; when AiwuSDK is not
		// initialized, the result is LOGIN_ERROR 10002 instead.
		assertEquals("10001", await(4).get("code"));
		AiwuSDK.initialized = false;
		platform.doLogin();
		assertEquals("10002", await(4).get("code"));
	}

	@Test
	public void aRefusedVerificationGivesCallback4() throws Exception
	{
		startServer();
		AiwuSDK.account = "";
		platform.doLogin();
		// The server refuses the empty account with its own code 1001, which RoleReportTask passes
		// through, and no user is kept.
		assertEquals("1001", await(4).get("code"));
		assertNull(platform.getUser());
	}

	@Test
	public void aFailedVerificationRequestIsRetriedOnceThenReported()
			throws Exception
	{
		AiwuSDK.account = "carol";
		platform.doLogin();
		// No server was started, so no attempt gets an answer and the game sees REQUEST_FAILED
		// 30000.
		assertEquals("30000", await(4).get("code"));
		assertEquals("登录验证请求失败", ShadowToast.getTextOfLatestToast());
		// the debug toast of init, then the one after the retry failed; the first failure gave none
		assertEquals(2, ShadowToast.shownToastCount());
		// The two results are init's and this failure, so the first failed attempt gave the game
		// nothing.
		assertEquals(2, game.results.size());
	}

	@Test
	public void anAccountSwitchLogsOutAndInAgain() throws Exception
	{
		startServer();
		AiwuSDK.account = "alice";
		platform.doLogin();
		await(3);
		AiwuSDK.account = "bob";
		platform.doAccountSwitch();
		// A switch first reports result 5 with no extras and clears the user; the new account then
		// logs in as result 3.
		assertNull(await(5));
		assertNull(platform.getUser());
		assertEquals("bob", await(3).get("puid"));
	}

	@Test
	public void antiAddictionAnswersOnlyAfterLoginAndLogsMinors()
			throws Exception
	{
		startServer();
		platform.doAntiAddictionQuery();
		AiwuSDK.account = "alice";
		platform.doLogin();
		await(3);
		platform.doAntiAddictionQuery();
		// The query made before login added no result, so there are three in all: init, login and
		// this 13.
		assertEquals("2", await(13).get("result"));
		assertTrue(events("certification").isEmpty());
		assertEquals(3, game.results.size());

		server.addMinor("bob");
		AiwuSDK.account = "bob";
		platform.doAccountSwitch();
		// A minor's login brings result 12 with a message, and the next query then logs a
		// certification event marked is_adult=2; an adult's query logs none.
		assertNotNull(await(12).get("message"));
		platform.doAntiAddictionQuery();
		assertEquals("2", await(13).get("result"));
		assertTrue(events("certification").get(0).contains("is_adult=2"));
	}
}
