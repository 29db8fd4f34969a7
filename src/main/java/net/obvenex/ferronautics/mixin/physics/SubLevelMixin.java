/*
 * Hooks the end of every SubLevel tick so that PhysicsManager.move is called on the sub-level
 * after its own tick logic has run, but only while the sub-level has not been removed.
 */
package net.obvenex.ferronautics.mixin.physics;

import dev.ryanhcode.sable.sublevel.SubLevel;

import net.obvenex.ferronautics.access.ISubLevel;
import net.obvenex.ferronautics.manager.PhysicsManager;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(value = SubLevel.class, remap = false)
public abstract class SubLevelMixin implements ISubLevel {

    @Inject(method = "tick", at = @At("TAIL"))
    private void Fe$onTick(CallbackInfo ci) {
        // The cast through Object is how a mixin reaches its target instance, since the mixin
        // class is not declared as a SubLevel.
        SubLevel sublevel = (SubLevel) (Object) this;

        if (!sublevel.isRemoved()) {
            PhysicsManager.move(sublevel);
        }
    }
}
