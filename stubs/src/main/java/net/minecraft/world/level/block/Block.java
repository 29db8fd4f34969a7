// Stand-in for Minecraft's Block (plain stub of the host game).
package net.minecraft.world.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

public class Block {
    private final BlockState defaultState = new BlockState(this);

    public BlockState defaultBlockState() { return defaultState; }

    /** Blocks without a block entity give none. */
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) { return null; }
}
