/*
 * Places, uses and breaks feed and heal signs, and checks the create, use and destroy permissions,
 * the costs taken from the balance and the replies.
 */
package me.sytevik.requisites;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import org.junit.jupiter.api.Test;

class SignTest extends StandinRun {

	@Test
	void healSignsHealFreeOrForTheirCost() {
		run("join Steve", "join Alex", "perm Steve requisites.sign.create.heal", "perm Steve requisites.sign.use.heal", "perm Alex requisites.sign.use.heal");
		// Alex may not create a sign. [Heal] is free, while heal|5 costs 5: it is refused at
		// balance 0, then paid from 7.5 to leave 2.5. Clicking Alex's refused sign sends Alex no
		// plugin message.
		String out = run("sign Alex 0 64 0 [Heal]", "sign Steve 1 64 1 [Heal]", "sign Steve 2 64 2 heal|5", "damage Steve 5", "click Steve 1 64 1",
				"status Steve", "damage Steve 5", "click Steve 2 64 2", "/economy give Steve 7.5", "click Steve 2 64 2", "status Steve", "click Alex 0 64 0");
		assertSaid(out, "[Alex] You do not have permission to create a heal sign.", "[Steve] " + P + "Heal sign created.", "[Steve] " + P + "You have been healed.",
				"health 20.0", "[Steve] " + P + "Insufficient funds.", "[Steve] " + P + "You have been healed.", "health 20.0");
		assertFalse(out.contains("[Alex] " + P), out);
		assertEquals(2.5, data("Steve").getDouble("balance"));
	}

	@Test
	void feedSignsChargeRoundedCostsAndRefuseInvalidOnes() {
		run("join Steve", "op Steve", "hunger Steve 5", "/economy give Steve 2");
		// Steve is op instead of holding sign permissions. Feed|x has an unreadable cost.
		// [feed]|1.239 charges 1.24, so 2 becomes 0.76 and a second click is refused.
		String out = run("sign Steve 1 64 1 Feed|x", "click Steve 1 64 1", "sign Steve 2 64 2 [feed]|1.239", "click Steve 2 64 2", "status Steve", "click Steve 2 64 2");
		assertSaid(out, "[Steve] " + P + "Invalid cost.", "[Steve] " + P + "You have been fed.", "food 20", "[Steve] " + P + "Insufficient funds.");
		assertFalse(out.contains("Could not pass"), out);
		assertEquals(0.76, data("Steve").getDouble("balance"), 1e-9);

		run("/economy set Steve 2");
		// Under a comma-decimal locale the same sign still charges 1.24, taking 2 back down to
		// 0.76.
		assertSaid(runInGerman("click Steve 2 64 2"), "[Steve] " + P + "You have been fed.");
		assertEquals(0.76, data("Steve").getDouble("balance"), 1e-9);
	}

	@Test
	void breakingNeedsThePermission() {
		run("join Steve", "perm Steve requisites.sign.create.feed", "perm Steve requisites.sign.use.feed", "sign Steve 1 64 1 feed");
		// The first break is refused and the sign still feeds. With the destroy permission the
		// break goes through, so the later click feeds no more and exactly one fed line is
		// printed.
		String out = run("break Steve 1 64 1", "click Steve 1 64 1", "perm Steve requisites.sign.destroy.feed", "break Steve 1 64 1", "click Steve 1 64 1");
		assertSaid(out, "[Steve] You do not have permission to destroy a feed sign.", "[Steve] " + P + "You have been fed.");
		assertEquals(1, out.split("You have been fed.", -1).length - 1, out);
	}
}
