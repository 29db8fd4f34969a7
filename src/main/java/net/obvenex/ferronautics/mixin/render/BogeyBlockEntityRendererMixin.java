/*
 * Turns off Create's block-entity renderer for train bogeys by cancelling each renderSafe call at
 * its head, so none of that renderer's drawing runs.
 */
package net.obvenex.ferronautics.mixin.render;

import com.mojang.blaze3d.vertex.PoseStack;
import com.simibubi.create.content.trains.bogey.AbstractBogeyBlockEntity;
import com.simibubi.create.content.trains.bogey.BogeyBlockEntityRenderer;

import net.minecraft.client.renderer.MultiBufferSource;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(value = BogeyBlockEntityRenderer.class, remap = false)
public abstract class BogeyBlockEntityRendererMixin {

    /**
     * The wildcard matches any renderSafe overload, and the handler's parameters mirror the
     * target's arguments so the injection can apply.
     */
    @Inject(method = "renderSafe*", at = @At("HEAD"), cancellable = true)
    private void Fe$onRenderSafe(AbstractBogeyBlockEntity be, float partialTicks, PoseStack ms, MultiBufferSource buffer, int light, int overlay, CallbackInfo ci) {
        // The cancel is unconditional, so this path draws nothing for any bogey, whatever its
        // state.
        ci.cancel();
    }
}
