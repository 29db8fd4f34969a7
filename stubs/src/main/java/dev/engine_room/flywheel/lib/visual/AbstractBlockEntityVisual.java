// Stand-in for Flywheel's AbstractBlockEntityVisual (plain stub of the renderer library).
package dev.engine_room.flywheel.lib.visual;

import net.minecraft.world.level.block.entity.BlockEntity;

public abstract class AbstractBlockEntityVisual<T extends BlockEntity> {
    protected final T blockEntity;

    protected AbstractBlockEntityVisual(T blockEntity) { this.blockEntity = blockEntity; }
}
