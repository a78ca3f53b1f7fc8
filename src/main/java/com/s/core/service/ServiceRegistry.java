/*
 * An eagerly created, process-wide map from a type to its one service. Registering the same type
 * again replaces the earlier service, and getService returns null for a type that was never
 * registered.
 */
package com.s.core.service;

import java.util.HashMap;
import java.util.Map;

/**
 * 服务注册表: one service for each type.
 */
public final class ServiceRegistry
{
	private static final ServiceRegistry instance = new ServiceRegistry();

	private final Map<Class<?>, Object> services = new HashMap<Class<?>, Object>();

	private ServiceRegistry()
	{
	}

	public static ServiceRegistry getInstance()
	{
		return instance;
	}

	public <T> void registerService(Class<T> type, T service)
	{
		services.put(type, service);
	}

	public <T> T getService(Class<T> type)
	{
		return type.cast(services.get(type));
	}
}
