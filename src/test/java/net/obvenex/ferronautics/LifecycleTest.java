/*
 * Drives the server side of the carriage-sublevel link through real ticks. It covers the config
 * blacklist, one-time assembly with its stored offset and centre of mass, the body following the
 * carriage's position and rotation, and relinking after a save and load. It also covers forgetting
 * a removed sublevel, slope correction, and a disassembled carriage being left in place. Most
 * tests start from assembled, which loads the default config and runs one tick. tick drives the
 * carriage first and then the sublevel container.
 */
package net.obvenex.ferronautics;

import static org.junit.jupiter.api.Assertions.*;

import com.simibubi.create.content.trains.entity.CarriageContraption;
import com.simibubi.create.content.trains.entity.CarriageContraptionEntity;

import dev.ryanhcode.sable.api.physics.handle.RigidBodyHandle;
import dev.ryanhcode.sable.api.sublevel.SubLevelContainer;
import dev.ryanhcode.sable.sublevel.ServerSubLevel;
import dev.ryanhcode.sable.sublevel.SubLevel;
import dev.ryanhcode.sable.sublevel.plot.LevelPlot;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Set;

import net.minecraft.client.main.Main;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.block.Blocks;
import net.neoforged.fml.ModLoader;
import net.obvenex.ferronautics.access.ICarriage;
import net.obvenex.ferronautics.access.ICarriageEntity;
import net.obvenex.ferronautics.access.ISubLevel;

import org.joml.Quaterniond;
import org.joml.Vector3d;
import org.joml.Vector3dc;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The server-side jobs: config, assembly, following, saving and cleanup. */
class LifecycleTest {
    /**
     * Five blocks over a bogey at the origin; the default blacklist keeps only the two casings and
     * the seat.
     */
    static final List<String> LAYOUT = List.of("0 0 0 create:small_bogey", "0 1 0 create:railway_casing",
            "1 1 0 create:railway_casing", "2 1 0 create:controls", "2 2 0 create:seat");

    @TempDir Path run;
    final ServerLevel level = new ServerLevel();

    /** Loads the mod, with a server config file holding this blacklist where one is given. */
    static void loadMod(Path run, String blacklist) throws Exception {
        // Without a blacklist no file is written, and the mod uses its defaults, which drop the
        // small bogey and the controls.
        if (blacklist != null) {
            Files.createDirectories(run.resolve("serverconfig"));
            // The file holds a single line, so the argument must already be quoted TOML strings,
            // such as a quoted create:seat.
            Files.writeString(run.resolve("serverconfig/create_ferronautics-server.toml"), "blacklisted_blocks = [" + blacklist + "]\n");
        }
        ModLoader.load(run);
    }

    /** Loads the mod with its default config and runs the carriage's first tick. */
    CarriageContraptionEntity assembled() throws Exception {
        loadMod(run, null);
        CarriageContraptionEntity entity = Main.carriage(level, Direction.EAST, LAYOUT);
        tick(entity);
        return entity;
    }

    void tick(CarriageContraptionEntity entity) {
        entity.tick();
        SubLevelContainer.getContainer(level).tick();
    }

    static ICarriage data(CarriageContraptionEntity entity) { return (ICarriage) entity.getContraption(); }

    static void assertNear(Vector3dc expected, Vector3dc actual) {
        // JOML's per-component tolerance of 1e-5 absorbs rounding from the rotations, and the
        // message prints both vectors.
        assertTrue(expected.equals(actual, 1e-5), () -> "expected " + expected + " but was " + actual);
    }

    /** No sublevel was assembled after this one. */
    void assertNoOtherPlot(SubLevel sublevel) {
        BlockPos centre = sublevel.getPlot().getCenterBlock();
        // Shifting right by 4 turns block coordinates into chunk coordinates. The container must
        // hold no plot LevelPlot.CHUNKS chunks further along x in the same row.
        assertNull(SubLevelContainer.getContainer(level).getPlot((centre.getX() >> 4) + LevelPlot.CHUNKS, centre.getZ() >> 4));
    }

    List<String> sublevelBlockIds(CarriageContraptionEntity entity) {
        // Sorting keeps duplicates, so the two casings show as two entries, and the order does not
        // depend on map iteration.
        return data(entity).Fe$getSublevel().getPlot().getBlocks().values().stream()
                .map(state -> BuiltInRegistries.BLOCK.getKey(state.getBlock()).toString()).sorted().toList();
    }

