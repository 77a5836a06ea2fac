// Stand-in for the game's options: mouse sensitivity and invert Y.
package net.minecraft;

public class class_315 {
	private final class_7172<Double> sensitivity = new class_7172<>(0.5);
	private final class_7172<Boolean> invertY = new class_7172<>(false);

	public class_7172<Double> method_42495() {
		return sensitivity;
	}

	public class_7172<Boolean> method_42438() {
		return invertY;
	}
}
