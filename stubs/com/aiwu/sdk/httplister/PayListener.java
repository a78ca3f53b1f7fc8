// Stand-in for the aiwu platform SDK, which no registry serves: compiled against, not shipped.
package com.aiwu.sdk.httplister;

public interface PayListener
{
	void PayWarning(String message);

	void PaySuccess(String message);

	void PayFailure(String message);
}
