/*
 * Runs the ban, IP ban and kick commands from the console and checks, in order, what players and
 * the console are told, who may join afterwards and what the bans listing prints.
 */
package me.sytevik.requisites;

import static org.junit.jupiter.api.Assertions.assertFalse;

import java.net.InetAddress;

import org.junit.jupiter.api.Test;

class AdministratorTest extends StandinRun {

	@Test
	void banKicksAndKeepsOutUntilUnban() {
		// Only Alex gets the two notify permissions, so only Alex should see the ban and unban
		// broadcasts; the assertFalse at the end checks that Steve was not sent one.
		run("join Steve", "join Alex", "perm Alex requisites.ban.notify", "perm Alex requisites.unban.notify");
		// A reason typed with & comes out with § codes, and /ban Bob bans a name that never
		// joined; with no reason given, that ban stores the default reason expected below.
		String out = run("/ban Steve griefing &cagain", "join Steve", "/ban Bob", "bans", "/unban Steve", "join Steve");
		assertSaid(out, "Steve was kicked: griefing §cagain", "[console] " + P + "Player banned.",
				"[Alex] " + P + "§6CONSOLE§f banned §6Steve§f! Reason: griefing §cagain", "Steve may not join: griefing §cagain",
				"NAME ban: Steve, reason: griefing §cagain, source: CONSOLE", "NAME ban: Bob, reason: §4Banned by administrator., source: CONSOLE",
				"[Alex] " + P + "§6CONSOLE§f unbanned §6Steve§f.", "[console] §6Steve §fhas joined the server.");
		assertFalse(out.contains("[Steve] " + P + "§6CONSOLE"), out);
	}

	@Test
	void banipBansTheAddressUntilUnbanip() {
		// The test expects the IP ban entry to hold the loopback address, so this is the address
		// that banip stores and unbanip must be given.
		String address = InetAddress.getLoopbackAddress().getHostAddress();
		run("join Alex");
		assertSaid(run("/banip Alex", "bans", "join Alex"), "Alex was kicked: §4Banned by administrator.", "[console] " + P + "IP banned.",
				"IP ban: " + address + ", reason: §4Banned by administrator., source: CONSOLE", "Alex may not join: §4Banned by administrator.");
		String out = run("/unbanip " + address, "bans", "join Alex");
		assertSaid(out, "[console] " + P + "IP unbanned.", "[console] §6Alex §fhas joined the server.");
		assertFalse(out.contains("IP ban:"), out);
		// In the second round unbanip is given the player name instead of the address, and the ban
		// is still lifted.
		out = run("/banip Alex", "/unbanip Alex", "bans", "join Alex");
		assertSaid(out, "[console] " + P + "IP unbanned.", "[console] §6Alex §fhas joined the server.");
		assertFalse(out.contains("IP ban:"), out);
	}

	@Test
	void kickTakesOnlinePlayersOnly() {
		run("join Alex", "join Steve");
		// The third /kick names Alex after he has left, so kick finds only online players and
		// answers Player not found.
		assertSaid(run("/kick Alex", "/kick Steve spam now", "/kick Alex"), "Alex was kicked: §4You have been kicked from the server!",
				"[console] §6Alex §fhas left the server.", "[console] " + P + "Player Kicked.", "Steve was kicked: spam now",
				"[console] " + P + "Player not found.");
	}
}
