package camera.mod.client;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.minecraft.class_304;
import net.minecraft.class_3675;

import org.lwjgl.glfw.GLFW;

/**
 * Loads settings, registers the three bindings and runs RollState.tick at the end of every client
 * tick. RollState treats a null binding as not pressed, so keys do nothing until this runs.
 */
public final class ThreeSixZeroCameraClient implements ClientModInitializer {
	public static class_304 MANUAL_360;
	public static class_304 MANUAL_FLIP;
	public static class_304 DISABLE;

	@Override
	public void onInitializeClient() {
		CameraConfig.load();
		MANUAL_360 = register("key.aot_camera_roll.manual_360", GLFW.GLFW_KEY_G);
		MANUAL_FLIP = register("key.aot_camera_roll.manual_flip", GLFW.GLFW_KEY_R);
		DISABLE = register("key.aot_camera_roll.disable", GLFW.GLFW_KEY_F8);
		ClientTickEvents.END_CLIENT_TICK.register(RollState::tick);
	}

	/**
	 * All bindings share one category, and the default codes are GLFW key codes.
	 */
	private static class_304 register(String key, int defaultCode) {
		return KeyBindingHelper.registerKeyBinding(
			new class_304(key, class_3675.class_307.field_1668, defaultCode, "category.aot_camera_roll")
		);
	}
}
