/*
 * Keeps the plugin's YAML files: the main config with its defaults, one data file per player under
 * data/playerData named by the player's UUID, and a shared worldData.yml. The per-player methods
 * all share one pFile/pConfig pair. A caller must call createPDataFile or loadPConfig before
 * getPConfig or savePFile, and the pair then refers to whichever player was loaded last. World
 * data is read once, when the object is built, and is written back by saveWFile.
 */
package me.sytevik.requisites;

import java.io.File;
import java.io.IOException;
import java.util.logging.Logger;

import org.bukkit.OfflinePlayer;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;

public class ConfigFiles {
	
	/**
	 * Shared instance built when the class is first used, so its field initializers call
	 * Main.getPlugin() at that moment.
	 */
	static ConfigFiles cf = new ConfigFiles();
	
	Plugin pl = Main.getPlugin();
	Logger log = pl.getLogger();
	
	File df = pl.getDataFolder();
	
	String s = File.separator;
	
	/**
	 * Folder with one file per player, for example data/playerData/<uuid>.yml.
	 */
	File pDataFolder = new File(df + s + "data" + s + "playerData" + s);
	
	/**
	 * Both fields are replaced by every createPDataFile or loadPConfig call, so two players cannot
	 * be edited at once through one ConfigFiles.
	 */
	File pFile;
	FileConfiguration pConfig;
	
	File wFile = new File(df + s + "data" + s + "worldData.yml");
	/**
	 * Read only here, so later changes to worldData.yml on disk are not seen by this object.
	 */
	FileConfiguration wConfig = YamlConfiguration.loadConfiguration(wFile);
	
	public static ConfigFiles getCF(){
		return cf;
	}
	
	/**
	 * Defaults are added before copyDefaults is switched on, so saveConfig writes every key
	 * missing from config.yml with its default value and leaves keys already set as they are.
	 */
	public void load(){
		pl = Main.getPlugin();
		
		defaults();
		
		pl.getConfig().options().copyDefaults(true);
		pl.saveConfig();
	}
	
	private void defaults(){
		/* Administrator */
		pl.getConfig().addDefault("admin.messages.ban", "&4Banned by administrator.");
		pl.getConfig().addDefault("admin.messages.kick", "&4You have been kicked from the server!");
		
		/* Economy */
		pl.getConfig().addDefault("economy.currency.symbol", "$");
		pl.getConfig().addDefault("economy.currency.name.singular", "Dollar");
		pl.getConfig().addDefault("economy.currency.name.plural", "Dollars");		
		pl.getConfig().addDefault("economy.negative-balance.allow", false);
		pl.getConfig().addDefault("economy.negative-balance.max", -5000);
		
		/* Messages */
		pl.getConfig().addDefault("messages.prefix", "&4[&3Requisites&4]");
		
		/* Player */
		pl.getConfig().addDefault("player.messages.welcome", "&bWelcome &f%player% &bto the server!");
		pl.getConfig().addDefault("player.messages.join", "&6%player% &fhas joined the server.");
		pl.getConfig().addDefault("player.messages.quit", "&6%player% &fhas left the server.");
		pl.getConfig().addDefault("player.nickname-prefix", "");
		pl.getConfig().addDefault("player.max-homes", 3);
		
		/* Sign */
		pl.getConfig().addDefault("sign.feed", "&1[Feed]");
		pl.getConfig().addDefault("sign.heal", "&1[Heal]");
		
		/* World */
		pl.getConfig().addDefault("world.disable-weather", false);
		pl.getConfig().addDefault("world.always-day", false);
		
		/* Extra config files */
		wConfig.addDefault("warps.list", null);
	}
	
	public void reload(){
		// The file is read back first, so edits to it take effect; load then puts the defaults
		// back and writes any missing key.
		pl.reloadConfig();
		load();
	}
	
	/**
	 * Creates the data folder and an empty file if they are missing, then loads the file. If
	 * creation fails, the error is only logged and loading still goes ahead.
	 */
	public void createPDataFile(Player p) {
		pFile = new File(df + s + "data" + s + "playerData" + s + p.getUniqueId() + ".yml");
		
		if(!pDataFolder.exists()) {
			pDataFolder.mkdirs();
		}
		
		if(!pFile.exists()) {
			try {
				pFile.createNewFile();
			} catch (IOException e) {
				log.severe("Unable to create " + pFile.getName());
			}
		}
		
		pConfig = YamlConfiguration.loadConfiguration(pFile);
	}
		
	/**
	 * Builds the same path as createPDataFile but creates no folder or file, so it can be used for
	 * offline players as well.
	 */
	public void loadPConfig(OfflinePlayer p){
		pFile = new File(df + s + "data" + s + "playerData" + s + p.getUniqueId() + ".yml");
		pConfig = YamlConfiguration.loadConfiguration(pFile);
	}
	
	public FileConfiguration getPConfig(){
		return pConfig;
	}
	
	/**
	 * Saves whichever player was loaded last into pFile.
	 */
	public void savePFile() {
		try {
			pConfig.save(pFile);
		} catch (IOException e) {
			log.severe("Unable to save " + pFile.getName());
		}
	}
	
	public void saveWFile() {
		try {
			wConfig.save(wFile);
		} catch (IOException e) {
			log.severe("Unable to save " + wFile.getName());
		}
	}
	
	public FileConfiguration getWConfig(){
		return wConfig;
	}

}