    @Test
    void configBlacklistKeepsBlocksOutOfTheSublevel() throws Exception {
        CarriageContraptionEntity byDefault = assembled();
        assertEquals(List.of("create:railway_casing", "create:railway_casing", "create:seat"), sublevelBlockIds(byDefault));

        // The second load rewrites the config with only the seat blacklisted. The new carriage, in
        // the same level, keeps its bogey and controls and drops the seat.
        loadMod(run, "\"create:seat\"");
        CarriageContraptionEntity configured = Main.carriage(level, Direction.EAST, LAYOUT);
        tick(configured);
        assertEquals(List.of("create:controls", "create:railway_casing", "create:railway_casing", "create:small_bogey"), sublevelBlockIds(configured));
    }

    @Test
    void firstTickAssemblesTheOtherBlocksOnce() throws Exception {
        CarriageContraptionEntity entity = assembled();
        ServerSubLevel sublevel = (ServerSubLevel) data(entity).Fe$getSublevel();
        BlockPos centre = sublevel.getPlot().getCenterBlock();
        // The kept blocks sit at local (0,1,0), (1,1,0) and (2,2,0). Their lowest corner (0,1,0)
        // maps to the plot's centre block, which gives offsets (0,0,0), (1,0,0) and (2,1,0).
        assertEquals(Set.of(centre, centre.offset(new BlockPos(1, 0, 0)), centre.offset(new BlockPos(2, 1, 0))), sublevel.getPlot().getBlocks().keySet());
        assertEquals(sublevel.getUniqueId(), data(entity).Fe$getSublevelId());
        // The corner block (0, 65, 0) minus the entity position (0.5, 64, 0.5).
        assertNear(new Vector3d(-0.5, 1, -0.5), data(entity).Fe$getBaseOffset());
        assertNear(sublevel.getMassTracker().getCenterOfMass(), data(entity).Fe$getBaseCoM());
        assertSame(entity.getContraption(), ((ISubLevel) sublevel).Fe$getCarriage());

        // Two more ticks must find the stored sublevel and assemble nothing new.
        tick(entity);
        tick(entity);
        assertSame(sublevel, data(entity).Fe$getSublevel());
        assertNoOtherPlot(sublevel);
    }

    @Test
    void sublevelFollowsTheCarriage() throws Exception {
        CarriageContraptionEntity entity = assembled();
        ServerSubLevel sublevel = (ServerSubLevel) data(entity).Fe$getSublevel();
        RigidBodyHandle body = RigidBodyHandle.of(sublevel);
        Vector3d start = new Vector3d(body.getPosition());
        // Velocity is added first, so that the next tick shows it cleared to zero.
        body.addLinearAndAngularVelocity(new Vector3d(1, 2, 3), new Vector3d(0, 1, 0));

        entity.setPos(3.5, 64, 0.5);
        tick(entity);
        assertNear(start.add(3, 0, 0), body.getPosition());
        assertNear(new Vector3d(), body.getLinearVelocity(new Vector3d()));
        assertNear(new Vector3d(), body.getAngularVelocity(new Vector3d()));

        // Assembled facing EAST: initial yaw 0, pitched about the south axis
        entity.yaw = 90;
        tick(entity);
        // A yaw of 90 degrees becomes a rotation of -90 degrees about y.
        assertTrue(new Quaterniond().rotateY(Math.toRadians(-90)).equals(body.getOrientation(), 1e-6));
        entity.pitch = 10;
        tick(entity);
        Quaterniond turned = new Quaterniond().rotateY(Math.toRadians(-90)).rotateAxis(Math.toRadians(10), 0, 0, 1);
        assertTrue(turned.equals(body.getOrientation(), 1e-6));

        Vector3d before = new Vector3d(body.getPosition());
        Vector3d oldCoM = new Vector3d(sublevel.getMassTracker().getCenterOfMass());
        // Removing the seat at plot offset (2, 1, 0) moves the centre of mass. The body must then
        // shift by that change rotated into its current orientation.
        level.setBlock(sublevel.getPlot().getCenterBlock().offset(new BlockPos(2, 1, 0)), Blocks.AIR.defaultBlockState(), 3);
        tick(entity);
        assertNear(before.add(sublevel.getMassTracker().getCenterOfMass().sub(oldCoM).rotate(turned)), body.getPosition());
    }

