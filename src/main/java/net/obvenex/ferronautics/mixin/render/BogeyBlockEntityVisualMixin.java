/*
 * Lets RenderManager take over updating a bogey's visual. Before each updateBogey call, the bogey
 * block entity is fetched through an accessor and passed, with the partial tick, the shadowed pose
 * stack and the bogey visual, to RenderManager.renderBogey. When that call returns true the
 * original update is skipped; otherwise Create's own update runs.
 */
package net.obvenex.ferronautics.mixin.render;

import com.mojang.blaze3d.vertex.PoseStack;
import com.simibubi.create.content.trains.bogey.AbstractBogeyBlockEntity;
import com.simibubi.create.content.trains.bogey.BogeyBlockEntityVisual;
import com.simibubi.create.content.trains.bogey.BogeyVisual;

import net.obvenex.ferronautics.manager.RenderManager;
import net.obvenex.ferronautics.mixin.access.AbstractBlockEntityVisualAccessor;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(value = BogeyBlockEntityVisual.class, remap = false)
public abstract class BogeyBlockEntityVisualMixin {

    @Final
    @Shadow
    private PoseStack poseStack;

    @Shadow private BogeyVisual bogey;

    @Inject(method = "updateBogey", at = @At("HEAD"), cancellable = true)
    private void Fe$onUpdateBogey(float partialTick, CallbackInfo ci) {
        // The accessor interface exposes the visual's block entity, which is cast to
        // AbstractBogeyBlockEntity for the render call.
        AbstractBogeyBlockEntity bogeyBE = (AbstractBogeyBlockEntity) ((AbstractBlockEntityVisualAccessor) this).Fe$getBlockEntity();
        boolean success = RenderManager.renderBogey(bogeyBE, partialTick, poseStack, bogey);
        // On false nothing is cancelled, so the stock updateBogey still runs as a fallback.
        if (success) ci.cancel();
    }
}
