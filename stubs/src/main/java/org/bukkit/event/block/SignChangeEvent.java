// Stand-in for the Bukkit API, which no registry here serves: see README.md.
package org.bukkit.event.block;

import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;

/** Lines the player left blank are "". */
public class SignChangeEvent extends Event implements Cancellable {

	private final Block block;
	private final Player player;
	private final String[] lines;
	private boolean cancel;

	/**
	 * Unlike Bukkit's, this event has no handler list.
	 */
	public SignChangeEvent(Block theBlock, Player thePlayer, String[] theLines) {
		block = theBlock;
		player = thePlayer;
		lines = theLines;
	}

	public Block getBlock() {
		return block;
	}

	public Player getPlayer() {
		return player;
	}

	public String[] getLines() {
		return lines;
	}

	public String getLine(int index) {
		return lines[index];
	}

	public void setLine(int index, String line) {
		lines[index] = line;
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
