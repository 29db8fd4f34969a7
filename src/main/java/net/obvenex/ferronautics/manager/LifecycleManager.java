/*
 * Pairs each Create train carriage with one Sable sublevel that holds a copy of its blocks, and
 * links the two both ways through ICarriage and ISubLevel. setup runs from the carriage tick. It
 * leaves a linked carriage alone and relinks one that has only a stored id. On the server, a
 * carriage with neither goes through assemble, which places the kept blocks, builds the sublevel
 * and stores its id, base offset and centre of mass. cleanup breaks the link from the sublevel's
 * side, so that the next setup assembles anew.
 */
package net.obvenex.ferronautics.manager;

import com.simibubi.create.content.trains.entity.CarriageContraption;
import com.simibubi.create.content.trains.entity.CarriageContraptionEntity;

import dev.ryanhcode.sable.api.SubLevelAssemblyHelper;
import dev.ryanhcode.sable.api.math.BoundingBox3i;
import dev.ryanhcode.sable.api.sublevel.SubLevelContainer;
import dev.ryanhcode.sable.sublevel.ServerSubLevel;
import dev.ryanhcode.sable.sublevel.SubLevel;

import java.util.ArrayList;
import java.util.IntSummaryStatistics;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplate;
import net.minecraft.world.phys.Vec3;
import net.obvenex.ferronautics.Ferronautics;
import net.obvenex.ferronautics.access.ICarriage;
import net.obvenex.ferronautics.access.ISubLevel;

import org.joml.Vector3d;

public class LifecycleManager {

    /**
     * Runs at the head of every carriage tick on both sides: links a known sublevel again, or assembles
     * one on the server, and does nothing once the carriage holds its sublevel.
     */
    public static void setup(CarriageContraptionEntity entity) {
        if (!(entity.getContraption() instanceof CarriageContraption contraption)) return;
        if (!(contraption instanceof ICarriage iCarriage)) {
            Ferronautics.LOGGER.warn("Couldn't cast Contraption to ICarriage (setup)");
            return;
        }
        if (iCarriage.Fe$getSublevel() != null) return;

        // Known id but no live sublevel: after a load, or on the client
        if (iCarriage.Fe$getSublevelId() != null) {
            SubLevelContainer container = SubLevelContainer.getContainer(entity.level());
            // A missing container or an unknown id leaves sublevel null, which fails the
            // instanceof below, so the carriage stays unlinked and the lookup repeats on the next
            // tick.
            SubLevel sublevel = container == null ? null : container.getSubLevel(iCarriage.Fe$getSublevelId());
            if (sublevel instanceof ISubLevel iSubLevel) {
                iCarriage.Fe$setSublevel(sublevel);
                iSubLevel.Fe$setCarriage(contraption);
            }
            // Returning even when nothing was found keeps a carriage with a stored id from
            // assembling a second sublevel.
            return;
        }

        if (entity.level() instanceof ServerLevel level) assemble(entity, contraption, iCarriage, level);
    }

    private static void assemble(CarriageContraptionEntity entity, CarriageContraption contraption, ICarriage iCarriage, ServerLevel level) {
        // Place the blocks that are not blacklisted at their local positions from the carriage
        List<? extends String> blacklist = Ferronautics.SERVER_CONFIG.BLACKLISTED_BLOCKS.get();
        BlockPos origin = entity.blockPosition();
        List<BlockPos> placed = new ArrayList<>();
        for (StructureTemplate.StructureBlockInfo info : contraption.getBlocks().values()) {
            // Entries match the block's registry key in namespace:path form, such as create:seat.
            if (blacklist.contains(BuiltInRegistries.BLOCK.getKey(info.state().getBlock()).toString())) continue;
            BlockPos pos = origin.offset(info.pos());
            // Flag 3 updates neighbours and sends the change to clients.
            level.setBlock(pos, info.state(), 3);
            BlockEntity blockEntity = level.getBlockEntity(pos);
            // setBlock creates a fresh block entity, so the saved data can only be loaded after
            // the placement.
            if (blockEntity != null && info.nbt() != null) blockEntity.loadWithComponents(info.nbt(), level.registryAccess());
            placed.add(pos);
        }
        // With every block blacklisted, no sublevel or id is stored, so the next tick runs
        // assemble again.
        if (placed.isEmpty()) return;

        IntSummaryStatistics x = placed.stream().mapToInt(BlockPos::getX).summaryStatistics();
        IntSummaryStatistics y = placed.stream().mapToInt(BlockPos::getY).summaryStatistics();
        IntSummaryStatistics z = placed.stream().mapToInt(BlockPos::getZ).summaryStatistics();
        BlockPos corner = new BlockPos(x.getMin(), y.getMin(), z.getMin()); // Bottom-front-left corner
        ServerSubLevel sublevel = SubLevelAssemblyHelper.assembleBlocks(level, corner, placed,
                new BoundingBox3i(x.getMin(), y.getMin(), z.getMin(), x.getMax(), y.getMax(), z.getMax()));

        Vec3 entityPos = entity.position();
        iCarriage.Fe$setSublevel(sublevel);
        iCarriage.Fe$setSublevelId(sublevel.getUniqueId());
        // This is the offset from the entity's exact position to the corner block: an entity at
        // (0.5, 64, 0.5) whose lowest kept block sits at (0, 65, 0) gets (-0.5, 1, -0.5).
        iCarriage.Fe$setBaseOffset(new Vector3d(corner.getX() - entityPos.x, corner.getY() - entityPos.y, corner.getZ() - entityPos.z));
        iCarriage.Fe$setBaseCoM(new Vector3d(sublevel.getMassTracker().getCenterOfMass()));
        ((ISubLevel) sublevel).Fe$setCarriage(contraption);
    }

    /**
     * Runs at the head of each tick of a removed sublevel: its carriage forgets it. Later calls find no
     * carriage linked.
     */
    public static void cleanup(SubLevel sublevel) {
        if (!(sublevel instanceof ISubLevel iSubLevel)) return;
        if (iSubLevel.Fe$getCarriage() instanceof ICarriage iCarriage) {
            iCarriage.Fe$setSublevel(null);
            // The id must go too: with only the sublevel cleared, setup would look up the old id
            // again instead of assembling.
            iCarriage.Fe$setSublevelId(null);
        }
        iSubLevel.Fe$setCarriage(null);
    }

}
