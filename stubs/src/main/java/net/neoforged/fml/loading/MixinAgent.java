// Stand-in for the mod loader's mixin bootstrap (plain stub of NeoForge's loader): a Java agent that
// starts the Mixin library, adds the mod's mixin configs and applies them as classes load.
package net.neoforged.fml.loading;

import java.lang.instrument.ClassFileTransformer;
import java.lang.instrument.Instrumentation;
import java.lang.reflect.Method;
import java.security.ProtectionDomain;

import net.neoforged.fml.ModLoader;

import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;

public class MixinAgent implements ClassFileTransformer {
    /** Classes the transformer never sees: the JDK, Mixin and its libraries, and this loader. */
    private static final String[] SKIPPED = {"java/", "javax/", "jdk/", "sun/", "com/sun/", "org/spongepowered/", "org/objectweb/", "com/google/", "net/neoforged/fml/loading/"};
    private static final ThreadLocal<Boolean> BUSY = ThreadLocal.withInitial(() -> false);

    public static void premain(String arguments, Instrumentation instrumentation) throws Exception {
        MixinBootstrap.init();
        for (String config : ModLoader.mixinConfigs()) Mixins.addConfiguration(config);
        // A single-player game runs both sides in one JVM
        MixinEnvironment.getDefaultEnvironment().setSide(MixinEnvironment.Side.CLIENT);
        Method gotoPhase = MixinEnvironment.class.getDeclaredMethod("gotoPhase", MixinEnvironment.Phase.class);
        gotoPhase.setAccessible(true);
        gotoPhase.invoke(null, MixinEnvironment.Phase.INIT);
        gotoPhase.invoke(null, MixinEnvironment.Phase.DEFAULT);
        instrumentation.addTransformer(new MixinAgent());
    }

    @Override
    public byte[] transform(ClassLoader loader, String name, Class<?> redefined, ProtectionDomain domain, byte[] bytes) {
        if (loader == null || name == null || redefined != null || BUSY.get()) return null;
        for (String prefix : SKIPPED) if (name.startsWith(prefix)) return null;
        BUSY.set(true);
        try {
            String className = name.replace('/', '.');
            return MixinHostService.transformer.transformClassBytes(className, className, bytes);
        } catch (Throwable error) {
            // The JVM would swallow the error and load the class unchanged: stop the game as a loader does
            error.printStackTrace();
            Runtime.getRuntime().halt(1);
            return null;
        } finally {
            BUSY.set(false);
        }
    }
}
