/*
 * Runs the economy commands from the console and as players, and checks both their replies and the
 * balance stored in each player's data file. Several tests then allow negative balances down to a
 * floor. They check that an amount landing exactly on the floor passes and one a cent past it is
 * refused.
 */
package me.sytevik.requisites;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import org.junit.jupiter.api.Test;

class EconomyTest extends StandinRun {

	@Test
	void balanceShowsOwnOrNamedBalance() {
		run("join Steve", "join Alex", "/economy give Alex 7.5");
		// Steve starts without balance.others, so both lookups of Alex are refused. After the
		// grant they show Alex's 7.5, and a second name argument gives the usage line.
		String out = run("Steve: /balance", "Steve: /balance Alex", "Steve: /economy balance Alex", "perm Steve balance.others", "Steve: /balance Alex",
				"Steve: /economy balance Alex", "Steve: /balance Alex Kim", "/balance");
		assertSaid(out, "[Steve] " + P + "Balance: §a$0.0", "[Steve] You do not have permission to use this command.",
				"[Steve] You do not have permission to use this command.", "[Steve] " + P + "Balance: §a$7.5", "[Steve] " + P + "Balance: §a$7.5",
				"[Steve] " + P + "Usage: §6/balance [player]", "[console] " + P + "Command for players only.");
	}

	@Test
	void sendKeepsTheSenderAboveTheFloor() {
		run("join Steve", "join Alex", "/economy give Steve 10");
		// Steve holds 10. Sending 10.01 would leave -0.01 and is refused, 4 succeeds and leaves 6,
		// 0.001 gets the greater-than-zero message, and the console may not send.
		String out = run("Steve: /economy send Alex 10.01", "Steve: /economy send Alex 4", "Steve: /economy send Alex 0.001", "/economy send Alex 1");
		assertSaid(out, "[Steve] " + P + "Insufficient funds.", "[Alex] " + P + "You recieved §a$4.0§f from Steve", "[Steve] " + P + "Money sent",
				"[Steve] " + P + "Amount must be greater than$0", "[console] " + P + "Command is for players.");
		assertEquals(6.0, data("Steve").getDouble("balance"));
		assertEquals(4.0, data("Alex").getDouble("balance"));

		config("economy.negative-balance.allow", true);
		config("economy.negative-balance.max", -100);
		// With the floor at -100, Steve at 6 may send at most 106: 106.01 would end at -100.01 and
		// is refused, while 106 ends exactly at -100.
		assertSaid(run("Steve: /economy send Alex 106.01", "Steve: /economy send Alex 106"), "Insufficient funds.", "Money sent");
		assertEquals(-100.0, data("Steve").getDouble("balance"));
	}

	@Test
	void giveRoundsAndRefusesWhatIsNoAmount() {
		run("join Steve");
		// Steve lacks the permission. 1.239 is stored as 1.24 and 0.001 is refused. Infinity gets
		// the general usage line, and a missing amount gets the give usage line.
		String out = run("Steve: /economy give Steve 5", "/economy give Steve 1.239", "/economy give Steve 0.001", "/economy give Steve Infinity", "/economy give Steve");
		assertSaid(out, "[Steve] You do not have permission to use this command.", "[Steve] " + P + "You recieved §a$1.24§f from CONSOLE",
				"[console] " + P + "Amount must be greater than$0", "[console] " + P + "Usage: §6/economy <send/balance/give/set/take> <player> <amount>",
				"[console] " + P + "Usage: §6/economy <give> <player> <amount>");
		assertSaid(run("Steve: /economy balance"), "[Steve] " + P + "Balance: §a$1.24");

		// Under a default locale that writes 0,5, the test still expects the amount to be read and
		// printed with a decimal point.
		assertSaid(runInGerman("/economy give Steve 0.5"), "[Steve] " + P + "You recieved §a$0.5§f from CONSOLE");
	}

	@Test
	void setHoldsTheFloor() {
		run("join Steve");
		// Negative balances are refused until the option is set, so -1 fails before 5 is stored.
		String out = run("/economy set Steve -1", "/economy set Steve 5");
		assertSaid(out, "[console] " + P + "Negative balance disabled.", "[console] " + P + "Balance set.", "[Steve] " + P + "Your balance was set to §a$5.0§f by CONSOLE");
		assertEquals(5.0, data("Steve").getDouble("balance"));

		config("economy.negative-balance.allow", true);
		config("economy.negative-balance.max", -50);
		// With the floor at -50, -50.01 gets the below-maximum message and -50 itself is accepted.
		assertSaid(run("/economy set Steve -50.01", "/economy set Steve -50"), "Amount below maximum negavive balance.", "Balance set.");
		assertEquals(-50.0, data("Steve").getDouble("balance"));
	}

	@Test
	void takeLeavesNoBalanceBelowTheFloor() {
		run("join Steve", "/economy give Steve 5");
		// Steve has 5. Taking 6 would leave -1 and is refused without a Player not found reply;
		// taking 2 leaves 3.
		String out = run("/economy take Steve 6", "/economy take Steve 2");
		assertSaid(out, "[console] " + P + "Insufficient funds.", "[console] " + P + "Money taken.", "[Steve] " + P + "§a$2.0§f was taken from your account by CONSOLE");
		assertFalse(out.contains("Player not found."), out);
		assertEquals(3.0, data("Steve").getDouble("balance"));

		config("economy.negative-balance.allow", true);
		config("economy.negative-balance.max", -50);
		// From 3 with the floor at -50, 53 is the most that can be taken, since 53.01 would end at
		// -50.01.
		assertSaid(run("/economy take Steve 53.01", "/economy take Steve 53"), "Insufficient funds.", "Money taken.");
		assertEquals(-50.0, data("Steve").getDouble("balance"));
	}
}
