// Stand-in for the game's mouse: pending cursor movement and the game's own look update.
package net.minecraft;

public class class_312 {
	private class_310 field_1779;
	public double field_1789;
	public double field_1787;

	public class_312(class_310 client) {
		field_1779 = client;
	}

	public void method_1606(double timeDelta) {
		class_746 player = field_1779.field_1724;
		// Linear here; the game cubes 0.6 × sensitivity + 0.2, then multiplies by 8.
		double scale = 0.15 * (0.2 + field_1779.field_1690.method_42495().method_41753());
		if (Boolean.TRUE.equals(field_1779.field_1690.method_42438().method_41753())) field_1787 = -field_1787;
		player.method_36456(player.method_36454() + (float) (field_1789 * scale));
		player.method_36457(Math.max(-90.0f, Math.min(90.0f, player.method_36455() + (float) (field_1787 * scale))));
		field_1789 = 0.0;
		field_1787 = 0.0;
	}
}
