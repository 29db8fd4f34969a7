/*
 * Cancels CarriageContraptionVisual.animate at its head on every call, so Create's own animation
 * of carriage contraption visuals never runs.
 */
package net.obvenex.ferronautics.mixin.render;

import com.simibubi.create.content.trains.entity.CarriageContraptionVisual;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(CarriageContraptionVisual.class)
public abstract class CarriageContraptionVisualMixin {

    @Inject(method = "animate", at = @At("HEAD"), cancellable = true)
    private void Fe$onAnimate(CallbackInfo ci) {
        ci.cancel();
    }
}
