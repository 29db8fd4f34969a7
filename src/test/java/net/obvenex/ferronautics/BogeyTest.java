/*
 * Checks that bogeys kept inside a carriage's sublevel are drawn from the carriage's own bogeys.
 * Create's per-block update is skipped, the wheel angles and bogey data come from the leading or
 * trailing carriage bogey, and the pose follows the carriage's yaw and pitch. draw builds the
 * scene that both tests read.
 */
package net.obvenex.ferronautics;

import static org.junit.jupiter.api.Assertions.*;

import com.simibubi.create.AllBlocks;
import com.simibubi.create.content.trains.bogey.AbstractBogeyBlockEntity;
import com.simibubi.create.content.trains.bogey.BogeyBlockEntityVisual;
import com.simibubi.create.content.trains.bogey.BogeyVisual;
import com.simibubi.create.content.trains.entity.CarriageContraptionEntity;

import dev.ryanhcode.sable.api.sublevel.SubLevelContainer;

import java.nio.file.Path;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import net.minecraft.client.main.Main;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.obvenex.ferronautics.access.ICarriage;

import org.joml.Matrix4f;
import org.joml.Quaternionf;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Bogeys in a carriage's sublevel, drawn from their carriage bogey. */
class BogeyTest {
    @TempDir Path run;
    CarriageContraptionEntity entity;

    /** Assembles a two-bogey carriage with the bogeys left in and draws two frames: each bogey's visual, lowest x first. */
    Map<AbstractBogeyBlockEntity, BogeyVisual> draw(Direction direction) throws Exception {
        // Only controls are blacklisted, so both bogeys stay in the sublevel; the default
        // blacklist would drop the small bogey.
        LifecycleTest.loadMod(run, "\"create:controls\"");
        ServerLevel level = new ServerLevel();
        entity = Main.carriage(level, direction, List.of("0 0 0 create:small_bogey", "0 1 0 create:railway_casing", "4 1 0 create:railway_casing", "4 0 0 create:large_bogey"));
        entity.getCarriage().leadingBogey().updateAngles(Math.PI / 12); // 30 degrees
        entity.getCarriage().trailingBogey().updateAngles(Math.PI / 6); // 60 degrees
        entity.yaw = 30;
        entity.pitch = 5;
        entity.tick();
        SubLevelContainer.getContainer(level).tick();
        // The map is keyed by x alone, so iteration runs from the small bogey at x 0 to the large
        // one at x 4. Two bogeys sharing an x would collapse into one entry.
        Map<AbstractBogeyBlockEntity, BogeyVisual> visuals = new TreeMap<>(Comparator.comparingInt(bogey -> bogey.getBlockPos().getX()));
        for (BlockPos pos : ((ICarriage) entity.getContraption()).Fe$getSublevel().getPlot().getBlocks().keySet())
            if (level.getBlockEntity(pos) instanceof AbstractBogeyBlockEntity bogey) visuals.put(bogey, new BogeyVisual());
        for (int frame = 0; frame < 2; frame++) visuals.forEach((bogey, visual) -> new BogeyBlockEntityVisual(bogey, visual).updateBogey(1));
        return visuals;
    }

    static List<Float> wheelAngles(Map<AbstractBogeyBlockEntity, BogeyVisual> visuals) {
        return visuals.values().stream().map(visual -> visual.wheelAngle).toList();
    }

    @Test
    void sublevelBogeysAreDrawnFromTheirCarriageBogey() throws Exception {
        // The counter is static and shared by all tests, so only its change across the call is
        // compared.
        int ownUpdates = BogeyBlockEntityVisual.calls;
        Map<AbstractBogeyBlockEntity, BogeyVisual> visuals = draw(Direction.EAST);
        assertEquals(ownUpdates, BogeyBlockEntityVisual.calls);
        // Facing east, the lowest-x bogey takes the leading bogey's angle and the next one takes
        // the trailing bogey's angle.
        assertEquals(List.of(-30f, -60f), wheelAngles(visuals));
        // The expected pose is yaw 30 plus 90 degrees about y, then the 5 degree pitch negated
        // about x.
        Matrix4f pose = new Matrix4f().rotate(new Quaternionf().rotateY((float) Math.toRadians(30 + 90)).rotateX((float) Math.toRadians(-5)));
        visuals.forEach((bogey, visual) -> {
            assertSame(bogey.getBogeyData(), visual.data);
            assertTrue(pose.equals(visual.pose, 1e-5f));
        });
        // The first, lowest-x bogey carries the leading carriage bogey's data.
        assertEquals(visuals.keySet().iterator().next().getBogeyData(), entity.getCarriage().leadingBogey().bogeyData);
    }

    @Test
    void leadingBogeyFollowsTheAssemblyDirectionAndOtherBogeysKeepCreatesUpdate() throws Exception {
        // Facing west the order flips, and the lowest-x bogey now takes the trailing angle.
        assertEquals(List.of(-60f, -30f), wheelAngles(draw(Direction.WEST)));

        // A bogey placed straight in a level, outside any sublevel, still runs Create's own update
        // once.
        ServerLevel level = new ServerLevel();
        level.setBlock(BlockPos.ZERO, AllBlocks.SMALL_BOGEY.defaultBlockState(), 3);
        int ownUpdates = BogeyBlockEntityVisual.calls;
        new BogeyBlockEntityVisual((AbstractBogeyBlockEntity) level.getBlockEntity(BlockPos.ZERO), new BogeyVisual()).updateBogey(1);
        assertEquals(ownUpdates + 1, BogeyBlockEntityVisual.calls);
    }
}
