/*
 * Executor for ban, banip, kick, unban and unbanip, with the branch chosen by command name. Each
 * branch prints usage when there are no arguments and looks for an online player before an offline
 * one. The reason comes from args[1..] or from a config default. The branch then applies the ban,
 * pardon or kick, tells the sender, and broadcasts to holders of a notify permission. banip writes
 * the banned address to the target's data file through ConfigFiles, and unbanip reads it back from
 * there to pardon it.
 */
package me.sytevik.requisites.commands.admin;

import me.sytevik.requisites.ConfigFiles;
import me.sytevik.requisites.Main;

import org.bukkit.BanList;
import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.OfflinePlayer;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;

public class CommandsAdministrator implements CommandExecutor {

	Plugin pl;
	ConfigFiles cf;
	
	public boolean onCommand(CommandSender cs, Command cmd, String label, String[] args) {
		pl = Main.getPlugin();
		cf = new ConfigFiles();
		
		// With the default messages.prefix "&4[&3Requisites&4]", this becomes a coloured tag
		// followed by white and a space, so message text starts in white.
		String prefix = ChatColor.translateAlternateColorCodes('&', pl.getConfig().getString("messages.prefix")) + ChatColor.WHITE + " ";
		
		ChatColor gold = ChatColor.GOLD;
		ChatColor white = ChatColor.WHITE;
		
		if(cmd.getName().equalsIgnoreCase("ban")){
			if(args.length == 0){
				cs.sendMessage(prefix + "Usage: " + gold + "/ban <player> [reason]");
				
				return true;
			}
			
			// The online lookup comes first because only an online player can be kicked as well as
			// banned.
			Player t = Bukkit.getPlayer(args[0]);
			
			if(t == null){
				@SuppressWarnings("deprecation")
				OfflinePlayer op = Bukkit.getServer().getOfflinePlayer(args[0]);
				
				if(op == null){
					cs.sendMessage(prefix + "Player not found.");
					
					return true;
				}
				
				if(args.length == 1){
					String m = ChatColor.translateAlternateColorCodes('&', pl.getConfig().getString("admin.messages.ban"));
					String n = op.getName();
					String senderName = cs.getName();
				
					// A null expiry makes the ban permanent, and the sender's name is recorded as
					// its source.
					Bukkit.getBanList(BanList.Type.NAME).addBan(n, m, null, senderName);
					
					cs.sendMessage(prefix + "Player banned.");
					
					Bukkit.broadcast(prefix + gold + senderName + white + " banned " + gold + n + white + "! Reason: " + m, "requisites.ban.notify");
					
					return true;
				}
				
				// Joins every word after the target name. For example, args ["Steve", "griefing",
				// "&cspawn"] gives "griefing &cspawn " and, after trim and colour translation, a
				// red "spawn".
				StringBuilder s = new StringBuilder();
				
				for(int i = 1; i < args.length; i++)
					s.append(args[i]).append(" ");
			
				String m = ChatColor.translateAlternateColorCodes('&', s.toString().trim());
				String n = op.getName();
				String senderName = cs.getName();
						
				Bukkit.getBanList(BanList.Type.NAME).addBan(n, m, null, senderName);
				
				cs.sendMessage(prefix + "Player banned.");
				
				Bukkit.broadcast(prefix + gold + senderName + white + " banned " + gold + n + white + "! Reason: " + m, "requisites.ban.notify");
				
				return true;
			}
		
			if(args.length == 1){
				String m = ChatColor.translateAlternateColorCodes('&', pl.getConfig().getString("admin.messages.ban"));
				String n = t.getName();
				String senderName = cs.getName();
				
				Bukkit.getBanList(BanList.Type.NAME).addBan(n, m, null, senderName);
				
				// The kick message is the ban reason, so the player sees it as they are removed.
				t.kickPlayer(m);
					
				cs.sendMessage(prefix + "Player banned.");
				
				Bukkit.broadcast(prefix + gold + senderName + white + " banned " + gold + n + white + "! No reason was specified.", "requisites.ban.notify");
				
				return true;
			}
			
			StringBuilder s = new StringBuilder();
			
			for(int i = 1; i < args.length; i++)
				s.append(args[i]).append(" ");
		
			String m = ChatColor.translateAlternateColorCodes('&',s.toString().trim());
			String n = t.getName();
			String senderName = cs.getName();
					
			Bukkit.getBanList(BanList.Type.NAME).addBan(n, m, null, senderName);
				
			t.kickPlayer(m);
				
			cs.sendMessage(prefix + "Player banned.");
			
			Bukkit.broadcast(prefix + gold + senderName + white + " banned " + gold + n + white + "! Reason: " + m, "requisites.ban.notify");
			
			return true;	
		}
		
		if(cmd.getName().equalsIgnoreCase("banip")){
			if(args.length == 0){
				cs.sendMessage(prefix + "Usage: " + gold + "/ipban <player> [reason]");
				
				return true;
			}
			
			Player t = Bukkit.getPlayer(args[0]);
			
			if(t == null){
				@SuppressWarnings("deprecation")
				OfflinePlayer op = Bukkit.getServer().getOfflinePlayer(args[0]);
				
				if(op == null){
					cs.sendMessage(prefix + "IP not found.");
					
					return true;
				}
				
				if(args.length == 1){
					String m = ChatColor.translateAlternateColorCodes('&', pl.getConfig().getString("admin.messages.ban"));
					String n = op.getName();
					String senderName = cs.getName();
				
					// No data file is written in this branch, so unbanip will find no banned-ip
					// for this player.
					Bukkit.getBanList(BanList.Type.IP).addBan(n, m, null, senderName);
					
					cs.sendMessage(prefix + "IP banned.");
					
					Bukkit.broadcast(prefix + gold + senderName + white + " ipbanned " + gold + n + white + "! No reason was specified.", "requisites.ban.notify");
					
					return true;
				}
				
				StringBuilder s = new StringBuilder();
				
				for(int i = 1; i < args.length; i++)
					s.append(args[i]).append(" ");
			
				String m = ChatColor.translateAlternateColorCodes('&', s.toString().trim());
				String n = op.getName();
				String senderName = cs.getName();
						
				Bukkit.getBanList(BanList.Type.IP).addBan(n, m, null, senderName);
				
				cs.sendMessage(prefix + "IP banned.");
				
				Bukkit.broadcast(prefix + gold + senderName + white + " ipbanned " + gold + n + white + "! Reason: " + m, "requisites.ban.notify");
				
				return true;
			}
			
			// The address banned below is kept in the player's data file, so unbanip can find it by name.
			String ip = t.getAddress().getAddress().getHostAddress();
			// This ConfigFiles is created for each command. The load, set and save steps must run
			// in this order for the same player, and a later banip overwrites the stored address.
			cf.loadPConfig(t);
			cf.getPConfig().set("banned-ip", ip);
			cf.savePFile();
		
			if(args.length == 1){
				String m = ChatColor.translateAlternateColorCodes('&', pl.getConfig().getString("admin.messages.ban"));
				String n = t.getName();
				String senderName = cs.getName();
				
				// An online player's address is what the IP list bans.
				Bukkit.getBanList(BanList.Type.IP).addBan(ip, m, null, senderName);
				
				t.kickPlayer(m);
					
				cs.sendMessage(prefix + "IP banned.");
				
				Bukkit.broadcast(prefix + gold + senderName + white + " ipbanned " + gold + n + white + "! No reason was specified.", "requisites.ban.notify");
				
				return true;
			}
			
			StringBuilder s = new StringBuilder();
			
			for(int i = 1; i < args.length; i++)
				s.append(args[i]).append(" ");
		
			String m = ChatColor.translateAlternateColorCodes('&',s.toString().trim());
			String n = t.getName();
			String senderName = cs.getName();
					
			Bukkit.getBanList(BanList.Type.IP).addBan(ip, m, null, senderName);
				
			t.kickPlayer(m);
				
			cs.sendMessage(prefix + "IP banned.");
			
			Bukkit.broadcast(prefix + gold + senderName + white + " ipbanned " + gold + n + white + "! Reason: " + m, "requisites.ban.notify");
			
			return true;	
		}
		
		if(cmd.getName().equalsIgnoreCase("kick")){
			if(args.length == 0){
				cs.sendMessage(prefix + "Usage: " + gold + "/kick <player> [reason]");
				
				return true;
			}
			
			// Kick has no offline fallback: a player who is not online is simply reported as not
			// found.
			Player t = Bukkit.getPlayer(args[0]);
			
			if(t == null){
				cs.sendMessage(prefix + "Player not found.");
				
				return true;
			}
			
			if(args.length == 1){
				// With no reason given, the configured admin.messages.kick text is used.
				String m = ChatColor.translateAlternateColorCodes('&', pl.getConfig().getString("admin.messages.kick"));
				
				t.kickPlayer(m);
				
				cs.sendMessage(prefix + "Player Kicked.");
				
				String senderName = cs.getName();
				String n = t.getName();
				
				Bukkit.broadcast(prefix + gold + senderName + white + " kicked " + gold + n + white + "! No reason was specified.", "requisites.kick.notify");
				
				return true;
			}
			
			StringBuilder s = new StringBuilder();
			
			for(int i = 1; i < args.length; i++)
				s.append(args[i]).append(" ");
		
			String m = ChatColor.translateAlternateColorCodes('&',s.toString().trim());
				
			t.kickPlayer(m);
			
			cs.sendMessage(prefix + "Player Kicked.");
			
			String senderName = cs.getName();
			String n = t.getName();
			
			Bukkit.broadcast(prefix + gold + senderName + white + " kicked " + gold + n + white + "! Reason: " + m, "requisites.kick.notify");
			
			return true;
		}
		
		if(cmd.getName().equalsIgnoreCase("unban")){
			if(args.length == 0){
				cs.sendMessage(prefix + "Usage: " + gold + "/unban <player>");
				
				return true;
			}
			
			@SuppressWarnings("deprecation")
			OfflinePlayer op = Bukkit.getServer().getOfflinePlayer(args[0]);
			
			if(op == null){
				cs.sendMessage(prefix + "Player not found.");
				
				return true;
			}
			
			String n = op.getName();
					
			// Only the NAME ban list is touched; an IP ban on the same player stays in place.
			Bukkit.getBanList(BanList.Type.NAME).pardon(n);
			
			cs.sendMessage(prefix + "Player unbanned.");
			
			String senderName = cs.getName();
			
			Bukkit.broadcast(prefix + gold + senderName + white + " unbanned " + gold + n + white + ".", "requisites.unban.notify");
			
			return true;
		}
		
		if(cmd.getName().equalsIgnoreCase("unbanip")){
			if(args.length == 0){
				cs.sendMessage(prefix + "Usage: " + gold + "/unbanip <player>");
				
				return true;
			}
			
			@SuppressWarnings("deprecation")
			OfflinePlayer op = Bukkit.getServer().getOfflinePlayer(args[0]);
			
			if(op == null){
				cs.sendMessage(prefix + "IP not found.");
				
				return true;
			}
			
			String n = op.getName();
			// If the player has no data file or no banned-ip key, ip is null and only the pardon
			// by name runs.
			cf.loadPConfig(op);
			String ip = cf.getPConfig().getString("banned-ip");
					
			// Pardons the text given from the IP list (an address, or the name that banip stored for an
			// offline player), and the address that banip kept in the data file of a player it banned online.
			Bukkit.getBanList(BanList.Type.IP).pardon(n);
			
			if(ip != null)
				Bukkit.getBanList(BanList.Type.IP).pardon(ip);
			
			cs.sendMessage(prefix + "IP unbanned.");
			
			String senderName = cs.getName();
			
			Bukkit.broadcast(prefix + gold + senderName + white + " unbanned " + gold + n + white + ".", "requisites.unban.notify");
			
			return true;
		}
		
		// Reached for command names that match no branch; returning true keeps Bukkit from
		// printing usage.
		return true;
	}

}
