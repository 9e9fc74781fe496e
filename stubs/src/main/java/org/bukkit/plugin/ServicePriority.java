// Stand-in for the Bukkit API, which no registry here serves: see README.md.
package org.bukkit.plugin;

public enum ServicePriority {
	Lowest, Low, Normal, High, Highest
}
