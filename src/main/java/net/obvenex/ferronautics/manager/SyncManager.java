/*
 * Keeps a physics sublevel aligned with a moving train carriage entity. loadData runs once per
 * entity, finds the matching carriage in the entity's train, and copies the sublevel reference,
 * base offset and base centre of mass from its contraption into the entity's cache. syncSubLevel
 * runs on the server only and calls loadData each time. It cancels the body's velocity and builds
 * a rotation from the carriage's yaw and pitch. It then teleports the body to the entity position
 * plus the rotated, slope-corrected offset and the centre-of-mass drift.
 */
package net.obvenex.ferronautics.manager;

import com.simibubi.create.Create;
import com.simibubi.create.content.contraptions.Contraption;
import com.simibubi.create.content.trains.entity.Carriage;
import com.simibubi.create.content.trains.entity.CarriageContraptionEntity;
import com.simibubi.create.content.trains.entity.Train;

import dev.ryanhcode.sable.api.physics.handle.RigidBodyHandle;
import dev.ryanhcode.sable.api.sublevel.SubLevelContainer;
import dev.ryanhcode.sable.sublevel.ServerSubLevel;
import dev.ryanhcode.sable.sublevel.SubLevel;

import java.util.UUID;

import net.minecraft.util.Mth;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.obvenex.ferronautics.Ferronautics;
import net.obvenex.ferronautics.access.ICarriage;
import net.obvenex.ferronautics.access.ICarriageEntity;

import org.joml.Quaterniond;
import org.joml.Vector3d;
import org.joml.Vector3dc;

public class SyncManager {
    public static void loadData(CarriageContraptionEntity carriageEntity) {
        if (carriageEntity instanceof ICarriageEntity duck) {
            // The flag is set before any lookup, so a missing train or a failed read is not
            // retried on later ticks.
            if (duck.Fe$isCached()) return;
            duck.Fe$setCached(true);

            // The train is looked up by the entity's trainId; without one there is nothing to read.
            Train train = Create.RAILWAYS.trains.get(carriageEntity.trainId);
            if (train == null) return;

            for (Carriage carriage : train.carriages) {
                CarriageContraptionEntity candidate = carriage.anyAvailableEntity();
                // Only the carriage whose available entity has this entity's UUID is used; all
                // others are skipped.
                if (candidate == null || !candidate.getUUID().equals(carriageEntity.getUUID())) continue;

                // The sublevel data is stored on the carriage contraption, which saves it with its NBT;
                // without a sublevel id the carriage is treated as sublevel-less.
                Contraption contraption = candidate.getContraption();
                if (!(contraption instanceof ICarriage iCarriage) || iCarriage.Fe$getSublevelId() == null) {Ferronautics.LOGGER.warn("Failed to read the sublevel data (or is sublevel-less)."); return;}

                Level level = carriageEntity.level();
                SubLevelContainer container = SubLevelContainer.getContainer(level);
                if (container == null) {Ferronautics.LOGGER.error("Failed to acquire the container."); return;}

                UUID subLevelId = iCarriage.Fe$getSublevelId();
                SubLevel subLevel = container.getSubLevel(subLevelId);
                duck.Fe$setSubLevel(subLevel);

                // Copies are stored, so edits to the cache never touch the contraption's base
                // vectors.
                duck.Fe$setOffset(new Vector3d(iCarriage.Fe$getBaseOffset()));
                duck.Fe$setCoM(new Vector3d(iCarriage.Fe$getBaseCoM()));
            }
        } else {
            Ferronautics.LOGGER.error("Failed to access the cache (Null|Cast).");
        }
    }

    public static void syncSubLevel(CarriageContraptionEntity carriageEntity) {
        Level level = carriageEntity.level();
        // Clients return before loadData, so their entities never set the cached flag.
        if (level.isClientSide) return;
        loadData(carriageEntity);

        if (carriageEntity instanceof ICarriageEntity duck) {
            SubLevel subLevel = duck.Fe$getSubLevel();
            // A null or non-server sublevel, which includes a sublevel-less carriage, ends the
            // sync here.
            if (!(subLevel instanceof ServerSubLevel serverSubLevel)) return;
            RigidBodyHandle handle = RigidBodyHandle.of(serverSubLevel);
            // Clearing the sublevel while the cached flag stays set means later ticks stop at the
            // check above and loadData never reloads it.
            if (!handle.isValid()) {duck.Fe$setSubLevel(null); Ferronautics.LOGGER.error("Failed to acquire the physics handle."); return;}

            // Cancel the body's own motion so the carriage alone drives its pose
            Vector3d linVelocity = new Vector3d();
            Vector3d angVelocity = new Vector3d();
            handle.getLinearVelocity(linVelocity);
            handle.getAngularVelocity(angVelocity);
            handle.addLinearAndAngularVelocity(linVelocity.negate(), angVelocity.negate());

            double liveYaw = carriageEntity.yaw * Mth.DEG_TO_RAD;
            double livePitch = carriageEntity.pitch * Mth.DEG_TO_RAD;
            double initialYaw = carriageEntity.getInitialYaw() * Mth.DEG_TO_RAD;
            // Horizontal unit axis perpendicular to the initial heading; for example, initial yaw
            // 0 gives the axis (0, 0, 1).
            double pitchAxisX = -Math.sin(initialYaw);
            double pitchAxisZ = Math.cos(initialYaw);
            // Yaw change since assembly, then pitch about that axis; with live yaw equal to
            // initial yaw and zero pitch this is the identity.
            Quaterniond rotation = new Quaterniond()
                    .rotateY(initialYaw-liveYaw)
                    .rotateAxis(livePitch, pitchAxisX, 0, pitchAxisZ);

            Vec3 pos = carriageEntity.position();
            Vector3d position = new Vector3d(pos.x, pos.y, pos.z);
            // Copied so the corrections below leave the cached offset unchanged.
            Vector3d offset = new Vector3d(duck.Fe$getOffset());

            // Empirical corrections for the offset when the carriage is on a slope
            double slope = livePitch / Math.PI;
            double verticalFactor = (slope < 0) ? 0.13 : -0.89;
            offset.add(-0.5,0.01468 + verticalFactor * slope,-0.5);
            double horizontalFactor = (slope < 0) ? 1.53 : 1.483;
            // Normalizing into a new vector leaves offset intact; at pitch pi/12 the offset
            // direction is scaled by 1.483 / 12 ≈ 0.124.
            Vector3d horizontalCorrection = offset.normalize(new Vector3d()).mul(horizontalFactor * slope);
            position.add(horizontalCorrection.rotate(rotation));

            // rotate changes offset in place, which is why this comes after the normalized copy
            // was taken.
            position.add(offset.rotate(rotation));

            // Compensate for the center of mass moving since assembly
            Vector3dc oldCoM = duck.Fe$getCoM();
            Vector3dc newCoM = serverSubLevel.getMassTracker().getCenterOfMass();
            // Without a tracked centre of mass the change below is zero.
            newCoM = (newCoM != null) ? newCoM : oldCoM;
            // Subtracting into a new destination leaves both centre-of-mass vectors unmodified.
            Vector3d CoMChange = newCoM.sub(oldCoM, new Vector3d());
            position.add(CoMChange.rotate(rotation));

            handle.teleport(position, rotation);
        }
    }
}
