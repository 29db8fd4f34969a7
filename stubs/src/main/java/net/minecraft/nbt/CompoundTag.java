// Stand-in for Minecraft's CompoundTag (plain stub of the host game): a key/value tag.
package net.minecraft.nbt;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public class CompoundTag {
    private final Map<String, Object> tags = new LinkedHashMap<>();

    public Set<String> getAllKeys() { return tags.keySet(); }

    public boolean contains(String key) { return tags.containsKey(key); }

    public void put(String key, CompoundTag tag) { tags.put(key, tag); }

    public CompoundTag getCompound(String key) { return tags.get(key) instanceof CompoundTag tag ? tag : new CompoundTag(); }

    public void putUUID(String key, UUID value) { tags.put(key, value); }

    public boolean hasUUID(String key) { return tags.get(key) instanceof UUID; }

    public UUID getUUID(String key) { return (UUID) tags.get(key); }

    public void putDouble(String key, double value) { tags.put(key, value); }

    /**
     * An int stored under the key gives 0 here, unlike Minecraft, whose getDouble reads any
     * numeric tag.
     */
    public double getDouble(String key) { return tags.get(key) instanceof Double value ? value : 0; }

    public void putInt(String key, int value) { tags.put(key, value); }

    /**
     * Likewise a stored double gives 0 here, where Minecraft truncates it to an int.
     */
    public int getInt(String key) { return tags.get(key) instanceof Integer value ? value : 0; }

    public void putString(String key, String value) { tags.put(key, value); }

    public String getString(String key) { return tags.get(key) instanceof String value ? value : ""; }

    public CompoundTag copy() {
        CompoundTag copy = new CompoundTag();
        tags.forEach((key, value) -> copy.tags.put(key, value instanceof CompoundTag tag ? tag.copy() : value));
        return copy;
    }

    @Override
    public boolean equals(Object other) { return other instanceof CompoundTag tag && tags.equals(tag.tags); }

    @Override
    public int hashCode() { return tags.hashCode(); }
}
