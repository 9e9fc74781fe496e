/*
 * Plugin entry class. On enable it first stores itself in a static field that other classes read
 * through getPlugin, and builds the shared objects. It then registers the Vault economy, loads the
 * config, applies always-day, sets up the economy, binds each command to an executor and registers
 * the listeners. It ends with an update check. On disable it clears the static plugin and
 * unregisters the economy service.
 */
package me.sytevik.requisites;

import java.util.logging.Logger;

import me.sytevik.requisites.api.APIVault;
import me.sytevik.requisites.api.Updater;
import me.sytevik.requisites.api.VaultHook;
import me.sytevik.requisites.commands.admin.CommandReload;
import me.sytevik.requisites.commands.admin.CommandsAdministrator;
import me.sytevik.requisites.commands.player.CommandsEconomy;
import me.sytevik.requisites.commands.player.CommandsPlayerInfo;
import me.sytevik.requisites.commands.player.CommandsPlayerTeleportation;
import me.sytevik.requisites.commands.world.CommandsWorldTeleportation;
import me.sytevik.requisites.data.player.PlayerDataEconomy;
import me.sytevik.requisites.events.player.EventJoinLeaveMessages;
import me.sytevik.requisites.events.player.EventsChat;
import me.sytevik.requisites.events.player.EventsConfigFiles;
import me.sytevik.requisites.events.player.EventsPlayerChecks;
import me.sytevik.requisites.events.player.EventsPlayerInfo;
import me.sytevik.requisites.events.world.EventsSign;
import me.sytevik.requisites.events.world.EventsWeather;
import me.sytevik.requisites.implementers.ImplementerEconomy;

import org.bukkit.Bukkit;
import org.bukkit.event.Listener;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin {
		
	/**
	 * Set first in varInit and cleared in onDisable. ConfigFiles and VaultHook read it in their
	 * field initializers, so they work only if they are built after it is set.
	 */
	private static Plugin plugin;
	
	private static ConfigFiles cf;
	private static PluginManager pm;
	private static EventsWeather ew;
	private static APIVault va;
	public ImplementerEconomy ie;
	
	private VaultHook vHook;
	
	private Updater updater;
	
	Logger log;
		
	@Override
	public void onEnable(){	
		// varInit must come first. methodRunner and checkForUpdates use the objects it creates.
		varInit();
		
		methodRunner();
		
		checkForUpdates();
	}
	
	@Override
	public void onDisable(){		
		// After this, getPlugin returns null for any class that still calls it.
		plugin = null;
		vHook.unhook();
	}
	
	/**
	 * Registers each listener with the PluginManager held in pm, so it works only after varInit
	 * has set pm.
	 */
	public static void regEvents(Plugin plugin, Listener... listeners){
		for(Listener listener : listeners)
			pm.registerEvents(listener, plugin);
	}
	
	/**
	 * Each name must be declared as a command in the plugin's plugin.yml, or getCommand returns
	 * null. Each command gets its own executor instance, even when several commands share one
	 * class.
	 */
	private void regCmds(){
		getCommand("balance").setExecutor(new CommandsEconomy());
		getCommand("ban").setExecutor(new CommandsAdministrator());
		getCommand("banip").setExecutor(new CommandsAdministrator());
		getCommand("economy").setExecutor(new CommandsEconomy());
		getCommand("feed").setExecutor(new CommandsPlayerInfo());
		getCommand("godmode").setExecutor(new CommandsPlayerInfo());
		getCommand("heal").setExecutor(new CommandsPlayerInfo());
		getCommand("home").setExecutor(new CommandsPlayerTeleportation());
		getCommand("kick").setExecutor(new CommandsAdministrator());
		getCommand("nickname").setExecutor(new CommandsPlayerInfo());
		getCommand("reloadrequisites").setExecutor(new CommandReload());
		getCommand("teleport").setExecutor(new CommandsPlayerTeleportation());
		getCommand("teleportall").setExecutor(new CommandsPlayerTeleportation());
		getCommand("teleporthere").setExecutor(new CommandsPlayerTeleportation());
		getCommand("unban").setExecutor(new CommandsAdministrator());
		getCommand("unbanip").setExecutor(new CommandsAdministrator());
		getCommand("warp").setExecutor(new CommandsWorldTeleportation());
	}
	
	public static Plugin getPlugin(){
		return plugin;
	}
	
	public static ConfigFiles getCF(){
		return cf;
	}
	
	/**
	 * Any exception from the updater is caught and logged, so a failed check cannot break
	 * enabling.
	 */
	private void checkForUpdates() {
		try {
            if (updater.checkForUpdates()) {
            	log.info(String.format("[%s] An update was found! New version: "+ updater.getLatestVersion() + " download: " + updater.getResourceURL(), getDescription().getName()));
            }
        } catch (Exception e) {
        	log.severe(String.format("[%s] Could not check for updates! Stacktrace:", getDescription().getName()));
            e.printStackTrace();
        }
	}
	
	private void varInit(){
		plugin = this;
		
		cf = new ConfigFiles();
		pm = Bukkit.getServer().getPluginManager();
		ew = new EventsWeather();
		va = new APIVault();
		ie = new ImplementerEconomy();
		vHook = new VaultHook();
		updater = new Updater(this, 58432);
		// This is the server logger, not the plugin logger, so each message adds the plugin name
		// itself through the [%s] format.
		log = getServer().getLogger();
	}
	
	/**
	 * The Economy service is registered before va.setupEco runs. Config defaults are loaded before
	 * commands and listeners are registered, so their handlers find every default key.
	 */
	private void methodRunner(){
		vHook.hook();
		cf.load();
		ew.alwaysDay();
		va.setupEco();
		regCmds();
		// The EventsWeather registered here is a new instance, separate from the ew used for
		// alwaysDay.
		regEvents(this,
				new EventsPlayerInfo(),
				new EventJoinLeaveMessages(),
				new EventsConfigFiles(),
				new EventsChat(),
				new EventsPlayerChecks(),
				new EventsWeather(),
				new EventsSign(),
				new PlayerDataEconomy()
				);
	}

}
