/*
 * An immutable code and message. toMap turns the code into its decimal string, so code 10001
 * reaches the game's extras as "10001".
 */
package com.s.core.model;

import java.util.HashMap;
import java.util.Map;

/**
 * An error code and its message, as the game receives them in a failure callback.
 */
public class SdkError
{
	public final int code;
	public final String message;

	public SdkError(int code, String message)
	{
		this.code = code;
		this.message = message;
	}

	public Map<String, String> toMap()
	{
		Map<String, String> m = new HashMap<String, String>();
		m.put("code", code + "");
		m.put("message", message);
		return m;
	}
}
