// Stand-in for the Bukkit API, which no registry here serves: see README.md.
package org.bukkit.plugin;

public class RegisteredServiceProvider<T> {

	private final Class<T> service;
	private final T provider;
	private final ServicePriority priority;

	public RegisteredServiceProvider(Class<T> service, T provider, ServicePriority priority, Plugin plugin) {
		this.service = service;
		this.provider = provider;
		this.priority = priority;
	}

	public Class<T> getService() {
		return service;
	}

	public T getProvider() {
		return provider;
	}

	public ServicePriority getPriority() {
		return priority;
	}
}
