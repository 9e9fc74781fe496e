// Stand-in for the Bukkit API, which no registry here serves: see README.md.
package org.bukkit.plugin;

import java.io.File;
import java.util.logging.Logger;

import org.bukkit.configuration.file.FileConfiguration;

public interface Plugin {

	FileConfiguration getConfig();

	void saveConfig();

	void reloadConfig();

	File getDataFolder();

	Logger getLogger();

	PluginDescriptionFile getDescription();
}
