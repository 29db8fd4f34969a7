// Stand-in for Create's BogeyBlockEntityVisual (plain stub of the host mod).
package com.simibubi.create.content.trains.bogey;

import com.mojang.blaze3d.vertex.PoseStack;

import dev.engine_room.flywheel.lib.visual.AbstractBlockEntityVisual;

public class BogeyBlockEntityVisual extends AbstractBlockEntityVisual<AbstractBogeyBlockEntity> {
    public static int calls;

    private final PoseStack poseStack = new PoseStack();
    private BogeyVisual bogey;

    public BogeyBlockEntityVisual(AbstractBogeyBlockEntity blockEntity, BogeyVisual bogey) {
        super(blockEntity);
        this.bogey = bogey;
    }

    /** Create's own update: the block entity's data, wheels at rest, the unrotated pose. */
    public void updateBogey(float partialTick) {
        calls++;
        bogey.update(blockEntity.getBogeyData(), 0, poseStack);
    }
}
