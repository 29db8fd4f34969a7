// Stand-in for Minecraft's BuiltInRegistries and its Registry (plain stub of the host game).
package net.minecraft.core.registries;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Block;

public class BuiltInRegistries {
    public static final Registry<Block> BLOCK = new Registry<>();

    public static class Registry<T> {
        private final Map<ResourceLocation, T> byId = new HashMap<>();
        private final Map<T, ResourceLocation> byValue = new HashMap<>();

        public <V extends T> V register(String id, V value) {
            byId.put(ResourceLocation.parse(id), value);
            byValue.put(value, ResourceLocation.parse(id));
            return value;
        }

        public ResourceLocation getKey(T value) { return byValue.get(value); }

        /**
         * An unknown id gives null here; Minecraft's block registry is a defaulted registry and
         * gives air instead.
         */
        public T get(ResourceLocation id) { return byId.get(id); }
    }
}
