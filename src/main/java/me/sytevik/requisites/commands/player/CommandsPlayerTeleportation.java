/*
 * Runs four player commands, home, teleport, teleportall and teleporthere, chosen by cmd.getName()
 * inside one onCommand. Each call fetches the plugin again and builds a new ConfigFiles. The home
 * branch calls loadPConfig for the sender before it reads that player's config, and it writes
 * through getPConfig().set followed by savePFile. Each home is stored under "homes.<lower-cased
 * name>.location" as world name, x, y, z and pitch, and a "homes.count" counter is checked against
 * "player.max-homes". The teleport commands look up online players with Bukkit.getPlayer and move
 * them to another player's Location.
 */
package me.sytevik.requisites.commands.player;

import me.sytevik.requisites.ConfigFiles;
import me.sytevik.requisites.Main;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;

public class CommandsPlayerTeleportation implements CommandExecutor {

	/**
	 * Both fields are overwritten at the start of every onCommand call, so they carry nothing from
	 * one command to the next.
	 */
	Plugin pl;
	ConfigFiles cf;

	@SuppressWarnings("deprecation")
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		//fetching the plugin instance
		pl = Main.getPlugin();
		//fetching the config files class
		cf = new ConfigFiles();
		// Translates the '&' colour codes in the configured prefix, then adds white and a space so
		// the message text after it starts in white.
		String prefix = ChatColor.translateAlternateColorCodes('&', pl.getConfig().getString("messages.prefix")) + ChatColor.WHITE + " ";
		ChatColor gold = ChatColor.GOLD;

