/*
 * Gives each Sable sublevel a back-reference, through the ISubLevel accessors, to the Create
 * carriage contraption it belongs to. At the start of every sublevel tick it checks whether the
 * sublevel has been removed, so LifecycleManager can clean up after it.
 */
package net.obvenex.ferronautics.mixin.lifecycle;

import com.simibubi.create.content.trains.entity.CarriageContraption;

import dev.ryanhcode.sable.sublevel.SubLevel;

import net.obvenex.ferronautics.access.ISubLevel;
import net.obvenex.ferronautics.manager.LifecycleManager;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(value = SubLevel.class, remap = false)
public abstract class SubLevelMixin implements ISubLevel {
    @Unique
    private CarriageContraption Fe$Carriage;

    @Override
    public CarriageContraption Fe$getCarriage() {
        return Fe$Carriage;
    }

    @Override
    public void Fe$setCarriage(CarriageContraption carriage){
        Fe$Carriage = carriage;
    }

    @Inject(
            method = "tick",
            at = @At("HEAD")
    )
    private void Fe$onTick(CallbackInfo ci) {
        SubLevel sublevel = (SubLevel) (Object) this;

        // Cleanup is triggered only from tick, so it happens only if tick still runs after the
        // sublevel reports itself removed.
        if (sublevel.isRemoved()) {
            LifecycleManager.cleanup(sublevel);
        }
    }
}
