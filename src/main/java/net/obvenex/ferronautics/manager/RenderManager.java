/*
 * Client-only rendering for carriages held in SubLevels. renderBogey starts from a bogey block
 * entity and finds the SubLevel whose plot holds its chunk, then the linked carriage entity. It
 * decides whether this bogey leads or trails along the assembly axis, recording both positions on
 * the ICarriage while setting up. It copies the bogey's data and block type into the matching
 * CarriageBogey. It then draws the bogey, rotated by the bogey's own angles combined with the
 * entity's interpolated yaw and pitch. It returns false on any failed lookup and true after
 * drawing. renderHitbox outlines a fixed box that turns with the carriage, using Helper.
 */
package net.obvenex.ferronautics.manager;

import com.mojang.blaze3d.vertex.PoseStack;
import com.simibubi.create.content.trains.bogey.AbstractBogeyBlock;
import com.simibubi.create.content.trains.bogey.AbstractBogeyBlockEntity;
import com.simibubi.create.content.trains.bogey.BogeyVisual;
import com.simibubi.create.content.trains.entity.Carriage;
import com.simibubi.create.content.trains.entity.CarriageBogey;
import com.simibubi.create.content.trains.entity.CarriageContraption;
import com.simibubi.create.content.trains.entity.CarriageContraptionEntity;

import dev.ryanhcode.sable.api.sublevel.SubLevelContainer;
import dev.ryanhcode.sable.sublevel.SubLevel;
import dev.ryanhcode.sable.sublevel.plot.LevelPlot;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.util.Mth;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.phys.Vec3;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;
import net.obvenex.ferronautics.access.ICarriage;
import net.obvenex.ferronautics.access.ISubLevel;
import net.obvenex.ferronautics.mixin.access.CarriageBogeyAccessor;

import org.joml.Quaternionf;

@OnlyIn(Dist.CLIENT)
public class RenderManager {

    public static boolean renderBogey(
            AbstractBogeyBlockEntity bogeyBE,
            float partialTick,
            PoseStack poseStack,
            BogeyVisual bogey
    ) {
        // Without a visual there is nothing to draw.
        if (bogey == null) return false;

        // Locate sublevel holding the bogey
        BlockPos bogeyPos = bogeyBE.getBlockPos();
        // Shifting right by 4 gives the chunk coordinate, flooring negative values. For example,
        // x=35 gives 2 and x=-1 gives -1.
        int chunkX = bogeyPos.getX() >> 4;
        int chunkZ = bogeyPos.getZ() >> 4;
        Level level = bogeyBE.getLevel();

        SubLevelContainer container = SubLevelContainer.getContainer(level);
        if (container == null) return false;

        LevelPlot plot = container.getPlot(chunkX, chunkZ);
        if (plot == null) return false;

        SubLevel sublevel = plot.getSubLevel();
        if (sublevel == null) return false;

        if (!(sublevel instanceof ISubLevel iSubLevel)) return false;

        CarriageContraption contraption = iSubLevel.Fe$getCarriage();
        if (!(contraption instanceof ICarriage iCarriage)) return false;

        if (!(contraption.entity instanceof CarriageContraptionEntity entity)) return false;

        Carriage carriage = entity.getCarriage();

        // Integer.MAX_VALUE marks a position not yet recorded.
        int leadBogey1D = iCarriage.Fe$getLeadBogey1D();
        int trailBogey1D = iCarriage.Fe$getTrailBogey1D();

        // Get current bogeyPos to spatial axis value
        Direction direction = contraption.getAssemblyDirection();
        boolean isDirectionPositive = direction.getAxisDirection() == Direction.AxisDirection.POSITIVE;
        // This is the bogey's block coordinate along the horizontal assembly axis; a vertical axis
        // yields 0.
        int bogey1D = switch (direction.getAxis()) {
            case X -> bogeyPos.getX();
            case Z -> bogeyPos.getZ();
            default -> 0;
        };

        // Detect and store leading and trailing bogey positions at contraption initialization
        boolean inSetup =
            leadBogey1D == Integer.MAX_VALUE ||
            carriage.isOnTwoBogeys() && leadBogey1D == trailBogey1D;

        // Example: assembly toward positive X with bogeys at x=14 and x=10. The call for 14 sets
        // both lead and trail to 14. The call for 10 is still in setup and sets the lead to 10,
        // since 10 < 14, while the trail stays 14. Setup then ends.
        if (inSetup) {
            // Bogey is leading in movement
            if (leadBogey1D == Integer.MAX_VALUE ||
                (isDirectionPositive ?
                bogey1D < leadBogey1D :
                bogey1D > leadBogey1D)
            ) {
                leadBogey1D = bogey1D;
                iCarriage.Fe$setLeadBogey1D(bogey1D);
            }
            // Bogey is trailing in movement
            if (trailBogey1D == Integer.MAX_VALUE ||
                (isDirectionPositive ?
                bogey1D > trailBogey1D :
                bogey1D < trailBogey1D)
            ) {
                trailBogey1D = bogey1D;
                iCarriage.Fe$setTrailBogey1D(bogey1D);
            }
        }

        // Locate leading/trailing bogey to get data from
        boolean isLeading = bogey1D == leadBogey1D;
        CarriageBogey carriageBogey = isLeading ? carriage.leadingBogey() : carriage.trailingBogey();
        if (!(carriageBogey instanceof CarriageBogeyAccessor iCarriageBogey)) return false;

        // Update bogeyData
        CompoundTag bogeyData = bogeyBE.getBogeyData();
        // The tag is copied only when it differs, so the carriage never shares the block entity's
        // tag object.
        if (!carriageBogey.bogeyData.equals(bogeyData))
            carriageBogey.bogeyData = bogeyData.copy();

        Block beBlock = bogeyBE.getBlockState().getBlock();
        if (beBlock instanceof AbstractBogeyBlock<?> type) {
            // This keeps the carriage bogey's type matched to the block actually placed.
            iCarriageBogey.Fe$setType(type);
        }

        // Rotation
        float wheelAngle = iCarriageBogey.Fe$getWheelAngle().getValue(partialTick);
        float pitch = iCarriageBogey.Fe$getPitch().getValue(partialTick);
        float yaw = iCarriageBogey.Fe$getYaw().getValue(partialTick);
        // The wheel angle is only negated and passed to bogey.update unconverted; pitch and yaw
        // become radians.
        wheelAngle = -wheelAngle;
        pitch = -pitch * Mth.DEG_TO_RAD;
        yaw *= Mth.DEG_TO_RAD;

        // rotLerp takes the short way across the wrap. For example, from 350 to 10 at 0.5 it gives
        // 360, not 180.
        float entityPitch = Mth.rotLerp(partialTick, entity.prevPitch, entity.pitch) * Mth.DEG_TO_RAD;
        float entityYaw = Mth.rotLerp(partialTick, entity.prevYaw, entity.yaw) * Mth.DEG_TO_RAD;

        // Base yaw depends on the sign of the assembly direction
        float baseYaw = isDirectionPositive ? Mth.HALF_PI : -Mth.HALF_PI;

        // Yaw is applied about Y first, then pitch about the yawed X axis.
        Quaternionf bogeyRotation = new Quaternionf()
            .rotateY(yaw + entityYaw + baseYaw)
            .rotateX(pitch - entityPitch);

        // Render bogey
        poseStack.pushPose();
        poseStack.mulPose(bogeyRotation);
        bogey.update(bogeyData, wheelAngle, poseStack);
        poseStack.popPose();

        return true;
    }

