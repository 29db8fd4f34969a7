/*
 * Client-side hook on Create's contraption ray trace that stops the trace from hitting blocks on
 * train carriages, except when Helper reports a held wrench.
 */
package net.obvenex.ferronautics.mixin.interaction;

import com.simibubi.create.content.contraptions.AbstractContraptionEntity;
import com.simibubi.create.content.contraptions.ContraptionHandlerClient;
import com.simibubi.create.content.trains.entity.CarriageContraptionEntity;

import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.obvenex.ferronautics.manager.Helper;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(value = ContraptionHandlerClient.class, remap = false)
public class ContraptionHandlerClientMixin {

    /**
     * Skips ray tracing against train carriage entities unless a wrench is held
     */
    @Inject(method = "rayTraceContraption", at = @At("HEAD"), cancellable = true)
    private static void Fe$onRayTraceContraption(Vec3 origin, Vec3 target, AbstractContraptionEntity contraptionEntity, CallbackInfoReturnable<BlockHitResult> cir) {
        // Both conditions must hold, so non-carriage contraptions are traced as usual. Returning
        // null cancels the original trace, and callers get no block hit on this carriage.
        if (contraptionEntity instanceof CarriageContraptionEntity && !Helper.isHoldingWrench()) {
            cir.setReturnValue(null);
        }
    }
}
