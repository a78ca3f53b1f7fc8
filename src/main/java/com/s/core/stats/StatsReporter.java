/*
 * A single instance keeps the context given to init and passes it to EventLogger. start logs the
 * current time in whole seconds under the key time, so 1234567 ms gives "1234".
 */
package com.s.core.stats;

import android.content.Context;

import com.s.core.analytics.EventLogger;

import java.util.HashMap;
import java.util.Map;

/**
 * Reports the start of a play session as the "start" event.
 */
public final class StatsReporter
{
	private static final StatsReporter instance = new StatsReporter();

	private Context context;

	private StatsReporter()
	{
	}

	public static StatsReporter getInstance()
	{
		return instance;
	}

	public void init(Context context)
	{
		this.context = context;
	}

	public void start()
	{
		Map<String, String> m = new HashMap<String, String>();
		m.put("time", System.currentTimeMillis() / 1000 + "");
		EventLogger.log(context, "start", m);
	}
}
