/*
 * Checks homes, warps and the teleport commands from the console and as players, matching replies
 * in order and reading positions back with status lines.
 */
package me.sytevik.requisites;

import org.junit.jupiter.api.Test;

class TeleportationTest extends StandinRun {

	@Test
	void homesAreSavedVisitedRemovedAndLimited() {
		run("join Steve");
		// Home names ignore case: Base is visited as base and later removed as base. With base,
		// two and three saved, four hits the limit of three; removing base makes room for four,
		// and five needs requisites.home.bypass.
		String out = run("move Steve world 10 70 10", "Steve: /home create Base", "move Steve world_nether 0 0 0", "Steve: /home base", "status Steve",
				"Steve: /home create base", "Steve: /home create two", "Steve: /home create three", "Steve: /home create four", "Steve: /home remove base",
				"Steve: /home base", "Steve: /home create four", "Steve: /home create five", "perm Steve requisites.home.bypass", "Steve: /home create five");
		// Steve stood at y 70, but the home and warp teleports land at 70.5, while teleporting to
		// a player keeps 70.0.
		assertSaid(out, "[Steve] " + P + "Home saved.", "[Steve] " + P + "Teleported.", "Steve: world 10.0 70.5 10.0", "Home saved.", "Home saved.",
				"Home saved.", "[Steve] " + P + "You have reached the home limit.", "[Steve] " + P + "Home removed.", "[Steve] " + P + "Invalid home name",
				"Home saved.", "[Steve] " + P + "You have reached the home limit.", "Home saved.");
	}

	@Test
	void teleportMovesToAPlayerOrOneToAnother() {
		run("join Steve", "join Alex", "join Kim", "move Alex world 5 70 5", "move Kim world_nether 1 2 3");
		// A player teleports to another player, and the console moves one player to a second one
		// but must name both; an unknown target is not found.
		String out = run("Steve: /teleport Alex", "status Steve", "/teleport Alex Kim", "status Alex", "/teleport Alex", "Steve: /teleport Bob");
		assertSaid(out, "[Steve] " + P + "Teleported.", "Steve: world 5.0 70.0 5.0", "[console] " + P + "Player Teleported.", "Alex: world_nether 1.0 2.0 3.0",
				"[console] " + P + "Usage: §6/teleport <player> <targetPlayer>", "[Steve] " + P + "Player not found.");
	}

	@Test
	void teleportallAndTeleporthereBringPlayers() {
		run("join Steve", "join Alex", "join Kim", "move Steve world 5 70 5");
		assertSaid(run("Steve: /teleportall", "status Alex", "status Kim"), "[Steve] " + P + "Teleported all players to you.", "Alex: world 5.0 70.0 5.0",
				"Kim: world 5.0 70.0 5.0");
		// Given a name, teleportall gathers everyone at that player instead of the sender; the
		// console without a name is refused.
		assertSaid(run("move Kim world 9 9 9", "Steve: /teleportall Kim", "status Steve", "/teleportall"), "[Kim] " + P + "Teleported all players to you.",
				"Steve: world 9.0 9.0 9.0", "[console] " + P + "This command is for players.");
		assertSaid(run("move Steve world 1 1 1", "Steve: /teleporthere Alex", "status Alex"), "[Alex] " + P + "Teleported.", "[Steve] " + P + "Player teleported.",
				"Alex: world 1.0 1.0 1.0");
	}

	@Test
	void warpsAreCreatedListedVisitedAndRemoved() {
		run("join Steve", "move Steve world 10 70 10");
		// Creating a warp needs requisites.warp.edit, and the name is stored in lower case, since
		// the list shows spawn for Spawn.
		String out = run("Steve: /warp create Spawn", "perm Steve requisites.warp.edit", "Steve: /warp create Spawn", "/warp list", "move Steve world 0 0 0",
				"Steve: /warp spawn", "status Steve", "Steve: /warp remove spawn", "Steve: /warp spawn", "/warp list");
		assertSaid(out, "[Steve] You do not have permission to use this command.", "[Steve] " + P + "Warp saved.", "[console] " + P + "Warps: §6spawn",
				"[Steve] " + P + "Teleported.", "Steve: world 10.0 70.5 10.0", "[Steve] " + P + "Warp removed.", "[Steve] " + P + "Warp not found.",
				"[console] " + P + "No warps created.");
	}
}
