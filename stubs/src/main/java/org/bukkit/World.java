// Stand-in for the Bukkit API, which no registry here serves: see README.md.
package org.bukkit;

public interface World {

	String getName();

	void setTime(long time);
}
