/*
 * A single entry point for all platform outcomes: the action code tells which outcome it is, and
 * the extras carry its details, such as code and message.
 */
package com.s.core.plugin.platform;

import java.util.Map;

/**
 * 平台结果回调
 * 
 * The game registers its implementation in ServiceRegistry; every platform result reaches it
 * here as an action code and its extras.
 */
public interface SIPlatformFinal
{
	void _callback(int action, Map<String, String> extras);
}
