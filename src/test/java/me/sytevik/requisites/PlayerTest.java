/*
 * Checks the feed, heal, godmode and nickname commands and the join and quit messages, each with
 * and without the permission to act on another player. Replies are matched in order, and status
 * lines read back food, health, location and display name.
 */
package me.sytevik.requisites;

import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class PlayerTest extends StandinRun {

	@Test
	void firstJoinIsWelcomedAndReturningJoinIsAnnounced() {
		// The first join prints the welcome line and creates the player's data file; the join
		// after quitting prints the join line instead.
		String out = run("join Steve", "quit Steve", "join Steve");
		assertSaid(out, "[console] §bWelcome §fSteve §bto the server!", "[console] §6Steve §fhas left the server.", "[console] §6Steve §fhas joined the server.");
		assertTrue(dataFile("Steve").isFile());
	}

	@Test
	void feedFillsTheHungerBar() {
		run("join Steve", "join Alex", "hunger Steve 10", "hunger Alex 10");
		// Alex's food stays at 10 after the refused /feed and reaches 20 once Steve holds
		// requisites.feed.others. The console must name a player, and Bob, who never joined, is
		// not found.
		String out = run("Steve: /feed", "Steve: /feed Alex", "status Alex", "perm Steve requisites.feed.others", "Steve: /feed Alex", "status Alex", "/feed", "/feed Bob");
		assertSaid(out, "[Steve] " + P + "You have been fed.", "[Steve] " + P + "You do not have permission to feed other players.", "food 10",
				"[Steve] " + P + "Player fed.", "food 20", "[console] " + P + "Usage: §6/feed <player>", "[console] " + P + "Player not found.");
	}

	@Test
	void healRestoresHealthAndFood() {
		run("join Steve", "join Alex", "damage Steve 5", "hunger Steve 3", "damage Alex 5");
		// The console heals Steve to full health and food. Alex, whom Steve was not allowed to
		// heal, stays at 15.0 after taking 5 damage.
		String out = run("Steve: /heal Alex", "/heal Steve", "status Steve", "Steve: /heal", "status Alex");
		assertSaid(out, "[Steve] " + P + "You do not have permission to heal other players.", "[console] " + P + "Player healed.", "health 20.0, food 20",
				"[Steve] " + P + "You have been healed.", "Alex: world 0.0 64.0 0.0, health 15.0");
	}

	@Test
	void godmodeTogglesDamage() {
		run("join Steve", "join Alex");
		// Taking 5 damage leaves 20.0 while godmode is on and 15.0 once it is off. The console may
		// toggle Alex but must name a player.
		String out = run("Steve: /godmode", "damage Steve 5", "status Steve", "Steve: /godmode", "damage Steve 5", "status Steve", "Steve: /godmode Alex",
				"/godmode Alex", "/godmode");
		assertSaid(out, "[Steve] " + P + "Godmode enabled.", "health 20.0", "[Steve] " + P + "Godmode disabled.", "health 15.0",
				"[Steve] " + P + "You do not have permission to toggle godmode for other players.", "[Alex] " + P + "Godmode enabled.",
				"[console] " + P + "Godmode enabled.", "[console] " + P + "Usage: §6/godmode <player>");
	}

	@Test
	void nicknameIsShownInChatAndKeptAcrossJoins() {
		run("join Steve", "join Alex");
		// The prefix is set only in the loaded config. Chat shows it before Steve's coloured
		// nickname, which survives the quit and rejoin, while Alex, with no nickname, appears as
		// his name and a space.
		config("player.nickname-prefix", "~");
		String out = run("Steve: /nickname &cSteo", "Steve: hi", "Alex: hey", "quit Steve", "join Steve", "status Steve", "Steve: /nickname reset", "status Steve");
		assertSaid(out, "[Steve] " + P + "Nickname set.", "[console] ~§cSteo§f: hi", "[console] Alex : hey", "display name §cSteo§f",
				"[Steve] " + P + "Nickname reset.", "display name Steve");

		out = run("Steve: /nickname Alex Al", "perm Steve requisites.nickname.others", "Steve: /nickname Alex Al", "/nickname Alex reset", "/nickname Alex");
		assertSaid(out, "[Steve] " + P + "You do not have permission to change the nickname of others.", "[Alex] " + P + "Nickname set.",
				"[Steve] " + P + "Nickname set.", "[Alex] " + P + "Nickname reset.", "[console] " + P + "Usage: §6/nickname <player> <nickname>");
		// After the reset the data file holds no nickname string.
		assertNull(data("Alex").getString("nickname"));
	}
}
