/*
 * Checks the plugin as a whole: what enabling writes and registers, what disabling removes, and
 * the update check against the local version server. It also covers the weather and always-day
 * options and how a reload picks up edits to config.yml.
 */
package me.sytevik.requisites;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;

import me.sytevik.requisites.implementers.ImplementerEconomy;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.junit.jupiter.api.Test;

class PluginTest extends StandinRun {

	/**
	 * Keys that the written config.yml must hold. Each is read with getString, so a missing key
	 * reads as null and fails the check.
	 */
	static final String[] KEYS = { "admin.messages.ban", "admin.messages.kick", "economy.currency.symbol", "economy.currency.name.singular",
			"economy.currency.name.plural", "economy.negative-balance.allow", "economy.negative-balance.max", "messages.prefix", "player.messages.welcome",
			"player.messages.join", "player.messages.quit", "player.nickname-prefix", "player.max-homes", "sign.feed", "sign.heal", "world.disable-weather",
			"world.always-day" };

	@Test
	void enablingWritesTheConfigAndRegistersEverythingThatDisablingUnregisters() throws Exception {
		FileConfiguration written = YamlConfiguration.loadConfiguration(configFile());
		for (String key : KEYS) {
			assertNotNull(written.getString(key), key);
		}
		assertEquals(ImplementerEconomy.class, Bukkit.getServicesManager().getRegistration(Economy.class).getProvider().getClass());
		// Each command listed in plugin.yml is run bare from the console, and none may give the
		// unknown-command or internal-error reply.
		for (String command : ((Main) Main.getPlugin()).getDescription().getCommands().keySet()) {
			String out = run("/" + command);
			assertFalse(out.contains("Unknown command.") || out.contains("internal error"), command + ": " + out);
		}
		assertSaid(run("join Steve"), "[console] §bWelcome §fSteve §bto the server!");
		// After stop, the Economy registration must be gone and the log must say Vault was
		// unhooked; run() with no lines only collects what was printed meanwhile.
		stop();
		assertNull(Bukkit.getServicesManager().getRegistration(Economy.class));
		assertSaid(run(), "[INFO] [Requisites] Vault unhooked.");
	}

	@Test
	void updateCheckLogsANewerVersionOrItsFailure() throws Exception {
		stop();
		// The local server answers with the version named in the URL path, so 2.0 is reported as
		// an update together with the resource page.
		start("2.0");
		assertSaid(run(), "[INFO] [Requisites] An update was found! New version: 2.0 download: https://www.spigotmc.org/resources/58432/");
		stop();
		// The path broken makes the local server answer 404, so the check fails and is logged as
		// severe, yet commands still work afterwards.
		start("broken");
		assertSaid(run("/balance"), "[SEVERE] [Requisites] Could not check for updates!", "[console] " + P + "Command for players only.");
	}

	@Test
	void disabledWeatherCancelsRainAndThunderAsTheyStart() {
		assertSaid(run("weather world rain", "weather world clear"), "world: weather changed", "world: weather changed");
		config("world.disable-weather", true);
		// Starting rain and turning thunder on are cancelled, while turning thunder off goes
		// through.
		assertSaid(run("weather world rain", "thunder world on", "thunder world off"), "world: weather change cancelled", "world: thunder change cancelled",
				"world: thunder changed");
	}

	@Test
	void alwaysDayKeepsTheTimeAtDay() throws Exception {
		assertSaid(run("tick 15000", "time world"), "world: time 15000");
		stop();
		editConfigFile("world.always-day", true);
		start();
		// With always-day written to the file before enabling, the time reads 4999 after the same
		// tick, in world_nether as well as in world.
		assertSaid(run("tick 15000", "time world_nether"), "world_nether: time 4999");
	}

	@Test
	void reloadAppliesEditsAndRestoresMissingKeys() throws Exception {
		run("join Steve");
		editConfigFile("messages.prefix", "&2[Req]");
		editConfigFile("world.always-day", true);
		// Removing max-homes from the file checks that the reload writes the missing key back,
		// read afterwards as 3.
		editConfigFile("player.max-homes", null);
		assertSaid(run("/reloadrequisites", "/balance", "tick 15000", "time world"), "[console] §4[§3Requisites§4]§a Reload Complete.",
				"[console] §2[Req]§f Command for players only.", "world: time 4999");
		assertEquals(3, YamlConfiguration.loadConfiguration(configFile()).getInt("player.max-homes"));
	}
}
