package me.sytevik.requisites.events.world;

import java.io.IOException;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

import me.sytevik.requisites.Main;
import me.sytevik.requisites.implementers.ImplementerEconomy;

import org.bukkit.ChatColor;
import org.bukkit.block.Sign;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.SignChangeEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.plugin.Plugin;

public class EventsSign implements Listener {
	
	Plugin pl;
	ImplementerEconomy ie;
	
	/*
	 * isDouble. Takes a string and return if the value is validated as a double or not.
	 * 			 This is necessary for recognizing if a sign is set to a correct price or not.
	 */
public static boolean isDouble(String s) {
	try {
		Double.parseDouble(s);
	}
	catch(NumberFormatException nfe) {
		return false;
	}
	return true;
	
}

/**
 * Keeps at most two decimals, e.g. 12.3456 becomes 12.35. The text is written with a point in any
 * locale, so Double.valueOf can read it back.
 */
private Double round(double v) {
	DecimalFormat df = new DecimalFormat("###############.##", new DecimalFormatSymbols(Locale.ROOT));
	return Double.valueOf(df.format(v));
}
	
	@EventHandler
	public void onCreate(SignChangeEvent e) {
		//init
		pl = Main.getPlugin();
		ie = new ImplementerEconomy();
		String prefix = ChatColor.translateAlternateColorCodes('&', pl.getConfig().getString("messages.prefix")) + ChatColor.WHITE + " ";
		
		Player p = e.getPlayer();
		//get first line determine how to handle command based on it
		String l = e.getLine(0);
		String cus = pl.getConfig().getString("economy.currency.symbol");
		ChatColor green = ChatColor.GREEN;
		
		// The first line must be "[Heal]" or "heal", in any case.
		if (l.equalsIgnoreCase("[Heal]") || l.equalsIgnoreCase("heal")) {
			//Check permissions
			String h = ChatColor.translateAlternateColorCodes('&', pl.getConfig().getString("sign.heal"));
			if (!p.hasPermission("requisites.sign.create.heal")) {
				p.sendMessage("You do not have permission to create a heal sign.");
				e.setCancelled(true);
				return;
			} else {
				//Check if there is a cost line
				e.setLine(0, h);
				// Line 0 is replaced with the configured heading. A rejected cost cancels the change,
				// so no heal sign is left with a raw cost line that onUse cannot read.
				if (e.getLine(1).trim().isEmpty()) {
					p.sendMessage(prefix + "Heal sign created.");
				} else {		
					//Check if it is a valid cost
					if (isDouble(e.getLine(1))) {
						double c = Double.parseDouble(e.getLine(1));
						// Stored as symbol, colour code, then number. With symbol "$" and cost 5
						// this is "$" + "§a" + "5.0", and onUse strips symbol length + 2 to read
						// it back.
						e.setLine(1, cus + green + c);
					} else {
						p.sendMessage(prefix + "Invalid cost.");
						e.setCancelled(true);
					}
				}
			}
		} else if (l.equalsIgnoreCase("[Feed]") || l.equalsIgnoreCase("feed")) {
			//Check permissions
			String h = ChatColor.translateAlternateColorCodes('&', pl.getConfig().getString("sign.feed"));
			if (!p.hasPermission("requisites.sign.create.feed")) {
				p.sendMessage("You do not have permission to create a feed sign.");
				e.setCancelled(true);
				return;
			} else {
				//Check if there is a cost line
				e.setLine(0, h);
				if (e.getLine(1).trim().isEmpty()) {
					p.sendMessage(prefix + "Feed sign created.");
				} else {
					//Check if cost is valid 
					if (isDouble(e.getLine(1))) {
						double c = Double.parseDouble(e.getLine(1));
						e.setLine(1, cus + green + c);
					} else {
						p.sendMessage(prefix + "Invalid cost.");
						e.setCancelled(true);
					}
				}
			}
		}
	}

