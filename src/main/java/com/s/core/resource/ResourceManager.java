/*
 * On the first getInstance, loads strings.properties from this class's own package, decoded as
 * UTF-8, and then serves its entries by key; a name missing from the file yields null.
 */
package com.s.core.resource;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Properties;

/**
 * The SDK's own strings, by name, from strings.properties beside this class.
 */
public final class ResourceManager
{
	private static ResourceManager instance;

	private final Properties strings = new Properties();

	private ResourceManager()
	{
		try
		{
			InputStream is = ResourceManager.class
					.getResourceAsStream("strings.properties");
			// If the resource is absent, getResourceAsStream returns null and the reader throws;
			// the exception is printed, and every lookup then returns null.
			strings.load(new InputStreamReader(is, "UTF-8"));
			is.close();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	public static ResourceManager getInstance()
	{
		if (instance == null)
			instance = new ResourceManager();
		return instance;
	}

	public String getString(String name)
	{
		return strings.getProperty(name);
	}
}
