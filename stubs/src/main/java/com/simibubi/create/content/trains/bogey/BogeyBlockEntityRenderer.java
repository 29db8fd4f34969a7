// Stand-in for Create's BogeyBlockEntityRenderer (plain stub of the host mod): counts rendered bogeys.
package com.simibubi.create.content.trains.bogey;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.MultiBufferSource;

public class BogeyBlockEntityRenderer {
    public static int calls;

    /**
     * Only counts; draws nothing.
     */
    public void renderSafe(AbstractBogeyBlockEntity be, float partialTicks, PoseStack ms, MultiBufferSource buffer, int light, int overlay) { calls++; }
}
