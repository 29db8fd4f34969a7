/*
 * Mixin that adds the carriage-entity cache fields and accessors onto Create's carriage
 * contraption entity, and hooks the end of its tick to run the sublevel sync.
 */
package net.obvenex.ferronautics.mixin;

import com.simibubi.create.content.trains.entity.CarriageContraptionEntity;

import dev.ryanhcode.sable.sublevel.SubLevel;

import net.minecraft.core.BlockPos;
import net.obvenex.ferronautics.access.ICarriageEntity;
import net.obvenex.ferronautics.manager.SyncManager;

import org.joml.Vector3d;
import org.joml.Vector3dc;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(value = CarriageContraptionEntity.class)
public class CarriageEntityMixin implements ICarriageEntity {
    /**
     * All cache fields start empty; loadData fills them once, guarded by this flag.
     */
    @Unique private boolean Fe$cached = false;
    @Unique private SubLevel Fe$subLevel = null;
    @Unique private BlockPos Fe$anchor = null;
    @Unique private Vector3d Fe$offset = null;
    @Unique private Vector3d Fe$CoM = null;

    @Override public boolean Fe$isCached() {return Fe$cached;}

    @Override public void Fe$setCached(boolean cached) {Fe$cached = cached;}

    @Override public SubLevel Fe$getSubLevel() {return Fe$subLevel;}

    @Override public void Fe$setSubLevel(SubLevel subLevel) {Fe$subLevel = subLevel;}

    @Override public BlockPos Fe$getAnchor() {return Fe$anchor;}

    @Override public void Fe$setAnchor(BlockPos anchor) {Fe$anchor = anchor;}

    /**
     * Getters hand out the stored vector as a read-only view, but setters keep the caller's
     * object, so changing a vector after setting it changes the cache.
     */
    @Override public Vector3dc Fe$getOffset() {return Fe$offset;}

    @Override public void Fe$setOffset(Vector3d offset) {Fe$offset = offset;}

    @Override public Vector3dc Fe$getCoM() {return Fe$CoM;}

    @Override public void Fe$setCoM(Vector3d CoM) {Fe$CoM = CoM;}

    /**
     * Runs at TAIL, so the sync uses the position and angles the entity computed during this tick.
     */
    @Inject(method = "tick", at = @At("TAIL"))
    private void Fe$onCarriageTick(CallbackInfo ci) {
        // The cast goes through Object because the mixin class is not a subtype of the target at
        // compile time.
        CarriageContraptionEntity carriage = (CarriageContraptionEntity) (Object) this;
        SyncManager.syncSubLevel(carriage);
    }
}
