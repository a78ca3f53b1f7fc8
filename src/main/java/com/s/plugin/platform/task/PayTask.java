/*
 * Constructing the task launches its own thread, so callers only create it. run posts the
 * parameters to the order path and delivers the answer on the Activity's UI thread.
 */
package com.s.plugin.platform.task;

import android.app.Activity;

import com.s.core.model.SdkError;
import com.s.plugin.platform.bean.PayOrder;

import java.util.Map;

import org.json.JSONObject;

/**
 * Asks the game server for an order number. Starts at once and answers on the main thread.
 */
public class PayTask implements Runnable
{
	private final Activity activity;
	private final Map<String, String> params;
	private final RoleListener listener;

	public PayTask(Activity activity, Map<String, String> params,
			RoleListener listener)
	{
		this.activity = activity;
		this.params = params;
		this.listener = listener;
		new Thread(this).start();
	}

	public void run()
	{
		final JSONObject answer = RoleReportTask.post("/order", params);
		activity.runOnUiThread(new Runnable()
		{
			public void run()
			{
				// A null answer means the request itself failed; a readable answer goes to
				// onPayOrder even when its code marks a refusal, leaving PayOrder.hasError to the
				// listener.
				if (answer == null)
				{
					listener.onRequestError(new SdkError(
							RoleReportTask.REQUEST_FAILED, "订单请求失败"));
				}
				else
				{
					listener.onPayOrder(new PayOrder(answer));
				}
			}
		});
	}
}
