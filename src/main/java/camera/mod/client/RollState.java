/*
 * Drives an aerial camera mode from shared static state. tick runs at the end of each client tick:
 * it counts ticks while method_24828 is false, turns the mode on by key or after the configured
 * delay, advances flips, decays bank and writes the stored yaw and pitch back to the player. While
 * the mode is on, MouseMixin sends cursor motion to consumeMouse, which turns and banks the stored
 * angles. GameRendererRollMixin reads the bank as roll, and ODMAimMixin reads getAerialLookVector.
 */
package camera.mod.client;

import net.minecraft.class_243;
import net.minecraft.class_304;
import net.minecraft.class_310;
import net.minecraft.class_7172;
import net.minecraft.class_746;

public final class RollState {
	private static double aerialYaw;
	private static double aerialPitch;
	private static double flipRemaining;
	private static float bank;
	private static float bankTarget;
	private static float previousBank;
	private static int airborneTicks;
	private static boolean airborneLast;
	private static boolean aerialActive;
	private static boolean manualOverride;
	private static boolean runtimeDisabled;
	private static boolean autoSuppressedUntilGround;
	/**
	 * Starts true, so the first tick that finds method_24828 true does not call resetCameraState.
	 */
	private static boolean wasGrounded = true;

	private RollState() {}

	public static boolean isCameraActive() {
		return CameraConfig.enabled && !runtimeDisabled;
	}

	public static boolean isAerialLookActive() {
		return isCameraActive() && aerialActive;
	}

	public static float getInterpolatedRoll(float tickDelta) {
		// Blends from the previous tick's bank to the current one; a tickDelta of 1.0, which
		// GameRendererRollMixin passes, returns bank itself.
		return previousBank + (bank - previousBank) * tickDelta;
	}

	public static class_243 getAerialLookVector(class_746 player) {
		double yawRad = Math.toRadians(aerialYaw);
		double pitchRad = Math.toRadians(aerialPitch);
		// Pitch is never clamped, so past 90 degrees the horizontal factor turns negative: yaw 0
		// and pitch 0 give (0, 0, 1), while pitch 180 gives about (0, 0, -1).
		double horizontal = Math.cos(pitchRad);
		return new class_243(-Math.sin(yawRad) * horizontal, -Math.sin(pitchRad), Math.cos(yawRad) * horizontal);
	}

	public static void tick(class_310 client) {
		if (client == null) return;
		if (disablePressed()) {
			runtimeDisabled = !runtimeDisabled;
			if (runtimeDisabled) {
				// Turning off mid-air also blocks automatic activation until method_24828 next
				// returns true, so turning back on does not restart the mode in the air.
				autoSuppressedUntilGround = true;
				resetCameraState();
			}
		}

		class_746 player = client.field_1724;
		if (player == null || !isCameraActive()) {
			// Clearing airborneLast makes the next active tick recapture the player's angles.
			airborneLast = false;
			return;
		}

		if (player.method_24828()) {
			// Only the first tick after leaving the air resets everything; later ticks in this
			// branch just keep the flags cleared.
			if (!wasGrounded) resetCameraState();
			airborneTicks = 0;
			aerialActive = false;
			manualOverride = false;
			autoSuppressedUntilGround = false;
			wasGrounded = true;
			return;
		}
		wasGrounded = false;

		// On the first airborne tick, or the first after a pause, the stored angles are seeded
		// from the player's current rotation, and flip and bank are cleared.
		if (!airborneLast) {
			airborneTicks = 0;
			aerialYaw = player.method_36454();
			aerialPitch = player.method_36455();
			flipRemaining = 0.0;
			bank = 0.0f;
			bankTarget = 0.0f;
		}
		airborneLast = true;
		airborneTicks++;

		// The 360 key toggles. Turning off clears bank and flip but keeps the stored angles, and
		// blocks automatic activation until method_24828 is next true. Turning on seeds the angles
		// from the player.
		if (wasPressed(ThreeSixZeroCameraClient.MANUAL_360)) {
			if (aerialActive) {
				aerialActive = false;
				manualOverride = false;
				autoSuppressedUntilGround = true;
				resetCameraRotationOnly();
			} else {
				activateFromPlayer(player);
				manualOverride = true;
			}
		}
		if (wasPressed(ThreeSixZeroCameraClient.MANUAL_FLIP)) {
			if (!aerialActive) {
				activateFromPlayer(player);
				manualOverride = true;
			}
			// Presses stack: two presses before a flip ends queue 720 degrees with the default
			// flipDegrees.
			flipRemaining += CameraConfig.flipDegrees;
		}

		// Seconds become ticks at 20 per second: the default 2.0 gives 40. Because airborneTicks
		// was already incremented, activation happens on the 40th airborne tick; a delay of 0
		// activates on the first.
		int delayTicks = Math.max(0, Math.round(CameraConfig.activationDelaySeconds * 20.0f));
		if (!aerialActive && CameraConfig.automaticAerial && !manualOverride && !autoSuppressedUntilGround && airborneTicks >= delayTicks) {
			activateFromPlayer(player);
		}

		if (!aerialActive) return;

		// Saved before this tick's update so that getInterpolatedRoll spans one tick.
		previousBank = bank;
		if (Math.abs(flipRemaining) > 0.001) {
			// Degrees per tick: the default flipSpeed 1.35 gives 24.3, so a 360 flip takes 15
			// ticks, the last being the 19.8 left. The 0.1 floor keeps the rate above zero.
			double rate = 360.0 * Math.max(0.1f, CameraConfig.flipSpeed) / 20.0;
			// copySign lets a negative remainder step downward, and min keeps the last step from
			// overshooting.
			double step = Math.copySign(Math.min(Math.abs(flipRemaining), rate), flipRemaining);
			aerialPitch += step;
			flipRemaining -= step;
			// A finished flip wraps pitch back into plus or minus 180, so the look stays after landing.
			if (Math.abs(flipRemaining) <= 0.001) aerialPitch = Math.IEEEremainder(aerialPitch, 360.0);
		}
		// The target decays by 16% each tick, and bank closes the smoothing fraction of the gap:
		// with 0.18, a target of 10 first becomes 8.4 and bank moves from 0 to 1.512.
		bankTarget *= 0.84f;
		bank += (bankTarget - bank) * CameraConfig.smoothing;
		// Reapplied every tick so the player's rotation keeps following the stored angles.
		applyAnglesToPlayer(player);
	}

