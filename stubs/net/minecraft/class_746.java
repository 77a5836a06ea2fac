// Stand-in for the game's player: on the ground or not, and its yaw and pitch in degrees.
package net.minecraft;

public class class_746 {
	public boolean onGround = true;
	private float yaw;
	private float pitch;

	public boolean method_24828() {
		return onGround;
	}

	public float method_36454() {
		return yaw;
	}

	public float method_36455() {
		return pitch;
	}

	public void method_36456(float yaw) {
		this.yaw = yaw;
	}

	public void method_36457(float pitch) {
		this.pitch = pitch;
	}

	// The look direction never points past straight up or down.
	public class_243 method_5720() {
		double yawRad = Math.toRadians(yaw);
		double pitchRad = Math.toRadians(Math.max(-90.0f, Math.min(90.0f, pitch)));
		return new class_243(-Math.sin(yawRad) * Math.cos(pitchRad), -Math.sin(pitchRad), Math.cos(yawRad) * Math.cos(pitchRad));
	}
}
