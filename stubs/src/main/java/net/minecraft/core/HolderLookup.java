// Stand-in for Minecraft's HolderLookup (plain stub of the host game).
package net.minecraft.core;

public interface HolderLookup {
    interface Provider {}
}
