// Stand-in for the game's camera: its rotation follows the player's yaw and pitch.
package net.minecraft;

import org.joml.Quaternionf;

public class class_4184 {
	private final class_310 client;

	public class_4184(class_310 client) {
		this.client = client;
	}

	public Quaternionf method_23767() {
		return unrolled();
	}

	public Quaternionf unrolled() {
		class_746 player = client.field_1724;
		return new Quaternionf().rotationYXZ((float) Math.toRadians(-player.method_36454()), (float) Math.toRadians(player.method_36455()), 0.0f);
	}
}
