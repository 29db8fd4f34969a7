package net.obvenex.ferronautics.mixin.access;

import dev.engine_room.flywheel.lib.visual.AbstractBlockEntityVisual;

import net.minecraft.world.level.block.entity.BlockEntity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

/**
 * Exposes the block entity that a Flywheel visual draws; remap is off because this is a mod field name.
 */
@Mixin(value = AbstractBlockEntityVisual.class, remap = false)
public interface AbstractBlockEntityVisualAccessor {
    /**
     * Mixin generates the body; the name must match Flywheel's field exactly or the mixin fails to
     * apply.
     */
    @Accessor(value = "blockEntity", remap = false)
    BlockEntity Fe$getBlockEntity();
}
