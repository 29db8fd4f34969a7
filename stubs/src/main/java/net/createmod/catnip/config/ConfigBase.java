// Stand-in for Catnip's ConfigBase (plain stub of the library): values declared by a config class and
// registered with a ModConfigSpec builder.
package net.createmod.catnip.config;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

import net.neoforged.neoforge.common.ModConfigSpec;

public abstract class ConfigBase {
    private final List<CValue<?>> allValues = new ArrayList<>();

    protected ConfigBool b(boolean current, String name, String... comment) {
        return add(new ConfigBool(), builder -> builder.comment(comment).define(name, current));
    }

    protected <T extends Enum<T>> ConfigEnum<T> e(T current, String name, String... comment) {
        return add(new ConfigEnum<T>(), builder -> builder.comment(comment).defineEnum(name, current));
    }

    private <T, V extends CValue<T>> V add(V value, Function<ModConfigSpec.Builder, ModConfigSpec.ConfigValue<T>> definer) {
        value.definer = definer;
        allValues.add(value);
        return value;
    }

    /**
     * Registers only this config's own values; Catnip's ConfigBase also pushes and registers
     * nested child configs.
     */
    public void registerAll(ModConfigSpec.Builder builder) {
        for (CValue<?> value : allValues) value.register(builder);
    }

    public abstract String getName();

    public static class CValue<T> {
        Function<ModConfigSpec.Builder, ModConfigSpec.ConfigValue<T>> definer;
        private ModConfigSpec.ConfigValue<T> value;

        void register(ModConfigSpec.Builder builder) { value = definer.apply(builder); }

        public T get() { return value.get(); }
    }

    public static class ConfigBool extends CValue<Boolean> {}

    public static class ConfigEnum<T extends Enum<T>> extends CValue<T> {}
}