		//SINGLE PLAYER TELEPORTATION
		if (cmd.getName().equals("home")) {
			if(!(sender instanceof Player)){
				sender.sendMessage(prefix + "This command is for players.");
				return true;
			} else {	
				Player p = (Player) sender; 
				// No arguments only prints usage and then falls through to the final return true.
				if(args.length == 0){
					p.sendMessage(prefix + "Usage: " + gold + "/home <create/remove/homeName> [name]>");
				} else if(args.length == 1) {
					// The player's config has to be loaded here, before any getPConfig read of
					// their homes.
					cf.loadPConfig(p);
					if(args[0].equalsIgnoreCase("create") || args[0].equalsIgnoreCase("set")){
						p.sendMessage(prefix + "Usage: " + gold + "/home <create> <name>");
						return true;
					} else if(args[0].equalsIgnoreCase("remove") || args[0].equalsIgnoreCase("delete")){
						p.sendMessage(prefix + "Usage: " + gold + "/home <remove> <name>");
						return true;
					} else {
						//home names are stored in lower case
						if(cf.getPConfig().getString("homes." + args[0].toLowerCase()) == null){
							p.sendMessage(prefix + "Invalid home name");
							return true;
						} else {
							String n = args[0].toLowerCase();
							String w = cf.getPConfig().getString("homes." + n + ".location.world");
							// The world is stored by name, so it is looked up again here through
							// the server.
							World world = Bukkit.getServer().getWorld(w);
							double x = cf.getPConfig().getDouble("homes." + n + ".location.x");
							// The saved height is raised by half a block, so a home saved at y
							// 64.0 is entered at 64.5.
							double y = cf.getPConfig().getDouble("homes." + n + ".location.y") + 0.5;
							double z = cf.getPConfig().getDouble("homes." + n + ".location.z");
							// This four-argument Location has yaw and pitch of zero, so the stored
							// pitch is not applied on arrival.
							Location l = new Location(world, x, y, z);
							p.teleport(l);
							p.sendMessage(prefix + "Teleported.");
							return true;
						}
					}
				} else if(args.length == 2) {
					cf.loadPConfig(p);
					if(args[0].equalsIgnoreCase("create") || args[0].equalsIgnoreCase("set")){
						//setting the home
						int hc = cf.getPConfig().getInt("homes.count");
						int mc = pl.getConfig().getInt("player.max-homes");
						// The limit is checked before the code knows whether the name already
						// exists, so at the limit even re-saving an existing home is refused
						// without the bypass permission.
						if(hc >= mc && !(p.hasPermission("requisites.home.bypass"))){
							p.sendMessage(prefix + "You have reached the home limit.");
							return true;
						}
						String n = args[1].toLowerCase(); 
						// A home saved again under its name is replaced, so only a new name adds to the count.
						int nc = cf.getPConfig().getString("homes." + n) == null ? hc + 1 : hc;
						Location l = p.getLocation();
						cf.getPConfig().set("homes." + n + ".location.world", l.getWorld().getName());
						cf.getPConfig().set("homes." + n + ".location.x", l.getX());
						cf.getPConfig().set("homes." + n + ".location.y", l.getY()); 
						cf.getPConfig().set("homes." + n + ".location.z", l.getZ());
						cf.getPConfig().set("homes." + n + ".location.pitch", l.getPitch());
						cf.getPConfig().set("homes.count", nc); //setting home count
						cf.savePFile();
						p.sendMessage(prefix + "Home saved.");
						return true;
					} else if (args[0].equalsIgnoreCase("remove") || args[0].equalsIgnoreCase("delete")){
						//Removing home; setting the section to null drops all of its data
						String n = args[1].toLowerCase();
						cf.loadPConfig(p);
						// The counter drops only when the named home exists, so removing an
						// unknown name leaves the count alone but still reports success.
						if(cf.getPConfig().getString("homes." + n) != null){
							cf.getPConfig().set("homes.count", cf.getPConfig().getInt("homes.count") - 1); //a removed home frees its place
						}
						cf.getPConfig().set("homes." + n, null);
						cf.savePFile();
						p.sendMessage(prefix + "Home removed.");
						return true;
					}
				}
			}
		} else if (cmd.getName().equalsIgnoreCase("teleport")){
			// Only one or two arguments are accepted. Anything else prints usage for console and
			// players alike.
			if(args.length > 2 || args.length == 0){
				sender.sendMessage(prefix + "Usage: " + gold + "/teleport <player> <targetPlayer>");
				return true;
			} else if(!(sender instanceof Player)){
				// The console has no location of its own, so it must name both the player to move
				// and the destination player.
				if(args.length == 1){ //IF TARGETPLAYER IS NOT DEFINED
					sender.sendMessage(prefix + "Usage: " + gold + "/teleport <player> <targetPlayer>");
					return true;
				}
				Player t1 = Bukkit.getPlayer(args[0]);
				Player t2 = Bukkit.getPlayer(args[1]);
				// Bukkit.getPlayer returns null for a name with no matching online player, and
				// either miss stops the teleport.
				if(t1 == null || t2 == null) {
					sender.sendMessage(prefix + "Player not found.");
					return true;
				}
				Location l = t2.getLocation();
				t1.teleport(l);
				sender.sendMessage(prefix + "Player Teleported.");
				return true;
			} else {
				Player p = (Player) sender;
				// With one argument the sender is the one who moves, to the named player.
				if(args.length == 1){ //SCENARIO THAT TARGETPLAYER IS NOT DEFINED
					Player t = Bukkit.getPlayer(args[0]);
					if(t == null) {
						p.sendMessage(prefix + "Player not found.");
						return true;
					}
					Location l = t.getLocation();
					p.teleport(l);
					p.sendMessage(prefix + "Teleported.");
					return true;
				}
				// With two arguments the first player is moved to the second, and the sender may
				// be neither of them.
				Player t1 = Bukkit.getPlayer(args[0]);
				Player t2 = Bukkit.getPlayer(args[1]);
				if(t1 == null || t2 == null) {
					p.sendMessage(prefix + "Player not found.");
					return true;
				}
				
				Location l = t2.getLocation();
				t1.teleport(l);
				t1.sendMessage(prefix + "Teleported.");
				p.sendMessage(prefix + "Player Teleported.");
				return true;

			}
		} else if (cmd.getName().equalsIgnoreCase("teleportall")){
			if(!(sender instanceof Player)){
				sender.sendMessage(prefix + "This command is for players.");
				return true;
			} else {
				Player p = (Player) sender;
				if(args.length > 1){
					p.sendMessage(prefix + "Usage: " + gold + "/teleporall <targetPlayer>");
					return true;
				} else if (args.length == 0) {
					Location l = p.getLocation();
					// The online-player loop includes the sender, who is teleported to their own
					// spot and also receives "Teleported.".
					for(Player a : Bukkit.getOnlinePlayers()){
						a.teleport(l);
						a.sendMessage(prefix + "Teleported.");
					}
					p.sendMessage(prefix + "Teleported all players to you.");
					return true;
				} else if (args.length == 1){
					Player t = Bukkit.getPlayer(args[0]);
					if(t == null){
						p.sendMessage(prefix + "Player not found.");
						return true;
					}
					Location l = t.getLocation();
					// The target is in the loop too, so the target is teleported onto itself.
					for(Player a : Bukkit.getOnlinePlayers()){
						a.teleport(l);
						a.sendMessage(prefix + "Teleported.");
					}
					t.sendMessage(prefix + "Teleported all players to you.");
					return true;
				}
			}
		} else if (cmd.getName().equalsIgnoreCase("teleporthere")){
			//The sender must be a player
			if(!(sender instanceof Player)){
				sender.sendMessage(prefix + "This command is for players.");
				return true;
			} else {
				Player p = (Player) sender;
				if(args.length != 1){
					p.sendMessage(prefix + "Usage: " + gold + "/teleporthere <targetPlayer>");
					return true;
				} else {
					Player t = Bukkit.getPlayer(args[0]);
					if(t == null){
						p.sendMessage(prefix + "Player not found.");
						return true;
					} 
					Location l = p.getLocation();
					t.teleport(l);
					t.sendMessage(prefix + "Teleported.");
					p.sendMessage(prefix + "Player teleported.");
					return true;
				}
			}
		}
		// Command names or argument counts with no branch above, such as /home with three
		// arguments, end here without a message.
		return true;
	}
}
