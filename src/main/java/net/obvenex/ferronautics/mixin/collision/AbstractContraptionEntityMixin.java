/*
 * Makes Sable's collision check answer false for Create train carriages, while every other
 * contraption entity gets Sable's own answer.
 */
package net.obvenex.ferronautics.mixin.collision;

import com.simibubi.create.content.contraptions.AbstractContraptionEntity;
import com.simibubi.create.content.trains.entity.CarriageContraptionEntity;

import org.spongepowered.asm.mixin.Dynamic;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(value = AbstractContraptionEntity.class, remap = false, priority = 10000)
public abstract class AbstractContraptionEntityMixin {
    /**
     * The target method does not exist in Create's class and is added by Sable, so it is named by
     * its full descriptor.
     */
    @Inject(
            method = "sable$shouldCollide()Z",
            at = @At("HEAD"),
            cancellable = true
    )
    @Dynamic("Injected by Sable at runtime")
    private void Fe$onSableShouldCollide(CallbackInfoReturnable<Boolean> cir) {
        AbstractContraptionEntity contraptionEntity = (AbstractContraptionEntity) (Object) this;

        // Setting a return value at the head cancels the call, so Sable's logic never runs for
        // carriages.
        if (contraptionEntity instanceof CarriageContraptionEntity) {
            cir.setReturnValue(false);
        }
    }
}
