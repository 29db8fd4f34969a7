// Stand-in for Create's ContraptionEntityRenderer (plain stub of the host mod): counts rendered frames.
package com.simibubi.create.content.contraptions.render;

import com.mojang.blaze3d.vertex.PoseStack;
import com.simibubi.create.content.contraptions.AbstractContraptionEntity;

import net.minecraft.client.renderer.MultiBufferSource;

public class ContraptionEntityRenderer {
    public static int calls;

    /**
     * Only counts; Create's renderer draws the contraption.
     */
    public void render(AbstractContraptionEntity entity, float yaw, float partialTicks, PoseStack poseStack, MultiBufferSource buffers, int overlay) { calls++; }
}
