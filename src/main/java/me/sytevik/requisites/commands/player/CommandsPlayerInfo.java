/*
 * Handles the /feed, /godmode, /heal and /nickname commands by branching on the command name, then
 * on whether the sender is a player and on how many arguments were given. Each branch looks up an
 * online target with Bukkit.getPlayer, changes it, and sends the result to the sender and, when
 * someone else was targeted, to the target. Godmode and nickname changes are kept in the target's
 * data file through ConfigFiles, which must load a player's file before reading or setting its
 * values and then save it.
 */
package me.sytevik.requisites.commands.player;

import me.sytevik.requisites.ConfigFiles;
import me.sytevik.requisites.Main;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;

/**
 * Executor for /feed, /godmode, /heal and /nickname. Console senders must name a target. Players act on
 * themselves when given no argument and need an ".others" permission to target someone else.
 */
public class CommandsPlayerInfo implements CommandExecutor {

	/**
	 * Reassigned at the start of every onCommand call, so it never carries anything from one
	 * command to the next.
	 */
	Plugin plugin;
	/**
	 * A new ConfigFiles is made for each command; the loadPConfig, getPConfig and savePFile calls
	 * below all go through this one object.
	 */
	ConfigFiles configFiles;
	
	// Flips the godmode flag in the target's data file and returns the message that tells of it.
	private String toggleGodmode(Player targetPlayer) {
		// Loading must come first, because getPConfig and savePFile work on whichever player's
		// file was loaded last.
		configFiles.loadPConfig(targetPlayer);
		// A file without a "godmode" key reads as false, so the first toggle for a player turns
		// godmode on.
		boolean godmode = !configFiles.getPConfig().getBoolean("godmode");
		configFiles.getPConfig().set("godmode", godmode);
		// Without this save the flipped value would only change the loaded copy and not the
		// player's data file.
		configFiles.savePFile();
		return godmode ? "Godmode enabled." : "Godmode disabled.";
	}
	
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		
		plugin = Main.getPlugin();
		configFiles = new ConfigFiles();
		
