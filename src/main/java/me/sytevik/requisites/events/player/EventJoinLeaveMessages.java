/*
 * Replaces the server's default join and quit lines with texts from the plugin config, broadcast
 * to all players. The texts are read again on every event. Their '&' colour codes are translated
 * and %player% is replaced by the display name. First-time joiners get the welcome text, and
 * returning players get the join text.
 */
package me.sytevik.requisites.events.player;

import me.sytevik.requisites.Main;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.plugin.Plugin;

public class EventJoinLeaveMessages implements Listener {
	
	Plugin pl;
	
	/*JoinEvent. Handles joining and sending messages.
	* */
	@EventHandler
	public void onJoin(PlayerJoinEvent e) {
		
		pl = Main.getPlugin();
		
		Player p = e.getPlayer();
		String n = p.getDisplayName();
		
	    final String m = ChatColor.translateAlternateColorCodes('&', pl.getConfig().getString("player.messages.welcome")); 
	    final String m2 = ChatColor.translateAlternateColorCodes('&', pl.getConfig().getString("player.messages.join")); 
	    
	    // Null suppresses the built-in join line, so only the broadcast below is shown.
	    e.setJoinMessage(null);
	    
	    // hasPlayedBefore is false on a player's first visit, which selects the welcome text.
	    if (p.hasPlayedBefore()) {
	    	Bukkit.broadcastMessage(m2.replaceAll("%player%", n));
	    	return;
	    } else {
	    	Bukkit.broadcastMessage(m.replaceAll("%player%", n));
	    	return;
	    }
	}
	
	/*QuitEvent. Handles quitting and sending messages.
	* */
	@EventHandler
	public void onLeave(PlayerQuitEvent e) {
		
		pl = Main.getPlugin();
		
		Player p = e.getPlayer();
		String n = p.getDisplayName();
		
	    final String m = ChatColor.translateAlternateColorCodes('&', pl.getConfig().getString("player.messages.quit")); 
	    
	    e.setQuitMessage(null);
	    Bukkit.broadcastMessage(m.replaceAll("%player%", n));
	}

}
