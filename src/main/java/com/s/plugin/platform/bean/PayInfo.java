/*
 * Numbers go through RoleInfo's package-level toInt and toFloat, which trim first, so " 6 " gives
 * 6.0. Text fields are copied as given and stay null when their key is absent.
 */
package com.s.plugin.platform.bean;

import java.util.Map;

/**
 * The game's payment, from a map keyed productPrice, productCount, coinRate, payType, unit,
 * productId, productName, productDesc, zoneId and extInfo. A null map leaves every field unset,
 * and a number that doesn't parse counts as 0.
 */
public class PayInfo
{
	public float price;
	public int count;
	public int coinRate;
	public int payType;
	public String unit;
	public String productId;
	public String productName;
	public String productDesc;
	public String zoneId;
	public String extInfo;

	public PayInfo(Map<String, String> m)
	{
		if (m == null)
			return;
		// Float.parseFloat accepts "NaN", so that price stays NaN rather than becoming 0.
		price = RoleInfo.toFloat(m.get("productPrice"));
		count = RoleInfo.toInt(m.get("productCount"));
		coinRate = RoleInfo.toInt(m.get("coinRate"));
		payType = RoleInfo.toInt(m.get("payType"));
		unit = m.get("unit");
		productId = m.get("productId");
		productName = m.get("productName");
		productDesc = m.get("productDesc");
		zoneId = m.get("zoneId");
		extInfo = m.get("extInfo");
	}
}
