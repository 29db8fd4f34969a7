// Stand-in for Sable's SubLevelAssemblyHelper (plain stub of the physics mod).
package dev.ryanhcode.sable.api;

import dev.ryanhcode.sable.api.math.BoundingBox3ic;
import dev.ryanhcode.sable.api.sublevel.SubLevelContainer;
import dev.ryanhcode.sable.sublevel.ServerSubLevel;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

public class SubLevelAssemblyHelper {
    /** Moves the blocks and block entities into a new sublevel's plot, the anchor onto its centre, leaving air. */
    public static ServerSubLevel assembleBlocks(ServerLevel level, BlockPos anchor, Iterable<BlockPos> blocks, BoundingBox3ic bounds) {
        ServerSubLevel subLevel = SubLevelContainer.getContainer(level).allocate();
        BlockPos centre = subLevel.getPlot().getCenterBlock();
        for (BlockPos pos : blocks) {
            BlockPos target = centre.offset(pos.subtract(anchor));
            BlockState state = level.getBlockState(pos);
            BlockEntity blockEntity = level.getBlockEntity(pos);
            CompoundTag data = blockEntity == null ? null : blockEntity.saveWithoutMetadata(level.registryAccess());
            level.setBlock(pos, Blocks.AIR.defaultBlockState(), 3);
            level.setBlock(target, state, 3);
            if (data != null) level.getBlockEntity(target).loadWithComponents(data, level.registryAccess());
            subLevel.getPlot().add(target);
        }
        return subLevel;
    }
}
