/*
 * Checks the mod's hooks into the host game and Create through their own entry points. The loader
 * finds the mod and writes its server config, and mixins add the access interfaces. Carriages skip
 * entity collision and ignore ray hits unless a wrench is in either hand. They render none of
 * their contraption blocks and none of Create's carriage or bogey drawing, and they show a 12-line
 * hitbox outline only while a wrench is held. A plain contraption entity with the same blocks is
 * the control in each case.
 */
package net.obvenex.ferronautics;

import static org.junit.jupiter.api.Assertions.*;

import com.mojang.blaze3d.vertex.PoseStack;
import com.simibubi.create.content.contraptions.AbstractContraptionEntity;
import com.simibubi.create.content.contraptions.Contraption;
import com.simibubi.create.content.contraptions.ContraptionCollider;
import com.simibubi.create.content.contraptions.ContraptionHandlerClient;
import com.simibubi.create.content.contraptions.render.ClientContraption;
import com.simibubi.create.content.contraptions.render.ContraptionEntityRenderer;
import com.simibubi.create.content.equipment.wrench.WrenchItem;
import com.simibubi.create.content.trains.bogey.BogeyBlockEntityRenderer;
import com.simibubi.create.content.trains.entity.CarriageContraptionEntity;
import com.simibubi.create.content.trains.entity.CarriageContraptionVisual;

import dev.ryanhcode.sable.api.sublevel.SubLevelContainer;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.createmod.catnip.outliner.Outliner;
import net.minecraft.client.Minecraft;
import net.minecraft.client.main.Main;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.Vec3;
import net.neoforged.fml.ModLoader;
import net.obvenex.ferronautics.access.ICarriage;
import net.obvenex.ferronautics.access.ICarriageEntity;
import net.obvenex.ferronautics.access.ISubLevel;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Loading, collision, interaction and rendering, through the stand-in host with the loader's agent. */
class HostTest {
    static final List<String> LAYOUT = List.of("0 0 0 create:small_bogey", "0 1 0 create:railway_casing", "1 1 0 create:controls");
    static final ItemStack WRENCH = new ItemStack(new WrenchItem());

    final ServerLevel level = new ServerLevel();
    final CarriageContraptionEntity carriage = Main.carriage(level, Direction.EAST, LAYOUT);
    final AbstractContraptionEntity other = new AbstractContraptionEntity(level, new Contraption());

    HostTest() {
        // putAll copies the map entries, so both contraptions share the same block info objects.
        other.getContraption().getBlocks().putAll(carriage.getContraption().getBlocks());
        // Anchors the control so that the ray in carriagesAreHitOnlyWithAWrench crosses its
        // blocks.
        other.setPos(0.5, 64, 0.5);
    }

    static void hold(ItemStack mainHand, ItemStack offhand) {
        // The hit and outline checks read the held items from the client player set here.
        Minecraft.getInstance().player = new LocalPlayer(mainHand, offhand);
    }

    @Test
    void loaderFindsTheModAndMixinsApply(@TempDir Path run) throws Exception {
        assertInstanceOf(Ferronautics.class, ModLoader.load(run));
        // The default blacklist written to the config file includes the small bogey.
        assertTrue(Files.readString(run.resolve("serverconfig/create_ferronautics-server.toml")).contains("create:small_bogey"));
        assertInstanceOf(ICarriageEntity.class, carriage);
        assertInstanceOf(ICarriage.class, carriage.getContraption());
        // A freshly allocated sublevel already carries ISubLevel.
        assertInstanceOf(ISubLevel.class, SubLevelContainer.getContainer(level).allocate());
    }

    @Test
    void collisionIsOffForCarriagesOnly() {
        int passes = ContraptionCollider.calls;
        ContraptionCollider.collideEntities(carriage);
        // An unchanged counter means the collision pass was skipped for the carriage.
        assertEquals(passes, ContraptionCollider.calls);
        ContraptionCollider.collideEntities(other);
        assertEquals(passes + 1, ContraptionCollider.calls);
        assertFalse(carriage.sable$shouldCollide());
        assertTrue(other.sable$shouldCollide());
    }

    @Test
    void carriagesAreHitOnlyWithAWrench() {
        // Relative to the control's anchor (0.5, 64, 0.5), this ray runs at y 1.5 and z 0 from x
        // -2.5 to 2.5. It crosses the casing at (0, 1, 0) and the controls at (1, 1, 0).
        Vec3 from = new Vec3(-2, 65.5, 0.5), to = new Vec3(3, 65.5, 0.5);
        hold(ItemStack.EMPTY, ItemStack.EMPTY);
        // With empty hands the carriage gives no hit, while the control with the same blocks does.
        assertNull(ContraptionHandlerClient.rayTraceContraption(from, to, carriage));
        assertNotNull(ContraptionHandlerClient.rayTraceContraption(from, to, other));
        hold(WRENCH, ItemStack.EMPTY);
        assertNotNull(ContraptionHandlerClient.rayTraceContraption(from, to, carriage));
        hold(ItemStack.EMPTY, WRENCH);
        assertNotNull(ContraptionHandlerClient.rayTraceContraption(from, to, carriage));
    }

    @Test
    void carriagesHideTheirBlocksAndOutlineTheirHitboxWithAWrench() {
        // Create draws none of the carriage's blocks, while the control still lists all three
        // layout blocks.
        assertEquals(List.of(), new ClientContraption(carriage.getContraption()).getRenderedBlocks().positions());
        assertEquals(3, new ClientContraption(other.getContraption()).getRenderedBlocks().positions().size());
        int animated = CarriageContraptionVisual.calls, bogeys = BogeyBlockEntityRenderer.calls;
        new CarriageContraptionVisual().animate();
        new BogeyBlockEntityRenderer().renderSafe(null, 1, new PoseStack(), null, 0, 0);
        // Unchanged counters mean both the carriage visual's animation and the bogey renderer were
        // skipped.
        assertEquals(animated, CarriageContraptionVisual.calls);
        assertEquals(bogeys, BogeyBlockEntityRenderer.calls);

        // A second carriage rendered with empty hands shows that the outline depends on the held
        // item.
        CarriageContraptionEntity unheld = Main.carriage(level, Direction.EAST, LAYOUT);
        hold(WRENCH, ItemStack.EMPTY);
        new ContraptionEntityRenderer().render(carriage, 0, 1, new PoseStack(), null, 0);
        hold(ItemStack.EMPTY, ItemStack.EMPTY);
        new ContraptionEntityRenderer().render(unheld, 0, 1, new PoseStack(), null, 0);
        // Twelve lines are the edges of one box.
        assertEquals(12, outlineLines(carriage));
        assertEquals(0, outlineLines(unheld));
    }

    static long outlineLines(CarriageContraptionEntity entity) {
        // Outline ids begin with the entity's UUID string, which separates one carriage's lines
        // from another's.
        return Outliner.getInstance().lines.keySet().stream().filter(id -> id.toString().startsWith(entity.getStringUUID())).count();
    }
}
