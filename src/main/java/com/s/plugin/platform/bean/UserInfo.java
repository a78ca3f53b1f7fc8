/*
 * Two immutable ids. Each call to toMap copies them into a new HashMap under the keys uid and
 * puid, which is how the game reads the user.
 */
package com.s.plugin.platform.bean;

import java.util.HashMap;
import java.util.Map;

/**
 * The user that the game server verified: uid is the game's own id, puid the platform's.
 */
public class UserInfo
{
	public final String uid;
	public final String puid;

	public UserInfo(String uid, String puid)
	{
		this.uid = uid;
		this.puid = puid;
	}

	public Map<String, String> toMap()
	{
		Map<String, String> m = new HashMap<String, String>();
		m.put("uid", uid);
		m.put("puid", puid);
		return m;
	}
}