	public static void consumeMouse(class_310 client, double cursorDeltaX, double cursorDeltaY) {
		if (client == null || !isAerialLookActive()) return;
		class_746 player = client.field_1724;
		if (player == null) return;

		double sensitivity = readSensitivity(client);
		// A cubic curve on the sensitivity option: the 0.5 fallback gives (0.125*8+1)*0.15 = 0.3,
		// so 100 units right turns yaw 30 degrees, and with the default pitchIntensity of 2, 100
		// units down adds 60 to pitch.
		double scale = (sensitivity * sensitivity * sensitivity * 8.0 + 1.0) * 0.15;
		double yawDelta = cursorDeltaX * scale * CameraConfig.yawIntensity;
		double pitchDelta = cursorDeltaY * scale * CameraConfig.pitchIntensity;
		if (readInvertY(client)) pitchDelta = -pitchDelta;

		aerialYaw += yawDelta;
		aerialPitch += pitchDelta;
		// Sideways motion banks the opposite way: at default settings, 100 units right moves the
		// target by -3.3 degrees, capped at plus or minus maxBankDegrees (38 by default).
		double rollImpulse = -cursorDeltaX * scale * 0.11 * CameraConfig.bankIntensity;
		bankTarget = clamp(bankTarget + (float) rollImpulse, -CameraConfig.maxBankDegrees, CameraConfig.maxBankDegrees);
		applyAnglesToPlayer(player);
	}

	private static void activateFromPlayer(class_746 player) {
		aerialYaw = player.method_36454();
		aerialPitch = player.method_36455();
		flipRemaining = 0.0;
		bank = 0.0f;
		bankTarget = 0.0f;
		aerialActive = true;
	}

	private static void applyAnglesToPlayer(class_746 player) {
		player.method_36456((float) aerialYaw);
		player.method_36457((float) aerialPitch);
	}

	private static void resetCameraRotationOnly() {
		flipRemaining = 0.0;
		bank = 0.0f;
		bankTarget = 0.0f;
		previousBank = 0.0f;
	}

	private static void resetCameraState() {
		aerialActive = false;
		airborneTicks = 0;
		airborneLast = false;
		manualOverride = false;
		flipRemaining = 0.0;
		bank = 0.0f;
		bankTarget = 0.0f;
		previousBank = 0.0f;
		wasGrounded = true;
	}

	private static boolean wasPressed(class_304 binding) {
		// A null binding, as before the client initializer registers the keys, counts as not
		// pressed.
		return binding != null && binding.method_1436();
	}

	private static boolean disablePressed() {
		return wasPressed(ThreeSixZeroCameraClient.DISABLE);
	}

	// The option's value getter is looked up reflectively by its intermediary name
	private static double readSensitivity(class_310 client) {
		try {
			class_7172<Double> option = client.field_1690.method_42495();
			Object value = option.getClass().getMethod("method_41753").invoke(option);
			// Any failure or non-numeric value falls back to 0.5.
			return value instanceof Number number ? number.doubleValue() : 0.5;
		} catch (Throwable ignored) {
			return 0.5;
		}
	}

	private static boolean readInvertY(class_310 client) {
		try {
			class_7172<Boolean> option = client.field_1690.method_42438();
			Object value = option.getClass().getMethod("method_41753").invoke(option);
			return Boolean.TRUE.equals(value);
		} catch (Throwable ignored) {
			return false;
		}
	}

	private static float clamp(float value, float min, float max) {
		return Math.max(min, Math.min(max, value));
	}
}
