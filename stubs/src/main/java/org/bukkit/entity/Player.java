// Stand-in for the Bukkit API, which no registry here serves: see README.md.
package org.bukkit.entity;

import java.net.InetSocketAddress;

import org.bukkit.OfflinePlayer;
import org.bukkit.command.CommandSender;

public interface Player extends Entity, CommandSender, OfflinePlayer {

	String getDisplayName();

	void setDisplayName(String name);

	void kickPlayer(String message);

	InetSocketAddress getAddress();

	void setHealth(double health);

	void setFoodLevel(int value);
}