		// Establishes the prefix.
		String prefix = ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("messages.prefix")) + ChatColor.WHITE + " ";
		
		// Establishes the chatcolor.
		ChatColor goldColor = ChatColor.GOLD;
		
		if (cmd.getName().equalsIgnoreCase("feed")) {
			
			if (!(sender instanceof Player)) {
				
					// A console sender has no self to act on, so it must name exactly one player;
					// with any other count it gets only the usage line.
					if (args.length == 0) {
						
						sender.sendMessage(prefix + "Usage: " + goldColor + "/feed <player>");
						return true;
						
					} if (args.length > 1) {
						
						sender.sendMessage(prefix + "Usage: " + goldColor + "/feed <player>");
						return true;
						
					} if (args.length == 1) {
						
						Player targetPlayer = Bukkit.getPlayer(args[0]);
						
						if (targetPlayer == null) {
							
							sender.sendMessage(prefix + "Player not found.");
							return true;
							
						}
						
						// 20 fills the whole food bar.
						targetPlayer.setFoodLevel(20);
						
						sender.sendMessage(prefix + "Player fed.");
						return true;
						
					}
				
			}
			
			Player player = (Player) sender;
			
			// One or two arguments both fall through to the else branch, which reads only args[0].
			if (args.length > 2) {
				
				player.sendMessage(prefix + "Usage: " + goldColor + "/feed <player>");
				return true;
				
			} else if (args.length == 0) {
				
				player.setFoodLevel(20);
				
				player.sendMessage(prefix + "You have been fed.");
				return true;
				
			} else {
				
				Player targetPlayer = Bukkit.getPlayer(args[0]);

				// The permission check runs before the null check, so a player without the
				// permission gets the permission message even for a name that is not online.
				if (!player.hasPermission("requisites.feed.others")) {
					
					player.sendMessage(prefix + "You do not have permission to feed other players.");
					return true;
					
				}
				
				if (targetPlayer == null) {
					
					player.sendMessage(prefix + "Player not found.");
					return true;
					
				}
				
				targetPlayer.setFoodLevel(20);
				
				player.sendMessage(prefix + "Player fed.");
				
				return true;
				
			}
		} else if (cmd.getName().equalsIgnoreCase("godmode")) {
			
			if (!(sender instanceof Player)) {
				
					// Both 0 and 2 or more arguments are rejected here, since a console sender can
					// only toggle godmode for one named player.
					if (args.length != 1) {
						
						sender.sendMessage(prefix + "Usage: " + goldColor + "/godmode <player>");
						return true;
						
					}
					
					Player targetPlayer = Bukkit.getPlayer(args[0]);
					
					if (targetPlayer == null) {
						
						sender.sendMessage(prefix + "Player not found.");
						return true;
						
					}
					
					String message = toggleGodmode(targetPlayer);
					
					// The target and the sender get the same message built by toggleGodmode.
					targetPlayer.sendMessage(prefix + message);
					sender.sendMessage(prefix + message);
					return true;
				
			}
			
			Player player = (Player) sender;
			
			if (args.length > 2) {
				
				player.sendMessage(prefix + "Usage: " + goldColor + "/godmode <player>");
				return true;
				
			} else if (args.length == 0) {
				
				// With no argument the sender toggles their own godmode and is the only one told.
				player.sendMessage(prefix + toggleGodmode(player));
				return true;
				
			} else {
				
				Player targetPlayer = Bukkit.getPlayer(args[0]);

				if (!player.hasPermission("requisites.godmode.others")) {
					
					player.sendMessage(prefix + "You do not have permission to toggle godmode for other players.");
					return true;
					
				}
				
				if (targetPlayer == null) {
					
					player.sendMessage(prefix + "Player not found.");
					return true;
					
				}
				
				String message = toggleGodmode(targetPlayer);
				
				targetPlayer.sendMessage(prefix + message);
				player.sendMessage(prefix + message);
				return true;
				
			}
		} else if (cmd.getName().equalsIgnoreCase("heal")) {
			
			if (!(sender instanceof Player)) {
				
					if (args.length == 0) {
						
						sender.sendMessage(prefix + "Usage: " + goldColor + "/heal <player>");
						return true;
						
					} if (args.length > 1) {
						
						sender.sendMessage(prefix + "Usage: " + goldColor + "/heal <player>");
						return true;
						
					} if (args.length == 1) {
						
						Player targetPlayer = Bukkit.getPlayer(args[0]);
						
						if (targetPlayer == null) {
							
							sender.sendMessage(prefix + "Player not found.");
							return true;
							
						}
						
						// Healing also fills the food bar, so /heal does everything /feed does and
						// also sets health to 20.0.
						targetPlayer.setHealth(20.0);
						targetPlayer.setFoodLevel(20);
						
						sender.sendMessage(prefix + "Player healed.");
						return true;
						
					}
				
			}
			
			Player player = (Player) sender;
			
			if (args.length > 2) {
				
				player.sendMessage(prefix + "Usage: " + goldColor + "/heal <player>");
				return true;
				
			} else if (args.length == 0) {
				
				player.setHealth(20.0);
				player.setFoodLevel(20);
				
				player.sendMessage(prefix + "You have been healed.");
				return true;
				
			} else {
				
				Player targetPlayer = Bukkit.getPlayer(args[0]);

				if (!player.hasPermission("requisites.heal.others")) {
					
					player.sendMessage(prefix + "You do not have permission to heal other players.");
					return true;
					
				}
				
				if (targetPlayer == null) {
					
					player.sendMessage(prefix + "Player not found.");
					return true;
					
				}
				
				targetPlayer.setHealth(20.0);
				targetPlayer.setFoodLevel(20);
				
				player.sendMessage(prefix + "Player healed.");
				
				return true;
				
			}
		} else if (cmd.getName().equalsIgnoreCase("nickname")) {
			
			// This check holds for players and console alike, so every branch below can count on
			// having one or two arguments.
			if(args.length>2 || args.length==0) {
				sender.sendMessage(prefix + "Usage: " + goldColor + "/nickname <player> <nickname>");
				return true;
			}
			
			if (!(sender instanceof Player)) {
				
					if (args.length == 1) {
						
						sender.sendMessage(prefix + "Usage: " + goldColor + "/nickname <player> <nickname>");
						return true;
						
					} if (args.length == 2) {
						
						Player targetPlayer = Bukkit.getPlayer(args[0]);
						
						if (targetPlayer == null) {
							
							sender.sendMessage(prefix + "Player not found.");
							return true;
							
						}
						
						// The word "reset", in any letter case, removes the nickname rather than
						// setting it, so nobody can be given the literal nickname "reset".
						if (args[1].equalsIgnoreCase("reset")) {
							
							// Setting the display name back to the account name undoes the
							// nickname in game, and setting the key to null removes it from the
							// data file.
							targetPlayer.setDisplayName(targetPlayer.getName());
							configFiles.loadPConfig(targetPlayer);
							configFiles.getPConfig().set("nickname", null);
							configFiles.savePFile();
							
							targetPlayer.sendMessage(prefix + "Nickname reset.");
							sender.sendMessage(prefix + "Nickname reset.");
							return true;
							
						}
						
						// Appending "&f" before translating makes the text after the nickname
						// white again; for example "&cBob" becomes red "Bob" followed by a white
						// color code. The translated form, not the raw input, is what gets saved.
						String nick = ChatColor.translateAlternateColorCodes('&', args[1] + "&f");
						
						targetPlayer.setDisplayName(nick);
						configFiles.loadPConfig(targetPlayer);
						configFiles.getPConfig().set("nickname", nick);
						configFiles.savePFile();
						
						targetPlayer.sendMessage(prefix + "Nickname set.");
						sender.sendMessage(prefix + "Nickname set.");
						return true;
						
					}
				
			}
			
			Player player = (Player) sender;
			
			// For a player a single argument is a nickname for themselves, not a player name, so
			// "/nickname Steve" renames the sender to Steve.
			if (args.length == 1) {

				if (args[0].equalsIgnoreCase("reset")) {
					
					player.setDisplayName(player.getName());
					configFiles.loadPConfig(player);
					configFiles.getPConfig().set("nickname", null);
					configFiles.savePFile();
					
					sender.sendMessage(prefix + "Nickname reset.");
					return true;
					
				}
				
				String nick = ChatColor.translateAlternateColorCodes('&', args[0] + "&f");
				
				player.setDisplayName(nick);
				configFiles.loadPConfig(player);
				configFiles.getPConfig().set("nickname", nick);
				configFiles.savePFile();
				
				player.sendMessage(prefix + "Nickname set.");
				return true;
				
			} else {
				
				// Two arguments mean the first names another player and the second is the
				// nickname, so this needs the ".others" permission.
				if (!player.hasPermission("requisites.nickname.others")) {
					
					player.sendMessage(prefix + "You do not have permission to change the nickname of others.");
					return true;
					
				}
				
				Player targetPlayer = Bukkit.getPlayer(args[0]);
				
				if (targetPlayer == null) {
					
					player.sendMessage(prefix + "Player not found.");
					return true;
					
				}
				
				// As for console senders, "reset" clears the target's nickname and its saved
				// value.
				if (args[1].equalsIgnoreCase("reset")) {
					
					targetPlayer.setDisplayName(targetPlayer.getName());
					configFiles.loadPConfig(targetPlayer);
					configFiles.getPConfig().set("nickname", null);
					configFiles.savePFile();
					
					targetPlayer.sendMessage(prefix + "Nickname reset.");
					player.sendMessage(prefix + "Nickname reset.");
					return true;
					
				}
				
				String nick = ChatColor.translateAlternateColorCodes('&', args[1] + "&f");
				
				targetPlayer.setDisplayName(nick);
				configFiles.loadPConfig(targetPlayer);
				configFiles.getPConfig().set("nickname", nick);
				configFiles.savePFile();
				
				targetPlayer.sendMessage(prefix + "Nickname set.");
				player.sendMessage(prefix + "Nickname set.");
				return true;
				
			}
			
			
		}
		
		// Reached only when the command name matches none of the four handled names; returning
		// true keeps Bukkit from printing the command's usage text.
		return true;
	}

}
