/*
 * Runs the /warp command, which lists warps, teleports a player to a warp, or creates and removes
 * warps in the shared config from cf.getWConfig(). Each warp's world name, x, y, z and pitch live
 * under "warps.<lower-cased name>". The names are kept separately in the string list "warps.list",
 * and every lookup checks that list instead of the sections, so create and remove update both.
 * Listing also works from the console, but teleporting and editing need a player, and the
 * two-argument edit forms also need the requisites.warp.edit permission.
 */
package me.sytevik.requisites.commands.world;

import java.util.List;

import me.sytevik.requisites.ConfigFiles;
import me.sytevik.requisites.Main;

import org.apache.commons.lang.StringUtils;
import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;

public class CommandsWorldTeleportation implements CommandExecutor {
	Plugin pl;
	ConfigFiles cf;

	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		//fetching the plugin instance
		pl = Main.getPlugin();
		//fetching the config files class
		cf = new ConfigFiles();
		// The prefix is built as in the player commands: the configured '&' codes are translated
		// and it ends in white and a space.
		String prefix = ChatColor.translateAlternateColorCodes('&', pl.getConfig().getString("messages.prefix")) + ChatColor.WHITE + " ";
		ChatColor gold = ChatColor.GOLD;

		if (cmd.getName().equalsIgnoreCase("warp")){
			// Only one- or two-argument forms exist. The single-argument form is either "list" or
			// a warp name.
			if(args.length == 0 || args.length > 2){
				sender.sendMessage(prefix + "Usage: " + gold + "/warp <name/list/create/remove> [name]");
				return true;
			} else {
				if(args.length == 1){
					if(args[0].equalsIgnoreCase("list")){
						// getStringList gives an empty list when the path is absent, and a list of
						// spawn and shop prints "Warps: spawn, shop".
						List<String> wl = cf.getWConfig().getStringList("warps.list");
						if(wl == null || wl.isEmpty()){
							sender.sendMessage(prefix + "No warps created.");
							return true;
						}
						sender.sendMessage(prefix + "Warps: " + gold + StringUtils.join(wl, ", "));
						return true;
					} else {
						if(!(sender instanceof Player)){
							sender.sendMessage(prefix + "Warp command is for players only.");
							return true;
						} else {
							Player p = (Player) sender;
							//checkpoint where argument is missing
							if(args[0].equalsIgnoreCase("create") || args[0].equalsIgnoreCase("set")){
								p.sendMessage(prefix + "Usage: " + gold + "/warp create <name>");
								return true;
							} else if(args[0].equalsIgnoreCase("remove") || args[0].equalsIgnoreCase("delete")){
								p.sendMessage(prefix + "Usage: " + gold + "/warp remove <name>");
								return true;
							} else { 
								//if it is just warping to a location
								String w = args[0].toLowerCase();
								List<String> wl = cf.getWConfig().getStringList("warps.list");
								// A warp counts as existing only when its name is in "warps.list".
								if(!wl.contains(w)){
									p.sendMessage(prefix + "Warp not found.");
									return true;
								} else {
									String wor = cf.getWConfig().getString("warps." + w + ".world");
									World world = Bukkit.getServer().getWorld(wor);
									double x = cf.getWConfig().getDouble("warps." + w + ".x");
									// Like homes, the warp is entered half a block above its saved
									// height, and the four-argument Location drops the stored
									// pitch.
									double y = cf.getWConfig().getDouble("warps." + w + ".y") + 0.5;
									double z = cf.getWConfig().getDouble("warps." + w + ".z");
									Location l = new Location(world, x, y, z);
									p.teleport(l);
									p.sendMessage(prefix + "Teleported.");
									return true;
								}
							}
						}
					}
				} else {
					//if the player wants to save or remove a location
					if(!(sender instanceof Player)){
						sender.sendMessage(prefix + "Warp command is for players only.");
						return true;
					}
					Player p = (Player) sender;
					if(!p.hasPermission("requisites.warp.edit")){
						p.sendMessage("You do not have permission to use this command.");
						return true;
					} 
					// Any first argument other than create/set lands here. Remove/delete is
					// handled, and every other word gets the usage line.
					if(!(args[0].equalsIgnoreCase("create") || args[0].equalsIgnoreCase("set"))){
						if (args[0].equalsIgnoreCase("remove") || args[0].equalsIgnoreCase("delete")){
							//warp removal
							List<String> list = cf.getWConfig().getStringList("warps.list");
							String n = args[1].toLowerCase(); 
							if(!(list.contains(n))){
								p.sendMessage(prefix + "Warp not found.");
								return true;
							} else {
								// List.remove deletes one occurrence, which is enough because
								// create never adds a name that is already in the list.
								list.remove(n);
								cf.getWConfig().set("warps.list", list);
								// Setting the section to null drops all the coordinates stored for
								// that warp.
								cf.getWConfig().set("warps." + n, null);
								cf.saveWFile();
								p.sendMessage(prefix + "Warp removed.");
								return true;
							}
						} //SCENARIO THAT THERE ARE > 1 ARGS.LENGTH AND PLAYER FORGETS TO TYPE IN ANY OF THE PRIMARY-LACKING ARGS
						p.sendMessage(prefix + "Usage: " + gold + "/warp <name/list/create/remove> [name]");
						return true;
					} else { //SCENARIO THAT ARGS = 2 AND PLAYER HAS DECIDED TO ADD NEW WARP
						String n = args[1].toLowerCase(); 
						// Saving an existing name overwrites its coordinates in place.
						Location l = p.getLocation();
						List<String> list = cf.getWConfig().getStringList("warps.list");
						cf.getWConfig().set("warps." + n + ".world", l.getWorld().getName());
						cf.getWConfig().set("warps." + n + ".x", l.getX());
						cf.getWConfig().set("warps." + n + ".y", l.getY());
						cf.getWConfig().set("warps." + n + ".z", l.getZ());
						cf.getWConfig().set("warps." + n + ".pitch", l.getPitch());
						cf.saveWFile();
						// The name is added to the list only when it is new, which keeps the list
						// free of duplicates. The file is saved a second time only when the list
						// changes.
						if(!(list.contains(n))){
							list.add(n);
							cf.getWConfig().set("warps.list", list);
							cf.saveWFile();
						}
						p.sendMessage(prefix + "Warp saved.");
						return true;
					}	
				}
			}
		}
		// Any other command name reaching this executor is accepted without action.
		return true;
	}
}
