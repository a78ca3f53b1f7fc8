/*
 * Builds SdkErrors with fixed codes: 10001 carries the reason given, 10002 a fixed message, and
 * 20001 the payment message given. The game receives these codes as strings in failure extras.
 */
package com.s.plugin.platform.bean;

import com.s.core.model.SdkError;

public final class ResultFactory
{
	public static final int LOGIN_FAILURE = 10001;
	public static final int LOGIN_ERROR = 10002;
	public static final int PAY_ERROR = 20001;

	public static SdkError createLoginFailure(String reason)
	{
		return new SdkError(LOGIN_FAILURE, reason);
	}

	public static SdkError createLoginError()
	{
		return new SdkError(LOGIN_ERROR, "登录出错");
	}

	public static SdkError createPayError(String message)
	{
		return new SdkError(PAY_ERROR, message);
	}
}
