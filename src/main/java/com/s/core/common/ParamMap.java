/*
 * The copying constructor goes through put, so a null map gives an empty one and null values are
 * dropped there too; toMap hands out the backing map itself, so later puts show through it.
 */
package com.s.core.common;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Request and event parameters in the order they are put. A null value is left out.
 */
public class ParamMap<K, V>
{
	private final Map<K, V> map = new LinkedHashMap<K, V>();

	public ParamMap()
	{
	}

	public ParamMap(Map<K, V> m)
	{
		if (m != null)
		{
			for (Map.Entry<K, V> e : m.entrySet())
			{
				put(e.getKey(), e.getValue());
			}
		}
	}

	public void put(K key, V value)
	{
		if (value != null)
		{
			map.put(key, value);
		}
	}

	public Map<K, V> toMap()
	{
		return map;
	}
}
