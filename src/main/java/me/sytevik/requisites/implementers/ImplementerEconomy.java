package me.sytevik.requisites.implementers;

import me.sytevik.requisites.ConfigFiles;

import net.milkbowl.vault.economy.Economy;
import net.milkbowl.vault.economy.EconomyResponse;
import net.milkbowl.vault.economy.EconomyResponse.ResponseType;

import org.bukkit.OfflinePlayer;

/**
 * The economy registered as Vault's Economy service. A balance is the "balance" key of the
 * player's data file, 0 when absent. Callers make every limit check before a change.
 */
public class ImplementerEconomy implements Economy {
	
	ConfigFiles cf = new ConfigFiles();
	
	public double getBalance(OfflinePlayer op){
		cf.loadPConfig(op);
		return cf.getPConfig().getDouble("balance");
	}
	
	public EconomyResponse withdrawPlayer(OfflinePlayer op, double amount){
		return change(op, amount, -amount);
	}
	
	public EconomyResponse depositPlayer(OfflinePlayer op, double amount){
		return change(op, amount, amount);
	}
	
	// getBalance loads the player's file, so the set and save below go to that same file.
	private EconomyResponse change(OfflinePlayer op, double amount, double difference){
		double balance = getBalance(op) + difference;
		cf.getPConfig().set("balance", balance);
		cf.savePFile();
		return new EconomyResponse(amount, balance, ResponseType.SUCCESS, null);
	}

}
