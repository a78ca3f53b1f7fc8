/*
 * Plays one scripted session from start to end: lifecycle steps, login, role, payments, account
 * switches, server outages and exit. Each expected result is awaited, so every callback prints
 * before the next step runs.
 */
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
		// Before login this query gives no result, so nothing is awaited.
		platform.doAntiAddictionQuery();
		System.out.println("login as alice");
		AiwuSDK.account = "alice";
		platform.doLogin();
		await(3);
		System.out.println("user " + platform.getUser() + ", float ball "
				+ AiwuSDK.floatBallShown);
		platform.doAntiAddictionQuery();

		System.out.println("role with an empty roleId: refused");
		// An empty roleId fails a role check, and the failure only toasts.
		platform.setRoleInfo(map("roleId", "", "roleName", "勇者", "level", "10",
				"vipLevel", "2", "zoneId", "z1", "zoneName", "一区", "coin",
				"99.9", "isNewRole", "1"));
		System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
		platform.setRoleInfo(map("roleId", "r1", "roleName", "勇者", "level",
				"10", "vipLevel", "2", "zoneId", "z1", "zoneName", "一区", "coin",
				"99.9", "isNewRole", "1"));
		System.out.println("role reported to aiwu: " + AiwuSDK.lastRole);
		platform.onRoleLevelUpgrade(11);
		platform.onRoleNameUpdate("勇者二世");
		System.out.println("pay 6 x 2 for coins, then a month card in zone z2 (both unpaid)");
		// Each payment reaches AiwuSDK, and awaitOrder returns what it was asked to pay.
		platform.doPay(map("payType", "0", "productPrice", "6", "productCount",
				"2", "coinRate", "10", "unit", "元宝"));
		System.out.println("aiwu asked to pay: " + awaitOrder());
		platform.doPay(map("payType", "1", "productPrice", "30",
				"productCount", "1", "coinRate", "10", "zoneId", "z2"));
		System.out.println("aiwu asked to pay: " + awaitOrder());
		System.out.println("pay with price 0: refused");
		// Price 0 fails a pay check and comes back as result 8.
		platform.doPay(map("productPrice", "0", "productCount", "1",
				"coinRate", "10"));
		await(8);
		System.out.println("pay with price NaN: the game server refuses the order");
		platform.doPay(map("productPrice", "NaN", "productCount", "1",
				"coinRate", "10"));
		System.out.println("toast: " + awaitToast(3));

		System.out.println("switch to bob, a minor");
		// Marking the account a minor makes its login bring a notice and its query log a
		// certification event.
		server.addMinor("bob");
		AiwuSDK.account = "bob";
		platform.doAccountSwitch();
		await(3);
		platform.doAntiAddictionQuery();
		System.out.println("bob pays before setRoleInfo: refused");
		platform.doPay(map("productPrice", "6", "productCount", "1",
				"coinRate", "10"));
		await(8);
		platform.setRoleInfo(map("roleId", "r2", "roleName", "少年", "level",
				"1", "vipLevel", "0", "zoneId", "z2", "zoneName", "二区", "coin",
				"0", "isNewRole", "1"));
		System.out.println("bob pays while the game server is down");
		// With the server stopped, the order request fails as result 8; startServer then brings
		// the server back for the remaining steps.
		server.stop();
		platform.doPay(map("productPrice", "6", "productCount", "1",
				"coinRate", "10"));
		await(8);
		startServer();
		System.out.println("switch to nobody: sign-in fails");
		AiwuSDK.account = null;
		// A null account makes sign-in fail as result 4; with no user left, the next payment is
		// refused.
		platform.doAccountSwitch();
		await(4);
		System.out.println("pay before login: refused");
		platform.doPay(map("productPrice", "6", "productCount", "1",
				"coinRate", "10"));
		await(8);
		System.out.println("an empty account: the game server refuses it");
		AiwuSDK.account = "";
		platform.doLogin();
		await(4);

		System.out.println("the game server is down: one retry, then failure");
		// The login request is retried once, then reported as result 4 with a toast.
		server.stop();
		AiwuSDK.account = "carol";
		platform.doLogin();
		await(4);
		System.out.println("toast: " + ShadowToast.getTextOfLatestToast());

		System.out.println("exit");
		platform.onExitRequested();
		platform.doExit();
		await(9);
		// doExit finishes the Activity only after one main-loop step.
		step();
		System.out.println("activity finishing: " + game.isFinishing());
		// Closes the Activity so the run ends with its lifecycle complete.
		controller.pause().stop().destroy();
	}
}
