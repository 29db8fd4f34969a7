// Stand-in for Create's AbstractBogeyBlock (plain stub of the host mod): a block with a bogey block entity.
package com.simibubi.create.content.trains.bogey;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

public class AbstractBogeyBlock<T extends AbstractBogeyBlockEntity> extends Block {
    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) { return new AbstractBogeyBlockEntity(pos, state); }
}
