/*
 * Absent fields do not throw: optString and optInt fall back to their defaults, so a missing
 * certStatus reads as 0.
 */
package com.s.plugin.platform.bean;

import org.json.JSONObject;

/**
 * The game server's answer to a verified login. certStatus 1 marks a minor.
 */
public class LoginVerify
{
	public final UserInfo userInfo;
	public final int certStatus;

	public LoginVerify(JSONObject answer)
	{
		this.userInfo = new UserInfo(answer.optString("uid"),
				answer.optString("puid"));
		this.certStatus = answer.optInt("certStatus");
	}
}
