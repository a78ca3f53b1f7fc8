/*
 * Turns the game's string map into typed fields. toInt and toFloat are package-level so that
 * PayInfo parses its numbers the same way.
 */
package com.s.plugin.platform.bean;

import java.util.Map;

/**
 * The game's role, from a map whose keys are the field names. A null map leaves every field
 * unset, and a number that doesn't parse counts as 0.
 */
public class RoleInfo
{
	public String roleId;
	public String roleName;
	public int level;
	public int vipLevel;
	public String zoneId;
	public String zoneName;
	public float coin;
	public boolean isNewRole;

	public RoleInfo(Map<String, String> m)
	{
		if (m == null)
			return;
		roleId = m.get("roleId");
		roleName = m.get("roleName");
		level = toInt(m.get("level"));
		vipLevel = toInt(m.get("vipLevel"));
		zoneId = m.get("zoneId");
		zoneName = m.get("zoneName");
		coin = toFloat(m.get("coin"));
		// Only the exact string "1" makes a new role; "0", "true", null or anything else gives
		// false.
		isNewRole = "1".equals(m.get("isNewRole"));
	}

	static int toInt(String value)
	{
		try
		{
			// An absent key gives null, and trim then throws, which is caught like a parse
			// failure, so a missing number also reads as 0; "10" gives 10.
			return Integer.parseInt(value.trim());
		}
		catch (Exception e)
		{
			return 0;
		}
	}

	static float toFloat(String value)
	{
		try
		{
			return Float.parseFloat(value.trim());
		}
		catch (Exception e)
		{
			return 0;
		}
	}
}
