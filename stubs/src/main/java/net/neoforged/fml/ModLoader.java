// Stand-in for NeoForge's mod loading (plain stub of the mod loader): finds the mod named in
// META-INF/neoforge.mods.toml, constructs it and loads the server configs it registers.
package net.neoforged.fml;

import com.electronwill.nightconfig.core.Config;
import com.electronwill.nightconfig.toml.TomlParser;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.stream.Stream;

import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.neoforge.common.ModConfigSpec;

import org.objectweb.asm.ClassReader;
import org.objectweb.asm.Type;
import org.objectweb.asm.tree.AnnotationNode;
import org.objectweb.asm.tree.ClassNode;

public class ModLoader {
    private static final String MODS_TOML = "META-INF/neoforge.mods.toml";

    private static Config modsToml() throws Exception {
        try (var reader = new InputStreamReader(ModLoader.class.getClassLoader().getResourceAsStream(MODS_TOML), StandardCharsets.UTF_8)) {
            return new TomlParser().parse(reader);
        }
    }

    public static List<String> mixinConfigs() throws Exception {
        return modsToml().<List<Config>>get("mixins").stream().map(mixin -> mixin.<String>get("config")).toList();
    }

    /** Constructs the mod and loads its server config from runDir/serverconfig (defaults where missing). */
    public static Object load(Path runDir) throws Exception {
        // Only the first mods entry is constructed; NeoForge loads every mod the file lists.
        String modId = modsToml().<List<Config>>get("mods").get(0).get("modId");
        ModContainer container = new ModContainer();
        Object mod = Class.forName(findModClass(modId)).getConstructor(IEventBus.class, ModContainer.class).newInstance(new IEventBus() {}, container);
        ModConfigSpec spec = container.configs.get(ModConfig.Type.SERVER);
        // Only a server config is read; NeoForge also loads common and client configs, and keeps
        // server configs per world.
        if (spec != null) spec.load(runDir.resolve("serverconfig").resolve(modId + "-server.toml"));
        return mod;
    }

    /** Reads the classes beside the mods file, without loading them, for the one annotated @Mod(modId). */
    private static String findModClass(String modId) throws Exception {
        Path root = Path.of(ModLoader.class.getClassLoader().getResource(MODS_TOML).toURI()).getParent().getParent();
        try (Stream<Path> files = Files.walk(root)) {
            for (Path file : (Iterable<Path>) files.filter(path -> path.toString().endsWith(".class"))::iterator) {
                ClassNode node = new ClassNode();
                new ClassReader(Files.readAllBytes(file)).accept(node, ClassReader.SKIP_CODE);
                if (node.visibleAnnotations == null) continue;
                for (AnnotationNode annotation : node.visibleAnnotations)
                    if (annotation.desc.equals(Type.getDescriptor(Mod.class)) && modId.equals(annotation.values.get(1)))
                        return Type.getObjectType(node.name).getClassName();
            }
        }
        throw new ClassNotFoundException("No @Mod(\"" + modId + "\") beside " + MODS_TOML);
    }
}
