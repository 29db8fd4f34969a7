/*
 * Adds a hitbox overlay to train carriages. At the start of each render call, if the entity is a
 * CarriageContraptionEntity and Helper.isHoldingWrench() is true, RenderManager.renderHitbox is
 * called with the partial tick. The injection is not cancellable, so the contraption's regular
 * rendering continues afterward.
 */
package net.obvenex.ferronautics.mixin.render;

import com.mojang.blaze3d.vertex.PoseStack;
import com.simibubi.create.content.contraptions.AbstractContraptionEntity;
import com.simibubi.create.content.contraptions.render.ContraptionEntityRenderer;
import com.simibubi.create.content.trains.entity.CarriageContraptionEntity;

import net.minecraft.client.renderer.MultiBufferSource;
import net.obvenex.ferronautics.manager.Helper;
import net.obvenex.ferronautics.manager.RenderManager;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(value = ContraptionEntityRenderer.class, remap = false)
public abstract class ContraptionEntityRendererMixin {

    @Inject(method = "render*", at = @At("HEAD"))
    private void Fe$onRender(AbstractContraptionEntity entity, float yaw, float partialTicks, PoseStack poseStack, MultiBufferSource buffers, int overlay, CallbackInfo ci) {
        // Both checks must pass; for any other contraption entity, or when no wrench is held,
        // nothing extra is drawn.
        if (entity instanceof CarriageContraptionEntity carriageEntity && Helper.isHoldingWrench()) {
            RenderManager.renderHitbox(carriageEntity, partialTicks);
        }
    }

}
