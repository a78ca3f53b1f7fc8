/*
 * A mutable holder for the game id, filled by GlobalConfig.loadConfig.
 */
package com.s.core.model;

public class SdkConfig
{
	public String gameId;
}
