// Stand-in for Minecraft's BlockState (plain stub of the host game).
package net.minecraft.world.level.block.state;

import net.minecraft.world.level.block.Block;

public record BlockState(Block getBlock) {}
