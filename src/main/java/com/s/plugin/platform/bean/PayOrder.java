/*
 * Any nonzero code marks a refusal, with msg as its text; a missing code reads as 0, so an answer
 * without one counts as accepted.
 */
package com.s.plugin.platform.bean;

import org.json.JSONObject;

/**
 * The game server's answer to an order request: the order number, or its refusal.
 */
public class PayOrder
{
	public final String orderId;
	public final boolean hasError;
	public final String errorMsg;

	public PayOrder(JSONObject answer)
	{
		this.hasError = answer.optInt("code") != 0;
		this.errorMsg = answer.optString("msg");
		this.orderId = answer.optString("orderId");
	}
}
