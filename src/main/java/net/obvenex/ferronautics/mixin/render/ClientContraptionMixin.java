/*
 * For contraptions that implement ICarriage, this replaces the blocks reported for rendering with
 * an empty result: every position reads as air and the block list is empty, so the client draws
 * none of the carriage's blocks. Other contraptions return early and keep Create's normal result.
 */
package net.obvenex.ferronautics.mixin.render;

import com.simibubi.create.content.contraptions.Contraption;
import com.simibubi.create.content.contraptions.render.ClientContraption;

import java.util.Collections;

import net.minecraft.world.level.block.Blocks;
import net.obvenex.ferronautics.access.ICarriage;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(value = ClientContraption.class, remap = false)
public abstract class ClientContraptionMixin  {

    @Final
    @Shadow
    private Contraption contraption;

    @Inject(method = "getRenderedBlocks", at = @At("HEAD"), cancellable = true)
    private void Fe$onGetRenderedBlocks(CallbackInfoReturnable<ClientContraption.RenderedBlocks> cir) {
        // Returning without setting a value leaves the callback uncancelled, so the original
        // getRenderedBlocks runs.
        if (!(contraption instanceof ICarriage)) return;
        // Setting a return value on the cancellable callback also cancels the original method.
        cir.setReturnValue(new ClientContraption.RenderedBlocks(pos -> Blocks.AIR.defaultBlockState(), Collections.emptyList()));
    }

}
