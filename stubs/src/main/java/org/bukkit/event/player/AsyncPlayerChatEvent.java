// Stand-in for the Bukkit API, which no registry here serves: see README.md.
package org.bukkit.event.player;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;

/** Host: the text shown is String.format(getFormat(), display name, message). */
public class AsyncPlayerChatEvent extends Event {

	private final Player player;
	private String format = "<%1$s> %2$s";

	public AsyncPlayerChatEvent(Player who) {
		player = who;
	}

	public Player getPlayer() {
		return player;
	}

	public String getFormat() {
		return format;
	}

	public void setFormat(String format) {
		this.format = format;
	}
}
