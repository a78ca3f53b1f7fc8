/*
 * A successful verification calls onLoginVerified, then onInfoReceived if the answer held a
 * notice; any failure calls only onLoginFailed.
 */
package com.s.plugin.platform.task;

import com.s.core.model.SdkError;
import com.s.core.model.SdkInfo;
import com.s.plugin.platform.bean.LoginVerify;

/**
 * What RoleReportTask answers, on the main thread.
 */
public interface LoginCallback
{
	void onLoginVerified(LoginVerify verify);

	void onLoginFailed(SdkError error);

	void onInfoReceived(SdkInfo info);
}
