// Stand-in for the Bukkit API, which no registry here serves: see README.md.
package org.bukkit;

import java.util.Collection;
import java.util.List;
import java.util.logging.Logger;

import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.ServicesManager;
import org.bukkit.scheduler.BukkitScheduler;

/**
 * Declares only a few of Bukkit's Server methods, so calls to any other fail to compile here.
 */
public interface Server {

	PluginManager getPluginManager();

	ServicesManager getServicesManager();

	BukkitScheduler getScheduler();

	Logger getLogger();

	List<World> getWorlds();

	World getWorld(String name);

	Player getPlayer(String name);

	OfflinePlayer getOfflinePlayer(String name);

	Collection<? extends Player> getOnlinePlayers();

	BanList getBanList(BanList.Type type);

	int broadcastMessage(String message);

	int broadcast(String message, String permission);
}
