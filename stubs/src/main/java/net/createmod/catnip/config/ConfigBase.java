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
        ConfigBool value = new ConfigBool(builder -> builder.comment(comment).define(name, current));
        allValues.add(value);
        return value;
    }

    protected <T extends Enum<T>> ConfigEnum<T> e(T current, String name, String... comment) {
        ConfigEnum<T> value = new ConfigEnum<>(builder -> builder.comment(comment).defineEnum(name, current));
        allValues.add(value);
        return value;
    }

    public void registerAll(ModConfigSpec.Builder builder) {
        for (CValue<?> value : allValues) value.register(builder);
    }

    public abstract String getName();

    public static class CValue<T> {
        private final Function<ModConfigSpec.Builder, ModConfigSpec.ConfigValue<T>> definer;
        private ModConfigSpec.ConfigValue<T> value;

        CValue(Function<ModConfigSpec.Builder, ModConfigSpec.ConfigValue<T>> definer) { this.definer = definer; }

        void register(ModConfigSpec.Builder builder) { value = definer.apply(builder); }

        public T get() { return value.get(); }
    }

    public static class ConfigBool extends CValue<Boolean> {
        ConfigBool(Function<ModConfigSpec.Builder, ModConfigSpec.ConfigValue<Boolean>> definer) { super(definer); }
    }

    public static class ConfigEnum<T extends Enum<T>> extends CValue<T> {
        ConfigEnum(Function<ModConfigSpec.Builder, ModConfigSpec.ConfigValue<T>> definer) { super(definer); }
    }
}
