/*
 * Snaps a server SubLevel's rigid body onto its linked Create carriage each time it is called. It
 * follows the SubLevel to its CarriageContraption and then to the CarriageContraptionEntity
 * through the access interfaces. It clears the body's velocity and teleports the body to a pose
 * built from the entity's yaw, pitch and position. The stored base offset and base centre of mass
 * shift that target. Client SubLevels, unlinked carriages and disassembled carriages return
 * silently; failed casts or an invalid handle log a warning.
 */
package net.obvenex.ferronautics.manager;

import com.simibubi.create.content.trains.entity.CarriageContraption;
import com.simibubi.create.content.trains.entity.CarriageContraptionEntity;

import dev.ryanhcode.sable.api.physics.handle.RigidBodyHandle;
import dev.ryanhcode.sable.sublevel.ServerSubLevel;
import dev.ryanhcode.sable.sublevel.SubLevel;

import net.minecraft.core.Direction;
import net.minecraft.util.Mth;
import net.minecraft.world.phys.Vec3;
import net.obvenex.ferronautics.Ferronautics;
import net.obvenex.ferronautics.access.ICarriage;
import net.obvenex.ferronautics.access.ISubLevel;

import org.joml.Quaterniond;
import org.joml.Vector3d;
import org.joml.Vector3dc;

public class PhysicsManager {

    public static void move(SubLevel sublevel) {
        // Only a ServerSubLevel is handled here; other SubLevels return before any logging.
        if (!(sublevel instanceof ServerSubLevel serverSublevel)) return;

        if (!(sublevel instanceof ISubLevel iSubLevel)) {
            Ferronautics.LOGGER.warn("Couldn't cast SubLevel to ISubLevel (move)");
            return;
        }

        CarriageContraption contraption = iSubLevel.Fe$getCarriage();
        // A missing link or a disassembled carriage is an expected state, so no warning is logged.
        if (contraption == null || contraption.disassembled) return;

        if (!(contraption instanceof ICarriage iCarriage)) {
            Ferronautics.LOGGER.warn("Couldn't cast Contraption to IContraption (move)");
            return;
        }

        if (contraption.entity instanceof CarriageContraptionEntity entity) {
            // CarriageContraptionEntity's and SubLevel's local orientations are aligned

            RigidBodyHandle handle = RigidBodyHandle.of(serverSublevel);
            if (!handle.isValid()) {
                Ferronautics.LOGGER.warn("Physics handle is invalid (move)");
                return;
            }

            Vector3d linVelocity = new Vector3d();
            Vector3d angVelocity = new Vector3d();
            handle.getLinearVelocity(linVelocity);
            handle.getAngularVelocity(angVelocity);

            // Adding the negated current velocities leaves the body at rest, so the physics step
            // does not carry it away from the teleported pose.
            handle.addLinearAndAngularVelocity(linVelocity.negate(), angVelocity.negate());  // Cancel out current velocity

            // Create orientation Quaternion
            Direction direction = contraption.getAssemblyDirection().getClockWise(); // Accounts for direction offset
            float entityYaw = entity.yaw * Mth.DEG_TO_RAD;
            float entityPitch = entity.pitch * Mth.DEG_TO_RAD;
            float initialYaw = direction.toYRot() * Mth.DEG_TO_RAD;
            float pitchAxisX = direction.getStepX();
            float pitchAxisZ = direction.getStepZ();
            // JOML post-multiplies, so the pitch turns about the direction's horizontal axis
            // inside the already-yawed frame, tilting the body along its own length.
            Quaterniond rotation = new Quaterniond()
                .rotateY(initialYaw - entityYaw) // Initial direction corrected yaw
                .rotateAxis(entityPitch, pitchAxisX, 0, pitchAxisZ); // Direction corrected pitch

            // Create translation Vector3
            Vec3 entityPos = entity.position();
            Vector3d position = new Vector3d(entityPos.x, entityPos.y, entityPos.z);
            // Copying keeps the stored base offset unchanged by the add and rotate that follow.
            Vector3d offset = new Vector3d(iCarriage.Fe$getBaseOffset());
            final double hitboxOffset = -0.5;
            final double physicsYOffset = 0.01468;
            offset.add(hitboxOffset, physicsYOffset, hitboxOffset); // Account for OBB offset error

            // The corner offset is rotated with the body before being added, so the corner follows
            // the carriage's yaw and pitch.
            position.add(offset.rotate(rotation));

            Vector3dc oldCoM = iCarriage.Fe$getBaseCoM();
            Vector3dc newCoM = serverSublevel.getMassTracker().getCenterOfMass();
            // If the tracker has no centre of mass, the old one is used, which makes the shift
            // zero.
            newCoM = newCoM != null ? newCoM : oldCoM;
            // The destination vector leaves newCoM untouched. For example, a base of (2,1,3) and a
            // new value of (2.5,1,3) give a change of (0.5,0,0), which is rotated and then added
            // to the target.
            Vector3d CoMChange = newCoM.sub(oldCoM, new Vector3d());

            position.add(CoMChange.rotate(rotation));  // Account for origin shift caused by structural changes

            handle.teleport(position, rotation);
        }
        else Ferronautics.LOGGER.warn("Couldn't cast ContraptionEntity to CarriageContraptionEntity (move)");
    }

}
