// Stand-in for the Bukkit API, which no registry here serves: see README.md.
package org.bukkit.plugin;

public interface ServicesManager {

	<T> void register(Class<T> service, T provider, Plugin plugin, ServicePriority priority);

	void unregister(Class<?> service, Object provider);

	<T> RegisteredServiceProvider<T> getRegistration(Class<T> service);
}