	@EventHandler
	public void onUse(PlayerInteractEvent e) throws IOException {
		//init
		pl = Main.getPlugin();
		ie = new ImplementerEconomy();
		Player p = e.getPlayer();
		String prefix = ChatColor.translateAlternateColorCodes('&', pl.getConfig().getString("messages.prefix")) + ChatColor.WHITE + " ";
		String cus = pl.getConfig().getString("economy.currency.symbol");
		// getClickedBlock is only dereferenced for RIGHT_CLICK_BLOCK, because && stops first for
		// clicks on air.
		if (e.getAction() == Action.RIGHT_CLICK_BLOCK && e.getClickedBlock().getState() instanceof Sign) {
			//get sign status, check if it is a heal sign then process the interaction
			String h = ChatColor.translateAlternateColorCodes('&', pl.getConfig().getString("sign.heal"));
			String f = ChatColor.translateAlternateColorCodes('&', pl.getConfig().getString("sign.feed"));
			Sign s = (Sign) e.getClickedBlock().getState();
			// Signs are recognised by their heading text. If sign.heal changes in the config,
			// existing signs no longer match. Heal is checked first, so if both headings are equal
			// the sign acts as heal.
			if (s.getLine(0).equalsIgnoreCase(h)) {
				//check permissions
				if (!p.hasPermission("requisites.sign.use.heal")) {
					p.sendMessage("You do not have permission to use a heal sign.");
					return;
				} else {
					//check if there is stored cost in 2nd line
					if (s.getLine(1).equalsIgnoreCase("")) {
						//Heal and feed for free when there is no cost 
						p.setHealth(20.0);
						p.setFoodLevel(20);
						p.sendMessage(prefix + "You have been healed.");
					} else {
						int l = cus.length();
						// Example: symbol "$" (length 1) and line "$§a5.0" give substring(3) =
						// "5.0".
						String c = s.getLine(1).substring(l + 2);
						// An unparsable cost makes the click do nothing, with no message.
						if (isDouble(c)) {
							double urv = Double.parseDouble(c);
							double urbal = ie.getBalance(p);
							double v = round(urv);
							double bal = round(urbal);
							//If negative balance is allowed, apply the max negative balance (0 if not)
							if (pl.getConfig().getBoolean("economy.negative-balance.allow") == false) {
								if (bal-v < 0) {
									p.sendMessage(prefix + "Insufficient funds.");
									return;
								}
							} else {
								if (bal-v < pl.getConfig().getInt("economy.negative-balance.max")) {
									p.sendMessage(prefix + "Insufficient funds.");
									return;
								}
							}
							// Money is taken only after both checks pass, and before healing.
							ie.withdrawPlayer(p, v);
							p.setHealth(20.0);
							p.setFoodLevel(20);
							p.sendMessage(prefix + "You have been healed.");
						}
					}	
				}
			} else if (s.getLine(0).equalsIgnoreCase(f)) {
				//check permissions
				if (!p.hasPermission("requisites.sign.use.feed")) {
					p.sendMessage("You do not have permission to use a feed sign.");
					return;
				} else {
					//Feed for free when there is no cost 
					if (s.getLine(1).equalsIgnoreCase("")) {
						p.setFoodLevel(20);
						p.sendMessage(prefix + "You have been fed.");
						} else {
							int l = cus.length();
							// Same cost layout and parsing as the heal branch.
							String c = s.getLine(1).substring(l + 2);
							if (isDouble(c)) {
								double urv = Double.parseDouble(c);
								double urbal = ie.getBalance(p);
								double v = round(urv);
								double bal = round(urbal);
								//If negative balance is allowed, apply the max negative balance (0 if not)
								if (pl.getConfig().getBoolean("economy.negative-balance.allow") == false) {
									if (bal-v < 0) {
										p.sendMessage(prefix + "Insufficient funds.");
										return;
									}
								} else {
									if (bal-v < pl.getConfig().getInt("economy.negative-balance.max")) {
										p.sendMessage(prefix + "Insufficient funds.");
										return;
									}
								}
								ie.withdrawPlayer(p, v);
								p.setFoodLevel(20);
								p.sendMessage(prefix + "You have been fed.");
							}
						}	
				}
			}
		}
		
	}

	@EventHandler
	public void onDestroy(BlockBreakEvent e) {
		pl = Main.getPlugin();
		Player p = e.getPlayer();
		if (e.getBlock().getState() instanceof Sign) {
			//get sign status, check if it is a heal or feed sign then process the break
			String h = ChatColor.translateAlternateColorCodes('&', pl.getConfig().getString("sign.heal"));
			String f = ChatColor.translateAlternateColorCodes('&', pl.getConfig().getString("sign.feed"));
			Sign s = (Sign) e.getBlock().getState();
			// Signs without a heal or feed heading break without any check.
			if (s.getLine(0).equalsIgnoreCase(h)) {
				//check permissions
				if (!p.hasPermission("requisites.sign.destroy.heal")) {
					p.sendMessage("You do not have permission to destroy a heal sign.");
					e.setCancelled(true);
					return;
				} else {
					
					// A permitted break is left uncancelled, so the sign is removed normally.
					return;
				}
			} else if (s.getLine(0).equalsIgnoreCase(f)) {
				//check permissions
				if (!p.hasPermission("requisites.sign.destroy.feed")) {
					p.sendMessage("You do not have permission to destroy a feed sign.");
					e.setCancelled(true);
					return;
				} else {
					
					return;
				}
			}
		}
		
	}
	
}
