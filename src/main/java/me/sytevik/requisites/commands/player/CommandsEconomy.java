package me.sytevik.requisites.commands.player;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

import me.sytevik.requisites.Main;
import me.sytevik.requisites.api.APIVault;
import me.sytevik.requisites.implementers.ImplementerEconomy;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.OfflinePlayer;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;

/**
 * Executor for /balance and /economy. Every amount is checked to be finite, rounded to two
 * decimals, and moved only through ImplementerEconomy.
 */
public class CommandsEconomy implements CommandExecutor {

	APIVault vault;
	Plugin plugin;

	ImplementerEconomy implementerEconomy;
	
	// Checks if the given string is a number
	public static boolean isDouble(String string) {
		double value;
		try {
			value = Double.parseDouble(string);
		} catch (NumberFormatException nfe) {
			return false;
		}
		// parseDouble accepts the words "NaN" and "Infinity", so they are refused here to keep
		// amounts finite. For example, "Infinity" parses but returns false.
		return !Double.isNaN(value) && !Double.isInfinite(value);
	}
	
	// Rounds to at most two decimal places.
	private Double round(double value) {
		// The '#' digits drop trailing zeros, so 2.50 formats as "2.5" and 3.456 as "3.46". The
		// formatted text is then parsed back into a Double, so it is written with a point in any locale.
		DecimalFormat df = new DecimalFormat("###############.##", new DecimalFormatSymbols(Locale.ROOT));
		return Double.valueOf(df.format(value));
	}
	
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {

		// These fields are rebuilt on every command call, so each invocation gets fresh instances.
		vault = new APIVault();
		plugin = Main.getPlugin();
		
		implementerEconomy = new ImplementerEconomy();

		// Establishes the prefix.
		String prefix = ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("messages.prefix")) + ChatColor.WHITE + " ";
		
		// Establishes the chatcolor.
		ChatColor goldColor = ChatColor.GOLD;
		ChatColor greenColor = ChatColor.GREEN;
		ChatColor whiteColor = ChatColor.WHITE;
		
		// String concatenation prints "null" if this key is absent from the config.
		String currencySymbol = plugin.getConfig().getString("economy.currency.symbol"); //Loads the currency symbol.
		
