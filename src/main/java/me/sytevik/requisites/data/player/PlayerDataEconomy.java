/*
 * Listens for player joins and loads each joining player's data file through the ConfigFiles
 * instance held by this listener.
 */
package me.sytevik.requisites.data.player;

import me.sytevik.requisites.ConfigFiles;
import me.sytevik.requisites.api.APIVault;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;

public class PlayerDataEconomy implements Listener {
	
	APIVault va = new APIVault();
	ConfigFiles cf = new ConfigFiles();
	/**
	 * Field initialisers run in declaration order, so va already exists here; eco is read once, at
	 * construction.
	 */
	Economy eco = va.getEco();
	
	@EventHandler
	public void onJoin(PlayerJoinEvent e) {
		final Player p = e.getPlayer();
		cf.loadPConfig(p);
	}

}
