// Stand-in for Minecraft's BlockHitResult (plain stub of the host game).
package net.minecraft.world.phys;

import net.minecraft.core.BlockPos;

public record BlockHitResult(Vec3 getLocation, BlockPos getBlockPos) {}