    public static void renderHitbox(CarriageContraptionEntity entity, float partialTick) {
        if (!(entity.getContraption() instanceof CarriageContraption contraption)) return;

        // For example, assembly NORTH gives EAST here.
        Direction direction = contraption.getAssemblyDirection().getClockWise(); // Contraption front direction

        // Contraption rotation
        float entityPitch = Mth.rotLerp(partialTick, entity.prevPitch, entity.pitch) * Mth.DEG_TO_RAD;
        float entityYaw = Mth.rotLerp(partialTick, entity.prevYaw, entity.yaw) * Mth.DEG_TO_RAD;
        // A second clockwise turn is applied here, so NORTH ends at SOUTH, with a yaw of 0 and a
        // pitch axis of (0,0,1).
        float initialYaw = direction.getClockWise().toYRot() * Mth.DEG_TO_RAD;
        float pitchAxisX = direction.getClockWise().getStepX();
        float pitchAxisZ = direction.getClockWise().getStepZ();

        // As in the bogey math, the entity yaw is subtracted first, and pitch is then applied
        // about the horizontal axis in the yawed frame.
        Quaternionf rotation = new Quaternionf()
            .rotateY(initialYaw - entityYaw)
            .rotateAxis(entityPitch, pitchAxisX, 0, pitchAxisZ);

        // Hitbox outline position, identity and style
        Vec3 entityPos = entity.getPosition(partialTick);
        // Prefixing with the entity UUID keeps each carriage's twelve edge ids apart, so each
        // frame replaces that carriage's own lines.
        String id = entity.getStringUUID();
        int color = 0xFFD700;
        // The line width is 1/32 of a block, which also sets how far drawLine shrinks the
        // horizontal edges.
        float width = 1F / 32F;

        // 0.2, 0.5 and 2.5 give a box 0.4 wide. After the 0.5 lift in getVertices, the unrotated
        // box runs from the entity position up to 3 blocks above it.
        Vec3[] vertices = Helper.getVertices(entityPos, // (position, delta, rotation, horizontal, downward, upward)
            Vec3.ZERO,    // Entity relative position delta
            rotation,
            0.2F,
            0.5F,
            2.5F
        );

        Helper.drawCuboid(id,
            vertices,
            color,
            width
        );
    }

}
