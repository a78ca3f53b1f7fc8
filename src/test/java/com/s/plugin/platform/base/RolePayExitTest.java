/*
 * Covers role reporting, payment and exit for a player logged in against the harness server. A
 * failed role check toasts its message, while a failed pay check reaches the game as result 8, and
 * in both cases the last failing rule's message is kept. Payments become orders handed to AiwuSDK,
 * and exit finishes the Activity one main-loop step later.
 */
package com.s.plugin.platform.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.aiwu.sdk.admin.AiwuSDK;
import com.s.plugin.platform.SPlatformWrapper;
import com.sydador.rzjft.aw.GameHarness;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class RolePayExitTest extends GameHarness
{
	/**
	 * A valid role: every check passes, coin 99.9 shows how the coin is cut down, and isNewRole 1
	 * marks it new.
	 */
	private static final Map<String, String> ROLE = map("roleId", "r1",
			"roleName", "勇者", "level", "10", "vipLevel", "2", "zoneId", "z1",
			"zoneName", "一区", "coin", "99.9", "isNewRole", "1");

	/**
	 * Logs in, waits for result 3 and sets ROLE, so pay tests start from a signed-in player who
	 * has a role.
	 */
	private AbstractPlatform loggedInWithRole() throws Exception
	{
		startServer();
		AiwuSDK.account = "alice";
		platform.doLogin();
		await(3);
		platform.setRoleInfo(ROLE);
		return (AbstractPlatform) platform;
	}

	private String lastEvent()
	{
		List<String> events = events("");
		return events.get(events.size() - 1);
	}

	@Test
	public void theRoleReachesAiwuAndItsChangesAreLogged() throws Exception
	{
		AbstractPlatform p = loggedInWithRole();
		assertTrue(lastEvent().startsWith("role {level=10, isnew=1"));
		// AiwuSDK receives strings: level "10", coin 99.9 cut to "99", and vipLevel "2" last.
		assertEquals(Arrays.<Object> asList("r1", "勇者", "10", "z1", "一区", "99",
				"2"), AiwuSDK.lastRole);
		p.onRoleLevelUpgrade(11);
		assertTrue(lastEvent().contains("gamelevelchange"));
		p.onRoleNameUpdate("勇者二世");
		assertTrue(lastEvent().contains("rolenamechange"));
		// The level and name updates are written back into the stored RoleInfo.
		assertEquals(11, p.roleInfo.level);
		assertEquals("勇者二世", p.roleInfo.roleName);
	}

	@Test
	public void roleChecksToastTheLastFailureOrThrowInDebugMode()
	{
		Map<String, String> bad = map("roleName", "勇者", "level", "x",
				"isNewRole", "1");
		platform.setRoleInfo(bad);
		// The map fails several checks (no roleId, level "x", no zone), but only the zone name
		// message shows, so the last failure wins.
		assertEquals("角色信息->区服名为空", ShadowToast.getTextOfLatestToast());
		platform.setRoleInfo(map("isNewRole", "2"));
		assertEquals("角色信息->是否新角色只能传0或1",
				ShadowToast.getTextOfLatestToast());
		// created after the settings were loaded, this plugin is in debug mode
		try
		{
			new SPlatformWrapper().setRoleInfo(bad);
			fail();
		}
		catch (RuntimeException e)
		{
			assertEquals("角色信息->区服名为空", e.getMessage());
		}
	}

	@Test
	public void aPaymentGetsTheServersOrderAndReachesAiwu() throws Exception
	{
		AbstractPlatform p = loggedInWithRole();
		AiwuSDK.payResult = AiwuSDK.PAID;
		platform.doPay(map("payType", "0", "productPrice", "6",
				"productCount", "2", "coinRate", "10", "unit", "元宝"));
		// 6 × 2 × 10 = 120.0 coins, followed by the unit, gives this description.
		assertEquals("购买120.0元宝", p.payInfo.productDesc);
		assertNull(await(7));
		List<Object> order = awaitOrder();
		assertTrue(((String) order.get(1)).startsWith("100"));
		// The order holds the price 6.0, the server's order id, the description, a text ending in
		// the total 12.0 = 6 × 2, and the role's id and zone.
		assertEquals(Arrays.<Object> asList(6.0, order.get(1), "120.0元宝",
				"100_0_12.0", "r1", "z1"), order);

		AiwuSDK.payResult = "余额不足";
		platform.doPay(map("payType", "1", "productPrice", "30",
				"productCount", "1", "coinRate", "1", "zoneId", "z2"));
		assertEquals("余额不足", await(8).get("message"));
		// Each payment gets its own order id from the server.
		assertFalse(order.get(1).equals(awaitOrder().get(1)));
	}

	@Test
	public void payChecksReportTheLastFailure() throws Exception
	{
		platform.doPay(map("productPrice", "6", "productCount", "1",
				"coinRate", "1"));
		// Before any role is set, the role check fails.
		assertEquals("角色信息为空，未调用setRoleInfo?", await(8).get("message"));
		loggedInWithRole();
		platform.doPay(map("productPrice", "0", "productCount", "0",
				"coinRate", "1"));
		// Price and count are both 0; the count message is the one kept.
		assertEquals("支付信息中productCount必须大于0", await(8).get("message"));
		platform.doPay(null);
		// A null map leaves price, count and coinRate at 0, and the coinRate message shows, so
		// that check comes last of these.
		assertEquals("支付信息中coinRate必须大于0", await(8).get("message"));
	}

	@Test
	public void theProductNameFollowsThePayTypeAndTheZoneFallsBackToTheRole()
			throws Exception
	{
		AbstractPlatform p = loggedInWithRole();
		// each order request fails, and is awaited, so none reaches the next test
		server.stop();
		server = null;
		// Types 0 to 5 name the amount 6 × 3 = 18.0 followed by coins, then a month, week, season,
		// year and lifetime card; type 6 has a fixed name and type 7 none.
		String[] names = { "18.0元宝", "18.0元月卡", "18.0元周卡", "18.0元季卡",
				"18.0元年卡", "18.0元终身卡", "福利", null };
		for (int type = 0; type < names.length; type++)
		{
			platform.doPay(map("payType", type + "", "productPrice", "6",
					"productCount", "3", "coinRate", "1", "unit", "元宝"));
			assertEquals(names[type], p.payInfo.productName);
			await(8);
		}
		// With no zone in the pay map, psid falls back to the role's z1; a zone given in the map
		// wins.
		assertEquals("z1", p.buildPayParams().get("psid"));
		platform.doPay(map("productPrice", "6", "productCount", "1",
				"coinRate", "1", "zoneId", "z2"));
		assertEquals("z2", p.buildPayParams().get("psid"));
		assertEquals("6.0", p.buildPayParams().get("amount"));
		await(8);
	}

	@Test
	public void aRefusedOrderShowsItsMessageAndAFailedRequestGives8()
			throws Exception
	{
		loggedInWithRole();
		// Float.parseFloat accepts "NaN", so the order reaches the server, whose refusal text
		// arrives as a toast.
		platform.doPay(map("productPrice", "NaN", "productCount", "1",
				"coinRate", "1"));
		assertEquals("amount must be above 0", awaitToast(2));
		server.stop();
		server = null;
		platform.doPay(map("productPrice", "6", "productCount", "1",
				"coinRate", "1"));
		// With the server down, the order request yields REQUEST_FAILED 30000 as result 8.
		assertEquals("30000", await(8).get("code"));
		assertEquals(2, game.results.size() - 1);
	}

	@Test
	public void exitLogsOutOfAiwuAndFinishesTheGame() throws Exception
	{
		platform.onExitRequested();
		assertNull(await(9));
		platform.doExit();
		// doExit posts the finish, so the Activity finishes only after one main-loop step.
		assertFalse(game.isFinishing());
		step();
		assertTrue(game.isFinishing());
	}
}
