/*
 * Handles reloadrequisites: it rereads config.yml through a new ConfigFiles, applies always-day
 * again, and tells the sender it is done. The prefix is read before the reload, so the
 * confirmation still shows the old prefix. Any command name returns true, so Bukkit never prints a
 * usage message.
 */
package me.sytevik.requisites.commands.admin;

import me.sytevik.requisites.ConfigFiles;
import me.sytevik.requisites.Main;
import me.sytevik.requisites.events.world.EventsWeather;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.plugin.Plugin;

public class CommandReload implements CommandExecutor{
	
	ConfigFiles cf;
	Plugin pl;
	
	public boolean onCommand(CommandSender cs, Command cmd, String label, String[] args){		
		pl = Main.getPlugin();
		
		cf = new ConfigFiles();
		EventsWeather ew = new EventsWeather();
		
		ChatColor g = ChatColor.GREEN;	
		String prefix = ChatColor.translateAlternateColorCodes('&', pl.getConfig().getString("messages.prefix"));
		
		if(cmd.getName().equalsIgnoreCase("reloadrequisites")){
			cf.reload();
			ew.alwaysDay();
			cs.sendMessage(prefix + g + " Reload Complete.");
			return true;
		}

		return true;
	}
}
