// Stand-in for Create's ClientContraption (plain stub of the host mod): the blocks a contraption renders.
package com.simibubi.create.content.contraptions.render;

import com.simibubi.create.content.contraptions.Contraption;

import java.util.List;
import java.util.function.Function;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

public class ClientContraption {
    private final Contraption contraption;

    public ClientContraption(Contraption contraption) { this.contraption = contraption; }

    public RenderedBlocks getRenderedBlocks() {
        return new RenderedBlocks(pos -> contraption.getBlocks().containsKey(pos) ? contraption.getBlocks().get(pos).state() : Blocks.AIR.defaultBlockState(),
                List.copyOf(contraption.getBlocks().keySet()));
    }

    public record RenderedBlocks(Function<BlockPos, BlockState> lookup, List<BlockPos> positions) {}
}
