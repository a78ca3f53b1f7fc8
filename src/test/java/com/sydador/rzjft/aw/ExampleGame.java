package com.sydador.rzjft.aw;

import org.junit.Test;

/**
 * The start: runs the example game under Robolectric and prints every result it receives.
 */
public class ExampleGame extends GameHarness
{
	@Test
	public void play() throws Exception
	{
		startServer();
		System.out.println("plugins loaded, platform " + platform.getPlatformName());
		controller.pause().stop().restart().start().resume();
		controller.pause().stop().destroy();
	}
}
