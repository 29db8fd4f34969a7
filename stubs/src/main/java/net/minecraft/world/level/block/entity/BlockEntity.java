// Stand-in for Minecraft's BlockEntity (plain stub of the host game).
package net.minecraft.world.level.block.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

public class BlockEntity {
    private final BlockPos worldPosition;
    private final BlockState blockState;
    private Level level;

    public BlockEntity(BlockPos pos, BlockState state) {
        worldPosition = pos;
        blockState = state;
    }

    public BlockPos getBlockPos() { return worldPosition; }

    public BlockState getBlockState() { return blockState; }

    public Level getLevel() { return level; }

    public void setLevel(Level level) { this.level = level; }

    /**
     * Ignores the tag; Minecraft's version hands it to loadAdditional.
     */
    public void loadWithComponents(CompoundTag tag, HolderLookup.Provider registries) {}

    /**
     * Always empty; Minecraft's includes what saveAdditional writes.
     */
    public CompoundTag saveWithoutMetadata(HolderLookup.Provider registries) { return new CompoundTag(); }
}
