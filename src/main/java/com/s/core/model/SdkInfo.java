/*
 * Carries a single text; toMap puts it under the key "message", which is where the game reads the
 * notice.
 */
package com.s.core.model;

import java.util.HashMap;
import java.util.Map;

/**
 * A notice from the game server for the game.
 */
public class SdkInfo
{
	public final String message;

	public SdkInfo(String message)
	{
		this.message = message;
	}

	public Map<String, String> toMap()
	{
		Map<String, String> m = new HashMap<String, String>();
		m.put("message", message);
		return m;
	}
}
