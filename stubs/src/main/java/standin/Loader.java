// Stand-in for Forge's mod loader: finds each META-INF/mods.toml on the class path, lists its mod ids in ModList,
// reads the classes beside it with ASM (without loading them) for @Mod and @Mod.EventBusSubscriber, constructs each
// mod's @Mod class, registers its subscribers for the client on the bus they name, and posts RegisterKeyMappingsEvent
// on each mod's own bus.
package standin;

import java.io.IOException;
import java.net.URI;
import java.net.URL;
import java.nio.file.FileSystemAlreadyExistsException;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import net.minecraft.client.Minecraft;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.eventbus.EventBus;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.ModList;

import org.objectweb.asm.ClassReader;
import org.objectweb.asm.tree.AnnotationNode;
import org.objectweb.asm.tree.ClassNode;

public class Loader {
    private static final String MOD = "Lnet/minecraftforge/fml/common/Mod;";
    private static final String SUBSCRIBER = "Lnet/minecraftforge/fml/common/Mod$EventBusSubscriber;";
    private static final Pattern MOD_ID = Pattern.compile("\\s*modId\\s*=\\s*\"([^\"]+)\".*");

    public static void loadMods(Minecraft minecraft) throws Exception {
        for (URL url : Collections.list(ClassLoader.getSystemClassLoader().getResources("META-INF/mods.toml"))) {
            URI uri = url.toURI();
            if ("jar".equals(uri.getScheme())) {
                try {
                    FileSystems.newFileSystem(uri, Map.of());
                } catch (FileSystemAlreadyExistsException ignored) {
                    // already open
                }
            }
            Path toml = Paths.get(uri);
            Map<String, IEventBus> modBuses = new LinkedHashMap<>();
            String section = "";
            for (String line : Files.readAllLines(toml)) {
                Matcher modId = MOD_ID.matcher(line);
                section = line.trim().startsWith("[") ? line.trim() : section;
                // Lines are matched by a regex rather than parsed as TOML as Forge does, so only a
                // modId = "..." line on its own under [[mods]] counts.
                if (section.equals("[[mods]]") && modId.matches() && !ModList.get().isLoaded(modId.group(1))) {
                    ModList.get().add(modId.group(1));
                    modBuses.put(modId.group(1), new EventBus());
                }
            }
            if (modBuses.isEmpty()) {
                continue; // the same mods met again further along the class path
            }
            List<ClassNode> classes = readClasses(toml.getParent().getParent());
            for (ClassNode node : classes) {
                AnnotationNode mod = annotation(node, MOD);
                if (mod != null && modBuses.containsKey((String) value(mod, "value"))) {
                    Class.forName(node.name.replace('/', '.')).getConstructor().newInstance();
                }
            }
            for (ClassNode node : classes) {
                AnnotationNode subscriber = annotation(node, SUBSCRIBER);
                Object dists = subscriber == null ? null : value(subscriber, "value");
                if (subscriber == null || dists != null && ((List<?>) dists).stream()
                        .noneMatch(dist -> "CLIENT".equals(((String[]) dist)[1]))) {
                    continue;
                }
                // Forge skips a subscriber whose modid names another mod, while here modid only
                // picks which mod bus a MOD subscriber joins.
                String modId = (String) value(subscriber, "modid");
                Object bus = value(subscriber, "bus");
                Class<?> type = Class.forName(node.name.replace('/', '.'));
                if (bus != null && "MOD".equals(((String[]) bus)[1])) {
                    modBuses.get(modId != null ? modId : modBuses.keySet().iterator().next()).register(type);
                } else {
                    MinecraftForge.EVENT_BUS.register(type);
                }
            }
            // Only this mod-bus event is posted, while Forge also posts lifecycle events such as
            // FMLCommonSetupEvent and FMLClientSetupEvent.
            modBuses.values().forEach(bus -> bus.post(new RegisterKeyMappingsEvent(minecraft.keyMappings)));
        }
    }

    private static List<ClassNode> readClasses(Path root) throws IOException {
        List<ClassNode> classes = new ArrayList<>();
        try (Stream<Path> files = Files.walk(root)) {
            for (Path file : (Iterable<Path>) files.filter(f -> f.toString().endsWith(".class"))::iterator) {
                ClassNode node = new ClassNode();
                new ClassReader(Files.readAllBytes(file)).accept(node, ClassReader.SKIP_CODE);
                classes.add(node);
            }
        }
        return classes;
    }

    private static AnnotationNode annotation(ClassNode node, String descriptor) {
        return node.visibleAnnotations == null ? null : node.visibleAnnotations.stream()
                .filter(annotation -> annotation.desc.equals(descriptor)).findFirst().orElse(null);
    }

    private static Object value(AnnotationNode annotation, String name) {
        List<Object> values = annotation.values == null ? List.of() : annotation.values;
        for (int i = 0; i < values.size(); i += 2) {
            if (values.get(i).equals(name)) {
                return values.get(i + 1);
            }
        }
        return null;
    }
}
