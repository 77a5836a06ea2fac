// Stand-in for Fabric Loader: reads fabric.mod.json, applies the mod's mixins with Mixin, starts the
// client entrypoint, then the stand-in game.
package net.fabricmc.loader;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.util.List;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import net.fabricmc.api.ClientModInitializer;

import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;

public final class Launch {
	// Classes of the game, Fabric API, daot and the mod; all others come from the parent.
	private static final List<String> OWN = List.of("net.minecraft.", "net.fabricmc.fabric.", "daot.", "camera.mod.");
	private static IMixinTransformer transformer;

	public static void main(String[] args) throws Exception {
		ClassLoader parent = Launch.class.getClassLoader();
		JsonObject mod = JsonParser.parseReader(new InputStreamReader(parent.getResourceAsStream("fabric.mod.json"), StandardCharsets.UTF_8)).getAsJsonObject();
		// Mixin is booted once a JVM; a later launch reuses the transformer.
		if (transformer == null) {
			MixinBootstrap.init();
			for (JsonElement config : mod.getAsJsonArray("mixins")) Mixins.addConfiguration(config.getAsString());
			Method gotoPhase = MixinEnvironment.class.getDeclaredMethod("gotoPhase", MixinEnvironment.Phase.class);
			gotoPhase.setAccessible(true);
			gotoPhase.invoke(null, MixinEnvironment.Phase.INIT);
			gotoPhase.invoke(null, MixinEnvironment.Phase.DEFAULT);
			transformer = StandInMixinService.transformerFactory.createTransformer();
		}
		ClassLoader loader = new ClassLoader(parent) {
			@Override
			protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
				if (OWN.stream().noneMatch(name::startsWith)) return super.loadClass(name, resolve);
				synchronized (getClassLoadingLock(name)) {
					Class<?> loaded = findLoadedClass(name);
					if (loaded != null) return loaded;
					byte[] bytes = transformer.transformClassBytes(name, name, classBytes(parent, name));
					return defineClass(name, bytes, 0, bytes.length);
				}
			}
		};
		// Fabric Loader also runs the mod's "main" entrypoints before the "client" ones; this stub
		// reads only the "client" list.
		for (JsonElement entrypoint : mod.getAsJsonObject("entrypoints").getAsJsonArray("client")) {
			((ClientModInitializer) loader.loadClass(entrypoint.getAsString()).getConstructor().newInstance()).onInitializeClient();
		}
		loader.loadClass("net.minecraft.client.main.Main").getMethod("main", String[].class).invoke(null, (Object) args);
	}

	static byte[] classBytes(ClassLoader loader, String name) throws ClassNotFoundException {
		try (InputStream in = loader.getResourceAsStream(name.replace('.', '/') + ".class")) {
			if (in == null) throw new ClassNotFoundException(name);
			return in.readAllBytes();
		} catch (IOException e) {
			throw new ClassNotFoundException(name, e);
		}
	}
}
