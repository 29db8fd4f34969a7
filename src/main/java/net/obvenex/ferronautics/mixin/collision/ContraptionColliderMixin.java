/*
 * Skips Create's entity collision pass for train carriage contraptions and leaves it unchanged for
 * every other contraption type.
 */
package net.obvenex.ferronautics.mixin.collision;

import com.simibubi.create.content.contraptions.AbstractContraptionEntity;
import com.simibubi.create.content.contraptions.ContraptionCollider;
import com.simibubi.create.content.trains.entity.CarriageContraptionEntity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(value = ContraptionCollider.class, remap = false)
public abstract class ContraptionColliderMixin {
    @Inject(
            method = "collideEntities",
            at = @At("HEAD"),
            cancellable = true
    )
    private static void Fe$onCollideEntities(AbstractContraptionEntity contraptionEntity, CallbackInfo ci) {
        // Cancelling at the head means no part of collideEntities runs for a carriage.
        if (contraptionEntity instanceof CarriageContraptionEntity) {
            ci.cancel();
        }
    }
}
