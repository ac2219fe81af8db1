// Stand-in for net.minecraftforge.fml.ModLoader, so the mod runs outside the game.
package net.minecraftforge.fml;

import java.io.*;
import java.net.URL;
import java.nio.file.*;
import java.util.*;
import java.util.jar.JarFile;
import java.util.stream.Stream;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.ParallelDispatchEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegisterEvent;

/** Host side of FML: finds the mod, constructs it, wires its subscribers and fires its mod-bus events. */
public class ModLoader {
    public static String modId;

    /** The first modId of META-INF/mods.toml on the classpath, or null. */
    public static String readModId() {
        try (InputStream in = ModLoader.class.getClassLoader().getResourceAsStream("META-INF/mods.toml")) {
            if (in == null) return null;
            for (String line : new String(in.readAllBytes()).split("\n")) {
                line = line.trim();
                if (line.startsWith("modId")) return line.substring(line.indexOf('"') + 1, line.lastIndexOf('"'));
            }
        } catch (IOException ignored) {
        }
        return null;
    }

    /** Scans the classpath, constructs the @Mod class with its loading context, then registers its @EventBusSubscriber classes. */
    public static void load() {
        ClassLoader cl = ModLoader.class.getClassLoader();
        List<Class<?>> all = scan(cl);
        modId = readModId();
        Class<?> main = null;
        for (Class<?> c : all) {
            Mod m = c.getAnnotation(Mod.class);
            if (m != null && (modId == null || m.value().equals(modId))) { main = c; modId = m.value(); }
        }
        if (main == null) throw new IllegalStateException("No @Mod class found for mod id " + modId);
        FMLJavaModLoadingContext.set(new FMLJavaModLoadingContext());
        try {
            var ctor = main.getDeclaredConstructor();
            ctor.setAccessible(true);
            ctor.newInstance();
        } catch (java.lang.reflect.InvocationTargetException e) {
            throw e.getCause() instanceof RuntimeException r ? r : new RuntimeException(e.getCause());
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
        for (Class<?> c : all) {
            Mod.EventBusSubscriber s = c.getAnnotation(Mod.EventBusSubscriber.class);
            // The annotation's Dist list is never checked, whereas Forge skips a subscriber whose
            // sides exclude the running dist.
            if (s == null || !(s.modid().isEmpty() || s.modid().equals(modId))) continue;
            s.bus().bus().get().register(c);
        }
    }

    public static IEventBus modBus() { return FMLJavaModLoadingContext.get().getModEventBus(); }

    /** Posts a RegisterEvent per registry (in the order ForgeRegistries made them), filling every DeferredRegister. */
    public static void fireRegistries() {
        for (var reg : ForgeRegistries.ordered()) modBus().post(new RegisterEvent(reg.getRegistryKey()));
    }

    /** Posts an event on the mod bus and then runs the work it queued. */
    public static <E extends Event> E postMod(E event) {
        modBus().post(event);
        if (event instanceof ParallelDispatchEvent p) p.runEnqueuedWork();
        return event;
    }

    private static List<Class<?>> scan(ClassLoader cl) {
        Set<String> names = new TreeSet<>();
        for (String entry : System.getProperty("java.class.path").split(File.pathSeparator)) {
            Path p = Paths.get(entry);
            if (Files.isDirectory(p)) collect(p, names);
        }
        try {
            URL url = cl.getResource("META-INF/mods.toml");
            if (url != null && url.getProtocol().equals("jar")) {
                String f = url.getPath().substring(5, url.getPath().indexOf('!'));
                try (JarFile jar = new JarFile(new File(f))) {
                    jar.stream().map(e -> e.getName()).filter(n -> n.endsWith(".class"))
                            .forEach(n -> names.add(n.substring(0, n.length() - 6).replace('/', '.')));
                }
            } else if (url != null && url.getProtocol().equals("file")) {
                collect(Paths.get(url.toURI()).getParent().getParent(), names);
            }
        } catch (Exception ignored) {
        }
        List<Class<?>> out = new ArrayList<>();
        for (String n : names) {
            if (n.endsWith("module-info") || n.endsWith("package-info")) continue;
            try {
                out.add(Class.forName(n, false, cl));
            } catch (Throwable ignored) {
            }
        }
        return out;
    }

    private static void collect(Path root, Set<String> names) {
        try (Stream<Path> s = Files.walk(root)) {
            s.filter(f -> f.toString().endsWith(".class")).forEach(f -> {
                String rel = root.relativize(f).toString();
                names.add(rel.substring(0, rel.length() - 6).replace(File.separatorChar, '.'));
            });
        } catch (IOException ignored) {
        }
    }
}
