// Stand-in for the aiwu platform SDK, which no registry serves: compiled against, not shipped.
package com.aiwu.sdk.httplister;

public interface LoginListener
{
	void Success(int responseCode, String responseResult);

	void Failure(String reason);

	void Error(Exception ce);
}
