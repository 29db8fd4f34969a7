/*
 * Runs LifecycleManager.setup on a train carriage entity at the start of each of its ticks, before
 * Create's own tick body.
 */
package net.obvenex.ferronautics.mixin.lifecycle;

import com.simibubi.create.content.trains.entity.CarriageContraptionEntity;

import net.obvenex.ferronautics.manager.LifecycleManager;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(CarriageContraptionEntity.class)
public abstract class CarriageContraptionEntityMixin {
    @Inject(
            method = "tick",
            at = @At("HEAD")
    )
    private void Fe$onTick(CallbackInfo ci) {
        CarriageContraptionEntity entity = (CarriageContraptionEntity) (Object) this;

        // This is called on every tick, not once, so setup has to tolerate repeated calls for the
        // same entity.
        LifecycleManager.setup(entity);
    }
}
