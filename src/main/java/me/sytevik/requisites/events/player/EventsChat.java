package me.sytevik.requisites.events.player;

import me.sytevik.requisites.ConfigFiles;
import me.sytevik.requisites.Main;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.plugin.Plugin;

public class EventsChat implements Listener {
	
	Plugin pl;
	ConfigFiles cf;
	
	/*
	 * ChatEvent. Handles when a player sends a message and applies
	 * 			  changes if they are present. Chat events come on several
	 * 			  threads, so one at a time uses the cf field.
	 */
	@EventHandler
	public synchronized void onChat(AsyncPlayerChatEvent e) {
		
		pl = Main.getPlugin();
		cf = new ConfigFiles();
		
		Player p = e.getPlayer();
		cf.loadPConfig(p);
		String n = cf.getPConfig().getString("nickname");
		String pre = pl.getConfig().getString("player.nickname-prefix");
		
		// The two %s are filled with the display name and the message, in that order. The prefix
		// is only added for players with a nickname.
		if (n == null) {
			e.setFormat("%s : %s");
		} else {
			// pre becomes part of the format string, so any % in it is read as a format specifier.
			e.setFormat(pre + "%s: %s");
		}
		
	}

}
