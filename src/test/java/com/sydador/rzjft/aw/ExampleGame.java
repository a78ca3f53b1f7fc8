package com.sydador.rzjft.aw;

import com.aiwu.sdk.admin.AiwuSDK;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/**
 * The start: runs the example game under Robolectric and prints every result it receives.
 */
public class ExampleGame extends GameHarness
{
	@Test
	public void play() throws Exception
	{
		startServer();
		System.out.println("plugins loaded, platform " + platform.getPlatformName());
		controller.pause().stop().restart().start().resume();

		System.out.println("anti-addiction query before login: nothing");
		platform.doAntiAddictionQuery();
		System.out.println("login as alice");
		AiwuSDK.account = "alice";
		platform.doLogin();
		await(3);
		System.out.println("user " + platform.getUser() + ", float ball "
				+ AiwuSDK.floatBallShown);
		platform.doAntiAddictionQuery();
		System.out.println("switch to bob, a minor");
		server.addMinor("bob");
		AiwuSDK.account = "bob";
		platform.doAccountSwitch();
		await(3);
		platform.doAntiAddictionQuery();
		System.out.println("switch to nobody: sign-in fails");
		AiwuSDK.account = null;
		platform.doAccountSwitch();
		await(4);
		System.out.println("an empty account: the game server refuses it");
		AiwuSDK.account = "";
		platform.doLogin();
		await(4);

		System.out.println("the game server is down: one retry, then failure");
		server.stop();
		AiwuSDK.account = "carol";
		platform.doLogin();
		await(4);
		System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
		controller.pause().stop().destroy();
	}
}
