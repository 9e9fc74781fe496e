// Stand-in for the Bukkit API, which no registry here serves: see README.md.
package org.bukkit.event.weather;

import org.bukkit.World;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;

public class ThunderChangeEvent extends Event implements Cancellable {

	private final World world;
	private final boolean to;
	private boolean cancel;

	public ThunderChangeEvent(World world, boolean to) {
		this.world = world;
		this.to = to;
	}

	public World getWorld() {
		return world;
	}

	/** True when thunder starts. */
	public boolean toThunderState() {
		return to;
	}

	@Override
	public boolean isCancelled() {
		return cancel;
	}

	@Override
	public void setCancelled(boolean cancel) {
		this.cancel = cancel;
	}
}
