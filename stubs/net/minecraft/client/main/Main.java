// Stand-in for the game: a client with a player, a mouse and a camera, driven by commands typed on
// standard input, one a line; after each it prints the player's and the camera's state.
package net.minecraft.client.main;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Locale;

import camera.mod.client.RollState;
import com.google.gson.JsonParser;
import daot.ODMTickHandler;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.minecraft.class_243;
import net.minecraft.class_304;
import net.minecraft.class_310;
import net.minecraft.class_312;
import net.minecraft.class_4184;
import net.minecraft.class_746;

import org.joml.Quaternionf;
import org.lwjgl.glfw.GLFW;

public final class Main {
	/**
	 * The game's Main parses launch options and opens the client window; this stub ignores args
	 * and runs until standard input ends.
	 */
	public static void main(String[] args) throws IOException {
		class_310 client = new class_310();
		class_746 player = client.field_1724 = new class_746();
		class_312 mouse = new class_312(client);
		class_4184 camera = new class_4184(client);
		// As the Controls screen lists them.
		for (class_304 binding : KeyBindingHelper.BINDINGS) {
			System.out.println(translate(binding.category) + ": " + translate(binding.translationKey) + " = " + keyName(binding.code));
		}
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
		for (String line; (line = in.readLine()) != null; ) {
			String[] words = line.trim().split("\\s+");
			try {
				switch (words[0]) {
					case "jump" -> player.onGround = false;
					case "land" -> player.onGround = true;
					case "tick" -> {
						// A tick here only fires the end-of-tick event, with none of the game's
						// own tick work before it.
						for (int n = words.length > 1 ? Integer.parseInt(words[1]) : 1; n > 0; n--) ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(client);
					}
					case "mouse" -> {
						double dx = Double.parseDouble(words[1]), dy = Double.parseDouble(words[2]);
						mouse.field_1789 += dx;
						mouse.field_1787 += dy;
						mouse.method_1606(0.05);
					}
					case "key" -> press(words[1]);
					case "sensitivity" -> client.field_1690.method_42495().method_41748(Double.parseDouble(words[1]));
					case "invert" -> client.field_1690.method_42438().method_41748(Boolean.parseBoolean(words[1]));
					default -> throw new IllegalStateException("unknown command");
				}
			} catch (NumberFormatException | ArrayIndexOutOfBoundsException e) {
				System.out.println("not a number: " + line);
				continue;
			} catch (IllegalStateException e) {
				System.out.println(e.getMessage() + ": " + line);
				continue;
			}
			// The roll is what the camera's rotation adds after the player's yaw and pitch.
			Quaternionf roll = camera.unrolled().conjugate().mul(camera.method_23767());
			class_243 aim = ODMTickHandler.getPlayerLookTarget(player);
			System.out.println(String.format(Locale.ROOT, "%s, aerial look %s, yaw %.2f, pitch %.2f, roll %.2f, aim (%.3f, %.3f, %.3f)",
				player.method_24828() ? "on the ground" : "airborne", RollState.isAerialLookActive() ? "on" : "off",
				player.method_36454(), player.method_36455(), Math.toDegrees(2.0 * Math.atan2(roll.z, roll.w)),
				aim.field_1352, aim.field_1351, aim.field_1350));
		}
	}

	private static void press(String key) {
		KeyBindingHelper.BINDINGS.stream().filter(binding -> keyName(binding.code).equalsIgnoreCase(key)).findFirst()
			.orElseThrow(() -> new IllegalStateException("no binding on key")).presses++;
	}

	private static String keyName(int code) {
		return code >= GLFW.GLFW_KEY_F1 && code <= GLFW.GLFW_KEY_F12 ? "F" + (code - GLFW.GLFW_KEY_F1 + 1) : String.valueOf((char) code);
	}

	// Names come from the lang file of the namespace that the key names: key.NAMESPACE.name.
	private static String translate(String key) throws IOException {
		try (InputStream in = Main.class.getClassLoader().getResourceAsStream("assets/" + key.split("\\.")[1] + "/lang/en_us.json")) {
			return in == null ? key : JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject().get(key).getAsString();
		}
	}
}
