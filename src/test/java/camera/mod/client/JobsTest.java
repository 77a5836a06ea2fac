package camera.mod.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.fabricmc.loader.Launch;

import org.junit.jupiter.api.Test;

/** Each job, started as the host starts the mod: the stand-in loader, then the stand-in game. */
class JobsTest {
	/**
	 * Resolved against the working directory; output() deletes it before each launch and
	 * CameraConfigTest writes the same file.
	 */
	static final Path CONFIG = Path.of("config", "aot_camera_roll.json");

	/** Everything the game prints: the three bindings, then one line a command. */
	static List<String> output(String config, String... commands) throws Exception {
		Files.deleteIfExists(CONFIG);
		if (config != null) {
			Files.createDirectories(CONFIG.getParent());
			Files.writeString(CONFIG, config);
		}
		InputStream in = System.in;
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		// With no commands the input is empty, so the game reaches end of stream at once and
		// prints only the bindings.
		System.setIn(new ByteArrayInputStream(String.join("\n", commands).getBytes()));
		System.setOut(new PrintStream(printed, true));
		try {
			Launch.main(new String[0]);
		} finally {
			System.setIn(in);
			System.setOut(out);
		}
		// Mixin logs its start on the same stream.
		return printed.toString().lines().filter(line -> !line.startsWith("[")).toList();
	}

	/** The line printed after each command. */
	static List<String> run(String config, String... commands) throws Exception {
		List<String> lines = output(config, commands);
		// Main prints one line per registered binding, three here, then exactly one line per
		// command, error lines included, so index i answers command i.
		return lines.subList(3, lines.size());
	}

	@Test
	void startRegistersBindingsAndWritesDefaultSettings() throws Exception {
		assertEquals(List.of("Aerial Camera: Aerial look on/off = G", "Aerial Camera: Flip = R", "Aerial Camera: Camera off/on = F8"), output(null));
		assertTrue(Files.readString(CONFIG).contains("\"flipDegrees\": 360.0"));
	}

	@Test
	void settingsFileTakesEffectAtStart() throws Exception {
		List<String> out = run("{\"enabled\": false}", "jump", "tick 40", "key G", "tick");
		assertTrue(out.get(1).contains("aerial look off"));
		assertTrue(out.get(3).contains("aerial look off"));
	}

	@Test
	void automaticAerialLookStartsAfterDelayAndEndsOnLanding() throws Exception {
		List<String> out = run(null, "jump", "tick 39", "tick", "land", "tick");
		assertTrue(out.get(1).contains("aerial look off"));
		// Index 1 follows 39 airborne ticks, index 2 the 40th.
		assertTrue(out.get(2).contains("aerial look on"));
		assertTrue(out.get(4).contains("on the ground, aerial look off"));
	}

	@Test
	void aerialMouseLookUsesTheModsScaling() throws Exception {
		List<String> out = run(null, "mouse 10 10", "jump", "tick 40", "mouse 120 -30");
		// The game's own update first, then the mod's: yaw +36 and pitch -18.
		assertTrue(out.get(0).contains("yaw 1.05, pitch 1.05"));
		// The game alone turns 0.105° per count, 0.15 × (0.2 + 0.5) at sensitivity 0.5, so 120
		// counts would add 12.6°; in aerial look yaw gets 0.3° per count and pitch 0.6°.
		assertTrue(out.get(3).contains("yaw 37.05, pitch -16.95"));
	}

	@Test
	void cameraBanksAgainstMouseAndLevelsOut() throws Exception {
		List<String> out = run(null, "jump", "tick 40", "mouse 120 -30", "tick", "tick 60");
		// A swing that raises yaw gives a negative roll one tick later; 60 more ticks bring it
		// back to 0.00.
		assertTrue(out.get(3).contains("roll -0.60"));
		assertTrue(out.get(4).contains("roll 0.00"));
	}

	@Test
	void aerialLookKeyTogglesAndBlocksAutomaticUntilLanding() throws Exception {
		// A key command only adds to the binding's press count, so each key is followed by a tick
		// before its effect is checked.
		List<String> out = run(null, "jump", "key G", "tick", "key G", "tick", "tick 60", "land", "tick", "jump", "tick 40");
		assertTrue(out.get(2).contains("aerial look on"));
		assertTrue(out.get(4).contains("aerial look off"));
		// Index 5 follows 61 airborne ticks, past the 40-tick delay, yet the look stays off until
		// the landing and new jump checked at index 9.
		assertTrue(out.get(5).contains("aerial look off"));
		assertTrue(out.get(9).contains("aerial look on"));
	}

	@Test
	void flipKeyTurnsPitchByFlipDegrees() throws Exception {
		List<String> out = run(null, "jump", "key R", "tick 14", "tick", "tick", "land", "tick", "mouse 0 10");
		// The flip turns aerial look on without the 40-tick wait; the default 360° turn reads
		// 340.20 after 14 ticks and 0.00 from the 15th.
		assertTrue(out.get(2).contains("aerial look on, yaw 0.00, pitch 340.20"));
		assertTrue(out.get(3).contains("pitch 0.00"));
		assertTrue(out.get(4).contains("pitch 0.00"));
		// After landing the game's own update starts from the level pitch the flip ended on.
		assertTrue(out.get(7).contains("pitch 1.05"));
	}

	@Test
	void cameraOffKeyResetsAndBlocksAutomaticUntilLanding() throws Exception {
		List<String> out = run(null, "jump", "tick 40", "key F8", "tick", "tick 60", "key F8", "tick", "land", "tick", "jump", "tick 40");
		assertTrue(out.get(1).contains("aerial look on"));
		assertTrue(out.get(3).contains("aerial look off"));
		assertTrue(out.get(4).contains("aerial look off"));
		assertTrue(out.get(6).contains("aerial look off"));
		assertTrue(out.get(10).contains("aerial look on"));
	}

	/**
	 * At yaw 0 and pitch 121.50 the unclamped look is (0, -sin 121.5°, cos 121.5°) = (0, -0.853,
	 * -0.522), so the aim follows the camera's pitch, not the player's clamped one.
	 */
	@Test
	void odmAimFollowsAerialCameraPastStraightDown() throws Exception {
		// The player's own look stops at straight down, (0, -1, 0).
		assertTrue(run(null, "jump", "key R", "tick 5").get(2).contains("pitch 121.50, roll 0.00, aim (0.000, -0.853, -0.522)"));
	}
}
