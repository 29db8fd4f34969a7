// Stand-in for Minecraft's Blocks (plain stub of the host game).
package net.minecraft.world.level.block;

import net.minecraft.core.registries.BuiltInRegistries;

public class Blocks {
    public static final Block AIR = BuiltInRegistries.BLOCK.register("minecraft:air", new Block());
}
