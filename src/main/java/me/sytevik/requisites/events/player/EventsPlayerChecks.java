package me.sytevik.requisites.events.player;

import me.sytevik.requisites.ConfigFiles;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageEvent;

public class EventsPlayerChecks implements Listener{

	ConfigFiles cf;
	
	// If the player has godmode enabled in their data, they will be unable to take damage.
	@EventHandler
	public void onDamage(EntityDamageEvent e) {
		cf = new ConfigFiles();
		
		// Damage to non-player entities is left alone.
		if (!(e.getEntity() instanceof Player)) {
			return;
		}
		
		Player p = (Player) e.getEntity();
		cf.loadPConfig(p);
		// getBoolean gives false when the key is missing, so players without a godmode entry take
		// damage normally.
		boolean g = cf.getPConfig().getBoolean("godmode");
		
		if (!g) {
			return;
		} 
		
		e.setCancelled(true);
	}
}
