// Stand-in for the Bukkit API, which no registry here serves: see README.md.
package org.bukkit;

import java.util.UUID;

public interface OfflinePlayer {

	String getName();

	UUID getUniqueId();

	boolean hasPlayedBefore();
}
