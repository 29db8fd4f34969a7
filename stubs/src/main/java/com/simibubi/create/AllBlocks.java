// Stand-in for Create's block registrations (plain stub of the host mod): its two bogey blocks.
package com.simibubi.create;

import com.simibubi.create.content.trains.bogey.AbstractBogeyBlock;
import com.simibubi.create.content.trains.bogey.AbstractBogeyBlockEntity;

import net.minecraft.core.registries.BuiltInRegistries;

public class AllBlocks {
    public static final AbstractBogeyBlock<AbstractBogeyBlockEntity> SMALL_BOGEY = BuiltInRegistries.BLOCK.register("create:small_bogey", new AbstractBogeyBlock<>());
    public static final AbstractBogeyBlock<AbstractBogeyBlockEntity> LARGE_BOGEY = BuiltInRegistries.BLOCK.register("create:large_bogey", new AbstractBogeyBlock<>());
}
