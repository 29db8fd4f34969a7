/*
 * Attaches Sable sublevel bookkeeping to each Create carriage contraption: a sublevel id and live
 * reference, a base offset and centre of mass as vectors, and lead and trail bogey positions as
 * ints. Other code reads and sets these values through the ICarriage accessors. The id, vectors
 * and bogey positions are appended to the contraption's saved NBT and restored when it is read
 * back. The live SubLevel reference is not saved and must be found again from the id after
 * loading.
 */
package net.obvenex.ferronautics.mixin.lifecycle;

import com.simibubi.create.content.trains.entity.CarriageContraption;

import dev.ryanhcode.sable.sublevel.SubLevel;

import java.util.UUID;

import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.Level;
import net.obvenex.ferronautics.access.ICarriage;

import org.joml.Vector3d;
import org.joml.Vector3dc;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(CarriageContraption.class)
public abstract class CarriageContraptionMixin implements ICarriage {

    @Unique
    private UUID Fe$sublevelId;

    /**
     * Live handle only: neither the write hook nor the read hook touches it.
     */
    @Unique
    SubLevel Fe$sublevel;

    @Unique
    private Vector3dc Fe$baseOffset;

    @Unique
    private Vector3dc Fe$baseCoM;

    @Override
    public UUID Fe$getSublevelId() { return Fe$sublevelId; }

    @Override
    public void Fe$setSublevelId(UUID sublevelId) { Fe$sublevelId = sublevelId; }

    @Override
    public SubLevel Fe$getSublevel() { return Fe$sublevel; }

    @Override
    public void Fe$setSublevel(SubLevel sublevel) { Fe$sublevel = sublevel; }

    @Override
    public Vector3dc Fe$getBaseOffset() { return Fe$baseOffset; }

    @Override
    public void Fe$setBaseOffset(Vector3dc baseOffset) { Fe$baseOffset = baseOffset; }

    @Override
    public Vector3dc Fe$getBaseCoM() { return Fe$baseCoM; }

    @Override
    public void Fe$setBaseCoM(Vector3dc baseCoM) { Fe$baseCoM = baseCoM; }

    /**
     * Integer.MAX_VALUE marks an unset position and is saved as-is, so an unset value round-trips
     * as 2147483647.
     */
    @Unique
    private int Fe$leadBogey1D = Integer.MAX_VALUE;
    @Override
    public int Fe$getLeadBogey1D() { return Fe$leadBogey1D; }
    @Override
    public void Fe$setLeadBogey1D(int pos) { Fe$leadBogey1D = pos; }

    @Unique
    private int Fe$trailBogey1D = Integer.MAX_VALUE;
    @Override
    public int Fe$getTrailBogey1D() { return Fe$trailBogey1D; }
    @Override
    public void Fe$setTrailBogey1D(int pos) { Fe$trailBogey1D = pos; }

    @Inject(
            method = "writeNBT",
            at = @At("TAIL")
    )
    private void Fe$onWriteNBT(HolderLookup.Provider registries, boolean spawnPacket, CallbackInfoReturnable<CompoundTag> cir) {
        // At TAIL the return value is the tag Create built, so keys added here go out in that same
        // tag.
        CompoundTag tag = cir.getReturnValue();
        // The id gates the whole block. Once the id is set, the offset and centre of mass must
        // also be set, because their components are read without a null check.
        if (Fe$sublevelId != null) {
            tag.putUUID("Fe$sublevelId", Fe$sublevelId);

            tag.putDouble("Fe$baseOffsetX", Fe$baseOffset.x());
            tag.putDouble("Fe$baseOffsetY", Fe$baseOffset.y());
            tag.putDouble("Fe$baseOffsetZ", Fe$baseOffset.z());

            tag.putDouble("Fe$baseCoMX", Fe$baseCoM.x());
            tag.putDouble("Fe$baseCoMY", Fe$baseCoM.y());
            tag.putDouble("Fe$baseCoMZ", Fe$baseCoM.z());

            tag.putInt("Fe$leadBogey1D", Fe$leadBogey1D);
            tag.putInt("Fe$trailBogey1D", Fe$trailBogey1D);
        }
    }

    @Inject(
            method = "readNBT",
            at = @At("TAIL")
    )
    private void Fe$onReadNBT(Level world, CompoundTag nbt, boolean spawnData, CallbackInfo ci) {
        // Without the id key nothing is read and every field keeps its current value. This matches
        // the write side, which only emits these keys when an id exists.
        if (nbt.hasUUID("Fe$sublevelId")) {
            Fe$sublevelId = nbt.getUUID("Fe$sublevelId");

            double offsetX = nbt.getDouble("Fe$baseOffsetX");
            double offsetY = nbt.getDouble("Fe$baseOffsetY");
            double offsetZ = nbt.getDouble("Fe$baseOffsetZ");
            Fe$baseOffset = new Vector3d(offsetX, offsetY, offsetZ);

            double CoMX = nbt.getDouble("Fe$baseCoMX");
            double CoMY = nbt.getDouble("Fe$baseCoMY");
            double CoMZ = nbt.getDouble("Fe$baseCoMZ");
            Fe$baseCoM = new Vector3d(CoMX, CoMY, CoMZ);

            Fe$leadBogey1D = nbt.getInt("Fe$leadBogey1D");
            Fe$trailBogey1D = nbt.getInt("Fe$trailBogey1D");
        }
    }
}
