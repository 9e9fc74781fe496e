/*
 * On join, loads the player's data file and, when it holds a nickname, sets that nickname as the
 * player's display name.
 */
package me.sytevik.requisites.events.player;

import me.sytevik.requisites.ConfigFiles;
import me.sytevik.requisites.Main;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.plugin.Plugin;

public class EventsPlayerInfo implements Listener {

	Plugin pl;
	ConfigFiles cf;
	
	/*
	 * Called on join.
	 */
	@EventHandler
	public void onJoin(PlayerJoinEvent e) {

		pl = Main.getPlugin();
		cf = new ConfigFiles();
		
		Player p = e.getPlayer();
		cf.loadPConfig(p);
		FileConfiguration pcf = cf.getPConfig();
		
		//Nickname. Will change players DisplayName if nick is present.
		if (pcf.getString("nickname") != null) {
			// Without a nickname the display name stays unchanged; a stored value is used as is,
			// with no colour-code translation.
			p.setDisplayName(pcf.getString("nickname"));
		} 
		
		
	}

}
