package camera.mod.client;

import static camera.mod.client.JobsTest.run;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

class RollStateTest {
	@Test
	void automaticAerialLookCanBeSwitchedOff() throws Exception {
		// Only the keys start it.
		List<String> out = run("{\"automaticAerial\": false}", "jump", "tick 100", "key G", "tick");
		assertTrue(out.get(1).contains("aerial look off"));
		assertTrue(out.get(3).contains("aerial look on"));
	}

	@Test
	void flipsStack() throws Exception {
		// 486° after 20 ticks is past one default 360° flip, so the second press adds to the
		// first.
		assertTrue(run(null, "jump", "key R", "key R", "tick 20").get(3).contains("pitch 486.00"));
	}

	@Test
	void mouseOptionsChangeTheAerialTurn() throws Exception {
		// Sensitivity 1 with inverted Y gives 1.35° yaw and -2.7° pitch per count, against 0.3°
		// and 0.6° at the defaults.
		assertTrue(run(null, "sensitivity 1", "invert true", "jump", "tick 40", "mouse 10 10").get(4).contains("yaw 13.50, pitch -27.00"));
	}

	@Test
	void bankIsHeldToMaxBankDegrees() throws Exception {
		// A -1000 swing with smoothing 1 rolls only 4.20°, under the 5° limit.
		assertTrue(run("{\"maxBankDegrees\": 5, \"smoothing\": 1}", "jump", "tick 40", "mouse -1000 0", "tick").get(3).contains("roll 4.20"));
	}
}
