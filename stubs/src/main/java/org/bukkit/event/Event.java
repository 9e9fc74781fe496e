// Stand-in for the Bukkit API, which no registry here serves: see README.md.
package org.bukkit.event;

public abstract class Event {
}
