/*
 * Holds the mod's settings in static fields, read from and written to one JSON file under the
 * config directory. load puts in the defaults first, then overwrites each field whose key find
 * locates in the file, clamping numbers to fixed ranges. A missing file is created from the
 * defaults, and a read failure restores the defaults and rewrites the file. The parser is a plain
 * substring scan, so it only understands flat key-value text shaped like what save writes.
 */
package camera.mod.client;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

public final class CameraConfig {
	private static final Path FILE = Path.of("config", "aot_camera_roll.json");

	/**
	 * These hold Java's false and zero until load or setDefaults runs; the client initializer
	 * calls load before it registers the key bindings.
	 */
	public static boolean enabled;
	public static boolean automaticAerial;
	public static float activationDelaySeconds;
	public static float yawIntensity;
	public static float pitchIntensity;
	public static float bankIntensity;
	public static float maxBankDegrees;
	public static float smoothing;
	public static float flipSpeed;
	public static float flipDegrees;

	private CameraConfig() {}

	public static void load() {
		// Defaults go in first so that any key that is absent or unparsable keeps its default,
		// since bool and number fall back to the current value.
		setDefaults();
		try {
			if (!Files.exists(FILE)) {
				save();
				return;
			}
			String json = Files.readString(FILE, StandardCharsets.UTF_8);
			enabled = bool(json, "enabled", enabled);
			automaticAerial = bool(json, "automaticAerial", automaticAerial);
			activationDelaySeconds = number(json, "activationDelaySeconds", activationDelaySeconds, 0.0f, 30.0f);
			yawIntensity = number(json, "yawIntensity", yawIntensity, 0.0f, 5.0f);
			pitchIntensity = number(json, "pitchIntensity", pitchIntensity, 0.0f, 5.0f);
			bankIntensity = number(json, "bankIntensity", bankIntensity, 0.0f, 5.0f);
			maxBankDegrees = number(json, "maxBankDegrees", maxBankDegrees, 0.0f, 90.0f);
			smoothing = number(json, "smoothing", smoothing, 0.01f, 1.0f);
			flipSpeed = number(json, "flipSpeed", flipSpeed, 0.1f, 5.0f);
			flipDegrees = number(json, "flipDegrees", flipDegrees, 90.0f, 1440.0f);
		} catch (Exception ignored) {
			// A failure part way through discards the values loaded so far and overwrites the file
			// with defaults.
			setDefaults();
			save();
		}
	}

	public static void save() {
		try {
			// Any failure here is swallowed, so the settings then live only in memory.
			Files.createDirectories(FILE.getParent());
			// Floats print through string concatenation, such as 2.0, which number reads back with
			// Float.parseFloat.
			String json = "{\n" +
				"  \"enabled\": " + enabled + ",\n" +
				"  \"automaticAerial\": " + automaticAerial + ",\n" +
				"  \"activationDelaySeconds\": " + activationDelaySeconds + ",\n" +
				"  \"yawIntensity\": " + yawIntensity + ",\n" +
				"  \"pitchIntensity\": " + pitchIntensity + ",\n" +
				"  \"bankIntensity\": " + bankIntensity + ",\n" +
				"  \"maxBankDegrees\": " + maxBankDegrees + ",\n" +
				"  \"smoothing\": " + smoothing + ",\n" +
				"  \"flipSpeed\": " + flipSpeed + ",\n" +
				"  \"flipDegrees\": " + flipDegrees + "\n" +
				"}\n";
			Files.writeString(FILE, json, StandardCharsets.UTF_8);
		} catch (Exception ignored) {
		}
	}

	private static void setDefaults() {
		enabled = true;
		automaticAerial = true;
		activationDelaySeconds = 2.0f;
		yawIntensity = 1.0f;
		pitchIntensity = 2.0f;
		bankIntensity = 1.0f;
		maxBankDegrees = 38.0f;
		smoothing = 0.18f;
		flipSpeed = 1.35f;
		flipDegrees = 360.0f;
	}

	private static boolean bool(String json, String key, boolean fallback) {
		String raw = find(json, key);
		return raw == null ? fallback : Boolean.parseBoolean(raw);
	}

	private static float number(String json, String key, float fallback, float min, float max) {
		String raw = find(json, key);
		if (raw == null) return fallback;
		try {
			// Out-of-range values are clamped rather than rejected: a yawIntensity of 12 in the
			// file loads as 5.0.
			return Math.max(min, Math.min(max, Float.parseFloat(raw)));
		} catch (NumberFormatException ignored) {
			return fallback;
		}
	}

	private static String find(String json, String key) {
		int keyIndex = json.indexOf("\"" + key + "\"");
		if (keyIndex < 0) return null;
		int colon = json.indexOf(':', keyIndex);
		if (colon < 0) return null;
		// The value runs to the next comma, or to the closing brace for the last key, and is
		// trimmed: for "smoothing": 0.18, this returns 0.18.
		int end = json.indexOf(',', colon + 1);
		if (end < 0) end = json.indexOf('}', colon + 1);
		if (end < 0) return null;
		return json.substring(colon + 1, end).trim();
	}
}
