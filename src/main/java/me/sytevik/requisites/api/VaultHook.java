/*
 * Offers an ImplementerEconomy to Vault by registering it as the Economy service at Normal
 * priority under this plugin. The provider field keeps that instance, so unhook removes exactly
 * the registration that hook made. pl is read during construction, so the hook must be built after
 * Main has set its plugin.
 */
package me.sytevik.requisites.api;

import java.util.logging.Logger;

import me.sytevik.requisites.Main;
import me.sytevik.requisites.implementers.ImplementerEconomy;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.Bukkit;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.ServicePriority;

public class VaultHook {

private Plugin pl = Main.getPlugin();
 
private Economy provider;
private ImplementerEconomy ie = new ImplementerEconomy();
Logger log = Bukkit.getServer().getLogger();

	public void hook(){
		provider = ie;
        Bukkit.getServicesManager().register(Economy.class, provider, pl, ServicePriority.Normal);
        log.info(String.format("[%s] Vault hooked.", pl.getDescription().getName()));
	}

	public void unhook(){
        Bukkit.getServicesManager().unregister(Economy.class, provider);
        log.info(String.format("[%s] Vault unhooked.", pl.getDescription().getName()));
    }
	 
}
