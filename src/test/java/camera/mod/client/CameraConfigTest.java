/*
 * Calls CameraConfig.load() directly on hand-written settings files at the shared config path,
 * then checks the static fields it fills or the file it leaves behind.
 */
package camera.mod.client;

import static camera.mod.client.JobsTest.CONFIG;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;

import org.junit.jupiter.api.Test;

class CameraConfigTest {
	@Test
	void valuesAreClampedOrKeepTheirDefaults() throws Exception {
		Files.createDirectories(CONFIG.getParent());
		// The quoted "true" leaves enabled false, the unquoted word keeps yawIntensity at 1.0, the
		// absent pitchIntensity stays 2.0, smoothing 0 rises to 0.01 and flipDegrees 2000 falls to
		// 1440.
		Files.writeString(CONFIG, "{\"enabled\": \"true\", \"yawIntensity\": fast, \"smoothing\": 0, \"flipDegrees\": 2000}");
		CameraConfig.load();
		assertFalse(CameraConfig.enabled);
		assertEquals(1.0f, CameraConfig.yawIntensity);
		assertEquals(2.0f, CameraConfig.pitchIntensity);
		assertEquals(0.01f, CameraConfig.smoothing);
		assertEquals(1440.0f, CameraConfig.flipDegrees);
	}

	@Test
	void unreadableFileIsRewrittenWithDefaults() throws Exception {
		Files.createDirectories(CONFIG.getParent());
		// 0xC3 starts a two-byte UTF-8 sequence but '(' cannot continue one, so the file does not
		// decode as UTF-8.
		Files.write(CONFIG, new byte[] {'{', (byte) 0xC3, '(', '}'});
		CameraConfig.load();
		assertTrue(Files.readString(CONFIG).contains("\"smoothing\": 0.18"));
	}
}
