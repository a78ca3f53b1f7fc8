/*
 * For each PayTask, exactly one of these is called: the order answer or a request error.
 */
package com.s.plugin.platform.task;

import com.s.core.model.SdkError;
import com.s.plugin.platform.bean.PayOrder;

/**
 * What PayTask answers for the role's order, on the main thread.
 */
public interface RoleListener
{
	void onPayOrder(PayOrder orderInfo);

	void onRequestError(SdkError ex);
}
