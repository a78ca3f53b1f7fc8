// Stand-in for the aiwu platform SDK, which no registry serves: compiled against, not shipped.
package com.aiwu.sdk.httplister;

public interface LogoutListener
{
	void Success(int code, String result);

	void Failure(String reason);

	void Error(Exception e);
}
