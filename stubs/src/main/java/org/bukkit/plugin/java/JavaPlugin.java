// Stand-in for the Bukkit API, which no registry here serves: see README.md.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.bukkit.Server;
import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;

public abstract class JavaPlugin implements Plugin {

	private Server server;
	private PluginDescriptionFile description;
	private File dataFolder;
	private File configFile;
	private FileConfiguration config;
	private final Map<String, PluginCommand> commands = new HashMap<String, PluginCommand>();

	/** Host: the server hands the plug-in what it read from plugin.yml, before onEnable. */
	public final void init(Server server, PluginDescriptionFile description, File serverFolder) {
		this.server = server;
		this.description = description;
		dataFolder = new File(new File(serverFolder, "plugins"), description.getName());
		configFile = new File(dataFolder, "config.yml");
		for (Map.Entry<String, Map<String, Object>> command : description.getCommands().entrySet()) {
			PluginCommand pluginCommand = new PluginCommand(command.getKey(), this);
			Object usage = command.getValue() == null ? null : command.getValue().get("usage");
			pluginCommand.setUsage(usage == null ? null : usage.toString());
			commands.put(command.getKey().toLowerCase(), pluginCommand);
		}
	}

	public void onEnable() {
	}

	public void onDisable() {
	}

	public Server getServer() {
		return server;
	}

	/** Null for a name that plugin.yml does not declare. */
	public PluginCommand getCommand(String name) {
		return commands.get(name.toLowerCase());
	}

	@Override
	public FileConfiguration getConfig() {
		if (config == null) {
			reloadConfig();
		}
		return config;
	}

	@Override
	public void saveConfig() {
		try {
			getConfig().save(configFile);
		} catch (IOException e) {
			getLogger().log(Level.SEVERE, "Could not save config to " + configFile, e);
		}
	}

	/** Reads config.yml afresh, so the defaults given before are gone. */
	@Override
	public void reloadConfig() {
		// Bukkit also sets the plug-in's packed config.yml as defaults; this reads only the
		// data-folder file.
		config = YamlConfiguration.loadConfiguration(configFile);
	}

	@Override
	public File getDataFolder() {
		return dataFolder;
	}

	@Override
	public Logger getLogger() {
		// Bukkit gives each plug-in a logger prefixed with its name; this returns the server's.
		return server.getLogger();
	}

	@Override
	public PluginDescriptionFile getDescription() {
		return description;
	}
}