		// The branch is chosen by the command name, not the alias in label.
		if (cmd.getName().equalsIgnoreCase("balance")) {
			
			if(args.length == 1) {
				if (!sender.hasPermission("balance.others")) {
					sender.sendMessage("You do not have permission to use this command.");
					return true;
				}	
			} else if(args.length>1) {
				sender.sendMessage(prefix + "Usage: " + goldColor + "/balance [player]");
				return true;
			}
			
			// The argument and permission checks run first, so console senders see those messages
			// before this one.
			if (!(sender instanceof Player)) {
				sender.sendMessage(prefix + "Command for players only."); //Sends this if the command is not sent by a player.
				return true;
			}
			
			Player player = (Player) sender;
			// A named player's account is looked up as /economy does.
			OfflinePlayer balancePlayer = args.length == 1 ? Bukkit.getServer().getOfflinePlayer(args[0]) : player;
			
			// This is printed unrounded, unlike the /economy balance path, which rounds first.
			double balance = implementerEconomy.getBalance(balancePlayer);
			
			player.sendMessage(prefix + "Balance: " + greenColor + currencySymbol + balance);
			
			return true;
			
		} else if (cmd.getName().equalsIgnoreCase("economy")) {
			
			// Only one to three arguments are accepted here, and each subcommand narrows this
			// further below.
			if(args.length==0 || args.length>3) {
				sender.sendMessage(prefix + "Usage: " + goldColor + "/economy <send/balance/give/set/take> <player> <amount>");
				return true;
			}
			
			// Sets permissions required to use the command.
			if (args[0].equalsIgnoreCase("set")) {
				if (!sender.hasPermission("economy.admin")) {
					sender.sendMessage("You do not have permission to use this command.");
					return true;
				}
			} if (args[0].equalsIgnoreCase("give")) {
				if (!sender.hasPermission("economy.admin")) {
					sender.sendMessage("You do not have permission to use this command.");
					return true;
				}
			} if (args[0].equalsIgnoreCase("take")) {
				if (!sender.hasPermission("economy.admin")) {
					sender.sendMessage("You do not have permission to use this command.");
					return true;
				}
			} if (args[0].equalsIgnoreCase("send")) {
				if (!(sender instanceof Player)) {
					
					sender.sendMessage(prefix + "Command is for players."); // Returns this if the command sender is not a player.
					return true;
					
				} if (args.length < 3) {
					
					sender.sendMessage(prefix + "Usage: " + goldColor + "/economy <send> <player> <amount>"); // Returns this.
					return true;
					
				} if (args.length == 3) {
					
					if (isDouble(args[2])) {
						Player player = (Player) sender;
						double balance = implementerEconomy.getBalance(player);
						double amountSending = Double.parseDouble(args[2]);
						// The amount is rounded before the positive check, so 0.001 becomes 0 and
						// is refused.
						double safeAmountSending = round(amountSending);
						
						if (safeAmountSending <= 0) {
							
							player.sendMessage(prefix + "Amount must be greater than" + currencySymbol + "0");
							return true;
							
						}
						
						if (!plugin.getConfig().getBoolean("economy.negative-balance.allow")) {
							
							// With negative balances off, the sender must end at zero or above. A
							// balance of 10 can send 10 but not 10.01.
							if (balance - safeAmountSending < 0) {
								
								player.sendMessage(prefix + "Insufficient funds."); // Insufficient funds if subtracting amount sending will result in a negative value.
								return true;
								
							}
							
						} else {
							
							// The floor is read from config as an int. With a max of -100 and a
							// balance of 20, sending 120 leaves -100 and passes, while 121 is
							// refused.
							if (balance - safeAmountSending < plugin.getConfig().getInt("economy.negative-balance.max")) {
								
								player.sendMessage(prefix + "Insufficient funds."); // Insufficient funds if subtracting amount sending will result in balance being less than the set maximum negative balance in the config.
								return true;
								
							}
						}
						
						// All checks have finished by this point, so the withdrawal and deposit
						// below run only for a positive amount within the sender's limit.
						OfflinePlayer recievePlayer = Bukkit.getServer().getOfflinePlayer(args[1]);
						String senderName = player.getName();
						
						// Subtract amount from sender.
						implementerEconomy.withdrawPlayer(player, safeAmountSending);
						
						// Add amount to beneficiary.
						implementerEconomy.depositPlayer(recievePlayer, safeAmountSending);
						
						// This returns null when the recipient is offline. The deposit has already
						// happened, so only the notice is skipped.
						Player recipient = Bukkit.getServer().getPlayer(args[1]);
						
						if (recipient != null) {
							recipient.sendMessage(prefix + "You recieved " + greenColor + currencySymbol + safeAmountSending + whiteColor + " from " + senderName); // Sends this if the player the money was sent to is online.
						}
						
						player.sendMessage(prefix + "Money sent"); // Sends this to the command sender.
						return true;
					} else {
						sender.sendMessage(prefix + "Usage: " + goldColor + "/economy <send> <player> <amount>"); // Returns this if the 3rd argument is not a number.
						return true;
					}
				}
				
			}
			// If only 1 arguments was input.
			if (args.length == 1 && sender instanceof Player) { // If only one argument was inputted.
				if (args[0].equalsIgnoreCase("balance") || args[0].equalsIgnoreCase("bal")) { // Only balance and bal registered as valid arguments.
					
					Player player = (Player) sender;
					
					double unroundedBalance = implementerEconomy.getBalance(player);
					double balance = round(unroundedBalance);
					
					player.sendMessage(prefix + "Balance: " + greenColor + currencySymbol + balance); // Gets the balance and returns it to the command sender.
					return true;
					
				}
			}
			
			if (args.length < 3) { // If less than 3 arguments, sends this message.
				
				if (args[0].equalsIgnoreCase("give")) { // If give command, sends this.
					
					sender.sendMessage(prefix + "Usage: " + goldColor + "/economy <give> <player> <amount>"); // Returns this.
					return true;
					
				} else if (args[0].equalsIgnoreCase("set")) { // If set command, sends this.
					
					sender.sendMessage(prefix + "Usage: " + goldColor + "/economy <set> <player> <amount>"); // Sends this.
					return true;
					
				} else if (args[0].equalsIgnoreCase("take")) {
					
					sender.sendMessage(prefix + "Usage: " + goldColor + "/economy <take> <player> <amount>");
					return true;
					
				} else if (args.length == 2 && (args[0].equalsIgnoreCase("balance") || args[0].equalsIgnoreCase("bal"))) { // A named player's balance, as /balance <player> shows it.
					
					if (!sender.hasPermission("balance.others")) {
						sender.sendMessage("You do not have permission to use this command.");
						return true;
					}
					
					double balance = round(implementerEconomy.getBalance(Bukkit.getServer().getOfflinePlayer(args[1])));
					
					sender.sendMessage(prefix + "Balance: " + greenColor + currencySymbol + balance);
					return true;
					
				} else {
					
					sender.sendMessage(prefix + "Usage: " + goldColor + "/economy <send/balance/give/set/take> <player> <amount>");
					return true;
					
				}
			}
			
			// Looks up the target player's account.
			OfflinePlayer offlineBalancePlayer = Bukkit.getServer().getOfflinePlayer(args[1]);
			if (offlineBalancePlayer == null) {
				sender.sendMessage(prefix + "Player not found."); // Returns this if the account cannot be found when running balance methods.
				return true;
			}
			
			String senderName = sender.getName(); // Sets up the senderName variable.
			if (isDouble(args[2])) {
				double amount = Double.parseDouble(args[2]);
				// Amounts for give, set and take are rounded to two decimals before any check or
				// balance change.
				double safeAmount = round(amount);
				
				if (args[0].equalsIgnoreCase("balance") || args[0].equalsIgnoreCase("bal")) { // If balance or bal command, sends this message.
					
					sender.sendMessage(prefix + "Usage: " + goldColor + "/economy balance <player>"); // Sends this.
					return true;
					
				} else if (args[0].equalsIgnoreCase("give")) { 
					// If the give command is sent.
					// Add amount to player balance
					if (safeAmount <= 0) { // If the amount is 0 or less.
						
						sender.sendMessage(prefix + "Amount must be greater than" + currencySymbol + "0"); // Sends this.
						return true;
						
					}
					
					implementerEconomy.depositPlayer(offlineBalancePlayer, safeAmount); // Adds the amount specified to the player's account.
					
					sender.sendMessage(prefix + "Money sent."); // Sends this.
						
					Player receiverPlayer = Bukkit.getServer().getPlayer(args[1]);
					if (receiverPlayer != null) {
						receiverPlayer.sendMessage(prefix + "You recieved " + greenColor + currencySymbol + safeAmount + whiteColor + " from " + senderName); // Sends this if the player is online.
					}
					
					return true;
					
				} else if (args[0].equalsIgnoreCase("set")) { // If the set command is sent.
					
					if (!plugin.getConfig().getBoolean("economy.negative-balance.allow")) {
						if (safeAmount < 0) { // If negative balances are disabled and the amount is below 0.
							
							sender.sendMessage(prefix + "Negative balance disabled."); // Sends this.
							return true;
							
						}
					} else {
						// The floor is inclusive. With a max of -50, setting -50 is accepted and
						// -50.01 is refused.
						if (safeAmount < plugin.getConfig().getInt("economy.negative-balance.max")) { // If negative balances are allowed and the amount is less than the maximum
							
							sender.sendMessage(prefix + "Amount below maximum negavive balance."); // Sends this.
							return true;
							
						}
					}
					
					// Withdraw all money from account and return to 0.
					
					double unroundedBalance = implementerEconomy.getBalance(offlineBalancePlayer);
					double balance = round(unroundedBalance);
					
					implementerEconomy.withdrawPlayer(offlineBalancePlayer, balance);
					
					// Sets balance to amount.
					implementerEconomy.depositPlayer(offlineBalancePlayer, safeAmount);
					
					// Returns successfully.
					sender.sendMessage(prefix + "Balance set."); // Sends this.
					
					Player receiverPlayer = Bukkit.getServer().getPlayer(args[1]);
					if (receiverPlayer != null) {
						receiverPlayer.sendMessage(prefix + "Your balance was set to " + greenColor + currencySymbol + safeAmount + whiteColor + " by " + senderName); // Sends this if the player is online.
					}
					
					
					return true;
					
				} else if (args[0].equalsIgnoreCase("take")) { // If the take command is sent.
					
					if (safeAmount <= 0) {
						
						sender.sendMessage(prefix + "Amount must be greater than" + currencySymbol + "0");
						return true;
						
					}
					
					double balance = implementerEconomy.getBalance(offlineBalancePlayer);
					
					if (!plugin.getConfig().getBoolean("economy.negative-balance.allow")) {
						
						if (balance - safeAmount < 0) {
							
							sender.sendMessage(prefix + "Insufficient funds.");
							return true;
							
						}
						
					} else {
						
						if (balance - safeAmount < plugin.getConfig().getInt("economy.negative-balance.max")) {
							
							sender.sendMessage(prefix + "Insufficient funds.");
							return true;
							
						}
						
					}
					
					implementerEconomy.withdrawPlayer(offlineBalancePlayer, safeAmount);
					
					// Returns successfully.
					sender.sendMessage(prefix + "Money taken."); // Sends this.
					
					Player receiverPlayer = Bukkit.getServer().getPlayer(args[1]);
					if (receiverPlayer != null) {
						receiverPlayer.sendMessage(prefix + greenColor + currencySymbol + safeAmount + whiteColor + " was taken from your account by " + senderName); // Sends this if the player is online.
					}
					
					return true;
					
				} else {
					
					sender.sendMessage(prefix + "Usage: " + goldColor + "/economy <send/balance/give/set/take> <player> <amount>");
					return true;
					
				}
				
			} else {
				
				// The amount is not a number.
				sender.sendMessage(prefix + "Usage: " + goldColor + "/economy <send/balance/give/set/take> <player> <amount>"); // Sends this.
				return true;
			}
			
		}
		return true;
	}

}
