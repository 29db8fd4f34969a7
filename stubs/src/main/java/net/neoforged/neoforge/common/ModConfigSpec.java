// Stand-in for NeoForge's ModConfigSpec (plain stub of the mod loader): values defined by a builder,
// read from a TOML file and written back with defaults and corrections.
package net.neoforged.neoforge.common;

import com.electronwill.nightconfig.core.file.CommentedFileConfig;
import com.electronwill.nightconfig.toml.TomlFormat;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;
import java.util.function.Predicate;

public class ModConfigSpec {
    private final List<ConfigValue<?>> values;

    private ModConfigSpec(List<ConfigValue<?>> values) { this.values = values; }

    /** Reads each value from the file; a missing or invalid one takes its default, and the file is rewritten. */
    public void load(Path file) throws Exception {
        Files.createDirectories(file.getParent());
        try (CommentedFileConfig config = CommentedFileConfig.builder(file, TomlFormat.instance()).sync().build()) {
            config.load();
            for (ConfigValue<?> value : values) {
                value.read(config.get(value.path));
                Object stored = value.get();
                config.set(value.path, stored instanceof Enum<?> e ? e.name() : stored);
                config.setComment(value.path, " " + value.comment);
            }
            config.save();
        }
    }

    public static class Builder {
        private final List<ConfigValue<?>> values = new ArrayList<>();
        private String comment = "";

        public Builder comment(String... comment) {
            this.comment = String.join("\n ", comment);
            return this;
        }

        public ConfigValue<Boolean> define(String path, boolean defaultValue) {
            // Only a TOML boolean is read; NeoForge also accepts the strings true and false, which
            // here fall back to the default.
            return add(path, defaultValue, raw -> raw instanceof Boolean b ? b : null);
        }

        public <E extends Enum<E>> ConfigValue<E> defineEnum(String path, E defaultValue) {
            return add(path, defaultValue, raw -> {
                // Matches the exact constant name; NeoForge's defineEnum ignores case by default,
                // so a differently cased name gives the default here.
                for (E constant : defaultValue.getDeclaringClass().getEnumConstants())
                    if (constant.name().equals(raw)) return constant;
                return null;
            });
        }

        /** Entries that fail the element validator are dropped. */
        @SuppressWarnings("unchecked")
        public <T> ConfigValue<List<? extends T>> defineListAllowEmpty(String path, List<? extends T> defaultValue, Predicate<Object> elementValidator) {
            return add(path, defaultValue, raw -> raw instanceof List<?> list ? (List<T>) list.stream().filter(elementValidator).toList() : null);
        }

        private <T> ConfigValue<T> add(String path, T defaultValue, Function<Object, T> reader) {
            ConfigValue<T> value = new ConfigValue<>(path, defaultValue, comment, reader);
            values.add(value);
            comment = "";
            return value;
        }

        public ModConfigSpec build() { return new ModConfigSpec(List.copyOf(values)); }
    }

    public static class ConfigValue<T> {
        private final String path, comment;
        private final T defaultValue;
        private final Function<Object, T> reader;
        private T value;

        ConfigValue(String path, T defaultValue, String comment, Function<Object, T> reader) {
            this.path = path;
            this.defaultValue = defaultValue;
            this.comment = comment;
            this.reader = reader;
        }

        void read(Object raw) { value = reader.apply(raw); }

        /**
         * Gives the default before load is called, where NeoForge throws an IllegalStateException.
         */
        public T get() { return value != null ? value : defaultValue; }
    }
}
