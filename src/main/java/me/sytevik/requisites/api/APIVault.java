package me.sytevik.requisites.api;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.Bukkit;
import org.bukkit.plugin.RegisteredServiceProvider;

/**
 * Looks up Vault's Economy provider. It is kept in a static field, so every APIVault, including
 * ones built after setupEco ran, reads the same one.
 */
public class APIVault {
	
	private static Economy eco;
	
	public void setupEco(){
		RegisteredServiceProvider<Economy> rsp = Bukkit.getServicesManager().getRegistration(Economy.class);
		
		if(rsp != null){
			eco = rsp.getProvider();
		}
	}
	
	public Economy getEco(){
		return eco;
	}

}
