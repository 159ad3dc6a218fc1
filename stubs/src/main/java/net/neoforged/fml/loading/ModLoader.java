// Stand-in for NeoForge's mod loader (FML): finds each mod by its META-INF/neoforge.mods.toml, constructs its @Mod
// class with a mod bus, subscribes its @EventBusSubscriber classes for the running side and posts the registration
// events, as FML 21.1 does.
package net.neoforged.fml.loading;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.file.FileSystemAlreadyExistsException;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.event.IModBusEvent;
import net.neoforged.neoforge.client.event.RegisterKeyMappingsEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.registries.RegisterEvent;

import org.jetbrains.annotations.Nullable;
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.Type;
import org.objectweb.asm.tree.AnnotationNode;
import org.objectweb.asm.tree.ClassNode;

public final class ModLoader {
    private static final Pattern ENTRY = Pattern.compile("^\\s*(\\w+)\\s*=\\s*\"([^\"]*)\"");
    private static final String MOD = Type.getDescriptor(net.neoforged.fml.common.Mod.class);
    private static final String SUBSCRIBER = Type.getDescriptor(net.neoforged.fml.common.EventBusSubscriber.class);
    private static final List<ModContainer> LOADED = new ArrayList<>();

    private ModLoader() {
    }

    /** Loads every mod once, for the given side; later calls return the mods already loaded. */
    public static synchronized List<ModContainer> load(Dist dist) throws Exception {
        if (LOADED.isEmpty()) {
            for (ModFile mod : mods()) {
                IEventBus modBus = BusBuilder.builder().markerType(IModBusEvent.class).build();
                ModContainer container = new ModContainer(mod.modId());
                List<ClassNode> classes = mod.classes();
                for (ClassNode node : classes) {
                    if (mod.modId().equals(annotationValue(node, MOD, "value"))) {
                        // Only a public constructor taking (IEventBus, ModContainer) is used; FML
                        // also accepts Dist and other orders of the allowed parameters.
                        Class.forName(Type.getObjectType(node.name).getClassName())
                            .getConstructor(IEventBus.class, ModContainer.class)
                            .newInstance(modBus, container);
                    }
                }
                for (ClassNode node : classes) {
                    List<String[]> dists = annotationValue(node, SUBSCRIBER, "value");
                    if (mod.modId().equals(annotationValue(node, SUBSCRIBER, "modid"))
                        && (dists == null || dists.stream().anyMatch(value -> value[1].equals(dist.name())))) {
                        subscribe(Class.forName(Type.getObjectType(node.name).getClassName()), modBus);
                    }
                }
                // One RegisterEvent for the whole mod; FML posts one per registry, and also fires
                // the setup and other lifecycle events left out here.
                modBus.post(new RegisterEvent());
                modBus.post(new RegisterPayloadHandlersEvent());
                if (dist == Dist.CLIENT) {
                    modBus.post(new RegisterKeyMappingsEvent());
                }
                // Two mods with the same id are both loaded here; FML stops with an error on a
                // duplicate mod id.
                LOADED.add(container);
            }
        }
        return Collections.unmodifiableList(LOADED);
    }

    /** Each static @SubscribeEvent method goes to the mod bus when its event is a mod-bus event, else to the game bus. */
    private static void subscribe(Class<?> subscriber, IEventBus modBus) {
        for (Method method : subscriber.getDeclaredMethods()) {
            if (Modifier.isStatic(method.getModifiers()) && method.isAnnotationPresent(SubscribeEvent.class)) {
                boolean modBusEvent = IModBusEvent.class.isAssignableFrom(method.getParameterTypes()[0]);
                (modBusEvent ? modBus : NeoForge.EVENT_BUS).register(method);
            }
        }
    }

    @SuppressWarnings("unchecked")
    @Nullable
    private static <T> T annotationValue(ClassNode node, String descriptor, String name) {
        if (node.visibleAnnotations != null) {
            for (AnnotationNode annotation : node.visibleAnnotations) {
                if (annotation.desc.equals(descriptor)) {
                    List<Object> values = annotation.values == null ? List.of() : annotation.values;
                    for (int i = 0; i < values.size(); i += 2) {
                        if (values.get(i).equals(name)) {
                            return (T) values.get(i + 1);
                        }
                    }
                }
            }
        }
        return null;
    }

    static List<ModFile> mods() throws IOException, URISyntaxException {
        List<ModFile> mods = new ArrayList<>();
        // Mod files come from the system class path; FML discovers jars in the mods folder and
        // builds its own module layer.
        for (URL url : Collections.list(ClassLoader.getSystemResources("META-INF/neoforge.mods.toml"))) {
            if (url.getProtocol().equals("jar")) {
                try {
                    FileSystems.newFileSystem(url.toURI(), Map.of());
                } catch (FileSystemAlreadyExistsException ignored) {
                    // opened for an earlier look
                }
            }
            Path toml = Path.of(url.toURI());
            String table = "";
            String modId = null;
            List<String> mixinConfigs = new ArrayList<>();
            // Lines are matched one by one and only quoted values are read; with several [[mods]]
            // tables the last modId wins, where FML's TOML parser loads each mod.
            for (String line : Files.readAllLines(toml)) {
                Matcher entry = ENTRY.matcher(line);
                if (line.trim().startsWith("[")) {
                    table = line.trim();
                } else if (entry.find()) {
                    String key = table + entry.group(1);
                    if (key.equals("[[mods]]modId")) {
                        modId = entry.group(2);
                    } else if (key.equals("[[mixins]]config")) {
                        mixinConfigs.add(entry.group(2));
                    }
                }
            }
            mods.add(new ModFile(modId, toml.getParent().getParent(), mixinConfigs));
        }
        return mods;
    }

    record ModFile(String modId, Path root, List<String> mixinConfigs) {
        /** The mod's classes as FML's scan sees them: read, not loaded. */
        List<ClassNode> classes() {
            try (Stream<Path> files = Files.walk(root)) {
                List<ClassNode> nodes = new ArrayList<>();
                for (Path file : files.filter(path -> path.toString().endsWith(".class")).toList()) {
                    ClassNode node = new ClassNode();
                    new ClassReader(Files.readAllBytes(file)).accept(node, ClassReader.SKIP_CODE);
                    nodes.add(node);
                }
                return nodes;
            } catch (IOException exception) {
                throw new UncheckedIOException(exception);
            }
        }
    }
}
