// Stand-in for the game's loader: finds the mods and applies their mixins with the real Mixin library.
package host;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.URI;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.jar.Manifest;
import java.util.stream.Stream;

import org.objectweb.asm.ClassReader;
import org.objectweb.asm.Type;
import org.objectweb.asm.tree.ClassNode;
import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;
import org.spongepowered.asm.service.MixinService;

/**
 * Finds the mods on the class path, boots Mixin with their configs, and defines the game's, the
 * other mod's and the mods' classes itself, through Mixin's transformer.
 */
public class HostLoader extends URLClassLoader {
    static {
        registerAsParallelCapable();
    }

    static HostLoader instance;
    private final List<String> packages = new ArrayList<>(List.of("net.minecraft.", "net.minecraftforge.", "com.mojang.", "shadows."));
    private final List<String> mixinConfigs = new ArrayList<>();
    private final List<String> modClasses = new ArrayList<>();
    private boolean scanned;
    private IMixinTransformer transformer;

    /** As the JVM's system class loader (-Djava.system.class.loader), over the class path. */
    public HostLoader(ClassLoader parent) {
        this(new URL[0], parent);
    }

    private HostLoader(URL[] mods, ClassLoader parent) {
        super(mods, parent);
        instance = this;
    }

    /** Starts the game with the mod jar, as the loader finds it in its mods folder. */
    public static void main(String[] args) throws Exception {
        if (args.length != 1) {
            System.err.println("usage: java -jar stubs/target/host.jar MOD_JAR");
            System.exit(2);
        }
        HostLoader loader = new HostLoader(new URL[] {Path.of(args[0]).toUri().toURL()}, HostLoader.class.getClassLoader());
        Thread.currentThread().setContextClassLoader(loader);
        loader.loadClass("net.minecraft.server.Game").getMethod("main", String[].class).invoke(null, (Object) args);
    }

    /** The classes annotated @Mod, for the game to construct. */
    public List<String> modClasses() {
        scan();
        return modClasses;
    }

    @Override
    protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
        synchronized (getClassLoadingLock(name)) {
            Class<?> loaded = findLoadedClass(name);
            if (loaded != null) {
                return loaded;
            }
            if (!defines(name)) {
                return super.loadClass(name, resolve);
            }
            byte[] bytes = bytes(name);
            if (bytes == null) {
                throw new ClassNotFoundException(name);
            }
            bytes = transformer().transformClassBytes(name, name, bytes);
            return defineClass(name, bytes, 0, bytes.length);
        }
    }

    byte[] bytes(String name) {
        try (InputStream in = getResourceAsStream(name.replace('.', '/') + ".class")) {
            return in == null ? null : in.readAllBytes();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private boolean defines(String name) {
        scan();
        return packages.stream().anyMatch(name::startsWith);
    }

    private synchronized void scan() {
        if (!scanned) {
            scanned = true;
            try {
                for (URL mods : Collections.list(getResources("META-INF/mods.toml"))) {
                    readMod(URI.create(mods.toString().replace("META-INF/mods.toml", "")));
                }
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
    }

    /** Reads a mod's MixinConfigs from its manifest and finds its @Mod class. */
    private void readMod(URI mod) throws IOException {
        Path root = "jar".equals(mod.getScheme()) ? FileSystems.newFileSystem(mod, Map.of()).getPath("/") : Path.of(mod);
        Path manifest = root.resolve("META-INF/MANIFEST.MF");
        if (Files.exists(manifest)) {
            try (InputStream in = Files.newInputStream(manifest)) {
                String configs = new Manifest(in).getMainAttributes().getValue("MixinConfigs");
                if (configs != null) {
                    mixinConfigs.addAll(List.of(configs.split(",")));
                }
            }
        }
        try (Stream<Path> files = Files.walk(root)) {
            for (Path file : (Iterable<Path>) files.filter(path -> path.toString().endsWith(".class"))::iterator) {
                ClassNode node = new ClassNode();
                // Only the @Mod annotation marks a mod class here, and the contents of mods.toml
                // are never read, whereas Forge takes mod ids from that file.
                new ClassReader(Files.readAllBytes(file)).accept(node, ClassReader.SKIP_CODE);
                if (node.visibleAnnotations != null
                        && node.visibleAnnotations.stream().anyMatch(a -> a.desc.equals("Lnet/minecraftforge/fml/common/Mod;"))) {
                    String name = Type.getObjectType(node.name).getClassName();
                    modClasses.add(name);
                    packages.add(name.substring(0, name.lastIndexOf('.') + 1));
                }
            }
        }
    }

    /** Boots Mixin on the first class defined: the JVM may still be building this loader before. */
    private IMixinTransformer transformer() {
        if (transformer == null) {
            MixinBootstrap.init();
            mixinConfigs.forEach(config -> Mixins.addConfiguration(config.trim()));
            // The side is always CLIENT here, while Forge sets it from the distribution the game
            // runs as.
            MixinEnvironment.getDefaultEnvironment().setSide(MixinEnvironment.Side.CLIENT);
            transformer = ((HostMixinService) MixinService.getService()).start();
        }
        return transformer;
    }
}