    @Test
    void linkSurvivesSaveAndLoad() throws Exception {
        CarriageContraptionEntity entity = assembled();
        SubLevel sublevel = data(entity).Fe$getSublevel();
        CompoundTag saved = ((CarriageContraption) entity.getContraption()).writeNBT(level.registryAccess(), false);

        CarriageContraption contraption = new CarriageContraption(Direction.NORTH);
        // readNBT fills the new contraption from the saved tag, and the stored sublevel id comes
        // back with it.
        contraption.readNBT(level, saved, false);
        // The rebuilt entity reuses the first entity's UUID, train id, carriage and position. Its
        // contraption has no live sublevel, only the saved id.
        CarriageContraptionEntity loaded = new CarriageContraptionEntity(level, contraption);
        loaded.setUUID(entity.getUUID());
        loaded.trainId = entity.trainId;
        loaded.setCarriage(entity.getCarriage());
        loaded.setPos(0.5, 64, 0.5);
        // One tick relinks by id on both sides instead of assembling, as assertNoOtherPlot
        // confirms.
        tick(loaded);

        assertSame(sublevel, data(loaded).Fe$getSublevel());
        assertSame(contraption, ((ISubLevel) sublevel).Fe$getCarriage());
        assertSame(sublevel, ((ICarriageEntity) loaded).Fe$getSubLevel());
        assertNear(data(entity).Fe$getBaseOffset(), ((ICarriageEntity) loaded).Fe$getOffset());
        assertNear(data(entity).Fe$getBaseCoM(), ((ICarriageEntity) loaded).Fe$getCoM());
        assertNoOtherPlot(sublevel);
        // A contraption that never held a sublevel writes no keys starting with Fe$.
        assertTrue(new CarriageContraption(Direction.EAST).writeNBT(level.registryAccess(), false).getAllKeys().stream().noneMatch(key -> key.startsWith("Fe$")));
    }

    @Test
    void removedSublevelIsForgottenOnce() throws Exception {
        CarriageContraptionEntity entity = assembled();
        SubLevel removed = data(entity).Fe$getSublevel();
        removed.markRemoved();
        // The container tick runs the removed sublevel's tick, which clears the link on both
        // sides.
        tick(entity);
        assertNull(data(entity).Fe$getSublevel());
        assertNull(data(entity).Fe$getSublevelId());
        assertNull(((ISubLevel) removed).Fe$getCarriage());

        // The next tick assembles anew; a second cleanup of the removed sublevel leaves that alone
        tick(entity);
        SubLevel next = data(entity).Fe$getSublevel();
        assertNotSame(removed, next);
        // Ticking the removed sublevel again must not touch the new link, because it no longer
        // points at the carriage.
        removed.tick();
        assertSame(next, data(entity).Fe$getSublevel());
        assertEquals(next.getUniqueId(), data(entity).Fe$getSublevelId());
    }

    @Test
    void syncManagerCorrectsSlopesAndSkipsAnInvalidBodyOrTrain() throws Exception {
        CarriageContraptionEntity entity = assembled();
        ServerSubLevel sublevel = (ServerSubLevel) data(entity).Fe$getSublevel();
        RigidBodyHandle body = RigidBodyHandle.of(sublevel);
        // Up: vertical factor -0.89, horizontal 1.483; down: 0.13 and 1.53 (the carriage tick alone)
        for (double[] slope : new double[][] {{10, -0.89, 1.483}, {-10, 0.13, 1.53}}) {
            entity.pitch = (float) slope[0];
            entity.tick();
            // s is the pitch as a fraction of pi: 10 degrees gives 1/18, about 0.0556.
            double s = Math.toRadians(slope[0]) / Math.PI;
            // At pitch 10 the vertical term is -0.89 × 0.0556, about -0.049, and is added to y
            // together with 0.01468. x and z each shift by -0.5.
            Vector3d offset = new Vector3d(data(entity).Fe$getBaseOffset()).add(-0.5, 0.01468 + slope[1] * s, -0.5);
            // The corrected offset grows along its own direction by the horizontal factor times s.
            // It is then rotated into the body's orientation and placed relative to the entity at
            // (0.5, 64, 0.5).
            Vector3d expected = offset.normalize(new Vector3d()).mul(slope[2] * s).add(offset).rotate(new Quaterniond(body.getOrientation())).add(0.5, 64, 0.5);
            assertNear(expected, body.getPosition());
        }

        // After removal, one carriage tick is enough for the entity to drop its sublevel.
        sublevel.markRemoved();
        entity.tick();
        assertNull(((ICarriageEntity) entity).Fe$getSubLevel());

        CarriageContraptionEntity unbound = Main.carriage(level, Direction.EAST, LAYOUT);
        unbound.trainId = null;
        assertDoesNotThrow(unbound::tick);
    }

    @Test
    void physicsManagerLeavesADisassembledCarriagesSublevel() throws Exception {
        CarriageContraptionEntity entity = assembled();
        RigidBodyHandle body = RigidBodyHandle.of((ServerSubLevel) data(entity).Fe$getSublevel());
        Vector3d before = new Vector3d(body.getPosition());
        // The carriage is flagged disassembled and moved, and then only the container ticks, so
        // the body must stay where it was.
        entity.getContraption().disassembled = true;
        entity.setPos(5.5, 64, 0.5);
        SubLevelContainer.getContainer(level).tick();
        assertNear(before, body.getPosition());
    }
}
