/*
 * Emits one info-level line per event under a fixed tag, formatted as the id, a space and the
 * map's toString, such as "start {time=1234}".
 */
package com.s.core.analytics;

import android.content.Context;
import android.util.Log;

import java.util.Map;

/**
 * Writes each event and its parameters to the Android log.
 */
public final class EventLogger
{
	private static final String TAG = "EventLogger";

	public static void log(Context context, String eventId,
			Map<String, String> params)
	{
		Log.i(TAG, eventId + " " + params);
	}
}
