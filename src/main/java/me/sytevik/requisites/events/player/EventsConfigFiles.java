/*
 * On every player join, hands the player to ConfigFiles.createPDataFile so their data file is
 * created or checked, using a new ConfigFiles for each event.
 */
package me.sytevik.requisites.events.player;

import me.sytevik.requisites.ConfigFiles;
import me.sytevik.requisites.Main;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.plugin.Plugin;

public class EventsConfigFiles implements Listener{
	
	Plugin pl;
	ConfigFiles cf;
	
	/*
	 * JoinEvent. Called when a player joins the server and creates/checks for a config.
	 */
	@EventHandler (priority = EventPriority.HIGHEST)
	public void onJoin(PlayerJoinEvent e) {
		pl = Main.getPlugin();
		cf = new ConfigFiles();
		
		final Player p = e.getPlayer();
		
		// At HIGHEST priority this runs after this plugin's default-priority join handlers.
		cf.createPDataFile(p);
		
	}

}
