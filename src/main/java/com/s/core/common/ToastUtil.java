/*
 * Thin wrappers over Toast.makeText that show at once and differ only in duration; like any Toast,
 * they belong on the main thread.
 */
package com.s.core.common;

import android.content.Context;
import android.widget.Toast;

public final class ToastUtil
{
	public static void showToast(Context context, String text)
	{
		Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
	}

	/**
	 * A message the player should read: shown for longer than a toast.
	 */
	public static void showMessage(Context context, String text)
	{
		Toast.makeText(context, text, Toast.LENGTH_LONG).show();
	}
}
