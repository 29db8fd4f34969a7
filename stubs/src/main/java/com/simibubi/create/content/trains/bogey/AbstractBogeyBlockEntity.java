// Stand-in for Create's AbstractBogeyBlockEntity (plain stub of the host mod): keeps its bogey data.
package com.simibubi.create.content.trains.bogey;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Create fills in a default bogey style when data lacks one; this stub keeps whatever it read.
 */
public class AbstractBogeyBlockEntity extends BlockEntity {
    private CompoundTag bogeyData = new CompoundTag();

    public AbstractBogeyBlockEntity(BlockPos pos, BlockState state) { super(pos, state); }

    public CompoundTag getBogeyData() { return bogeyData; }

    @Override
    public void loadWithComponents(CompoundTag tag, HolderLookup.Provider registries) { bogeyData = tag.getCompound("BogeyData").copy(); }

    @Override
    public CompoundTag saveWithoutMetadata(HolderLookup.Provider registries) {
        CompoundTag tag = new CompoundTag();
        tag.put("BogeyData", bogeyData.copy());
        return tag;
    }
}
