// Stand-in for the Bukkit API, which no registry here serves: see README.md.
package org.bukkit.entity;

import org.bukkit.Location;

public interface Entity {

	Location getLocation();

	boolean teleport(Location location);
}
