// Stand-in for Fabric Loader's Mixin service: the client side, with classes read from the loader's class path.
package net.fabricmc.loader;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.objectweb.asm.ClassReader;
import org.objectweb.asm.tree.ClassNode;
import org.spongepowered.asm.launch.platform.container.ContainerHandleVirtual;
import org.spongepowered.asm.launch.platform.container.IContainerHandle;
import org.spongepowered.asm.logging.ILogger;
import org.spongepowered.asm.logging.LoggerAdapterConsole;
import org.spongepowered.asm.mixin.MixinEnvironment.CompatibilityLevel;
import org.spongepowered.asm.mixin.MixinEnvironment.Phase;
import org.spongepowered.asm.mixin.transformer.IMixinTransformerFactory;
import org.spongepowered.asm.service.*;
import org.spongepowered.asm.util.ReEntranceLock;

public class StandInMixinService implements IMixinService, IClassProvider, IClassBytecodeProvider, IGlobalPropertyService {
	static IMixinTransformerFactory transformerFactory;
	private static final Map<IPropertyKey, Object> PROPERTIES = new HashMap<>();
	private final ReEntranceLock lock = new ReEntranceLock(1);

	private record Key(String name) implements IPropertyKey {}

	public String getName() { return "StandInLoader"; }
	public boolean isValid() { return true; }
	public void prepare() {}
	public Phase getInitialPhase() { return Phase.PREINIT; }

	public void offer(IMixinInternal internal) {
		if (internal instanceof IMixinTransformerFactory factory) transformerFactory = factory;
	}

	public void init() {}
	public void beginPhase() {}
	public void checkEnv(Object bootSource) {}
	public ReEntranceLock getReEntranceLock() { return lock; }
	public IClassProvider getClassProvider() { return this; }
	public IClassBytecodeProvider getBytecodeProvider() { return this; }
	public ITransformerProvider getTransformerProvider() { return null; }
	public IClassTracker getClassTracker() { return null; }
	public IMixinAuditTrail getAuditTrail() { return null; }
	public Collection<String> getPlatformAgents() { return List.of(); }
	public IContainerHandle getPrimaryContainer() { return new ContainerHandleVirtual(getName()); }
	public Collection<IContainerHandle> getMixinContainers() { return List.of(); }
	public InputStream getResourceAsStream(String name) { return getClass().getClassLoader().getResourceAsStream(name); }
	// The mod lists its mixins under "client".
	public String getSideName() { return "CLIENT"; }
	public CompatibilityLevel getMinCompatibilityLevel() { return CompatibilityLevel.JAVA_8; }
	public CompatibilityLevel getMaxCompatibilityLevel() { return CompatibilityLevel.JAVA_17; }
	public ILogger getLogger(String name) { return new LoggerAdapterConsole(name); }

	public URL[] getClassPath() { return new URL[0]; }
	public Class<?> findClass(String name) throws ClassNotFoundException { return findClass(name, true); }
	public Class<?> findClass(String name, boolean initialize) throws ClassNotFoundException { return Class.forName(name, initialize, getClass().getClassLoader()); }
	public Class<?> findAgentClass(String name, boolean initialize) throws ClassNotFoundException { return findClass(name, initialize); }

	public ClassNode getClassNode(String name) throws ClassNotFoundException, IOException { return getClassNode(name, true, 0); }
	public ClassNode getClassNode(String name, boolean runTransformers) throws ClassNotFoundException, IOException { return getClassNode(name, runTransformers, 0); }

	/**
	 * runTransformers is ignored here and raw class-path bytes are always read, whereas Fabric
	 * Loader's Mixin service can return transformed bytes when it is true.
	 */
	public ClassNode getClassNode(String name, boolean runTransformers, int readerFlags) throws ClassNotFoundException, IOException {
		ClassNode node = new ClassNode();
		new ClassReader(Launch.classBytes(getClass().getClassLoader(), name)).accept(node, readerFlags);
		return node;
	}

	public IPropertyKey resolveKey(String name) { return new Key(name); }
	@SuppressWarnings("unchecked") public <T> T getProperty(IPropertyKey key) { return (T) PROPERTIES.get(key); }
	public void setProperty(IPropertyKey key, Object value) { PROPERTIES.put(key, value); }
	@SuppressWarnings("unchecked") public <T> T getProperty(IPropertyKey key, T defaultValue) { return (T) PROPERTIES.getOrDefault(key, defaultValue); }
	public String getPropertyString(IPropertyKey key, String defaultValue) { return Objects.toString(PROPERTIES.get(key), defaultValue); }
}
