// Example start (stand-in for the game's own main): loads the mod, runs a train carriage on a server level
// for a few ticks, then draws one client frame with a wrench in hand.
package net.minecraft.client.main;

import com.mojang.blaze3d.vertex.PoseStack;
import com.simibubi.create.AllBlocks;
import com.simibubi.create.Create;
import com.simibubi.create.content.contraptions.render.ContraptionEntityRenderer;
import com.simibubi.create.content.equipment.wrench.WrenchItem;
import com.simibubi.create.content.trains.bogey.AbstractBogeyBlock;
import com.simibubi.create.content.trains.bogey.AbstractBogeyBlockEntity;
import com.simibubi.create.content.trains.bogey.BogeyBlockEntityVisual;
import com.simibubi.create.content.trains.bogey.BogeyVisual;
import com.simibubi.create.content.trains.entity.Carriage;
import com.simibubi.create.content.trains.entity.CarriageBogey;
import com.simibubi.create.content.trains.entity.CarriageContraption;
import com.simibubi.create.content.trains.entity.CarriageContraptionEntity;
import com.simibubi.create.content.trains.entity.Train;

import dev.ryanhcode.sable.api.physics.handle.RigidBodyHandle;
import dev.ryanhcode.sable.api.sublevel.SubLevelContainer;
import dev.ryanhcode.sable.sublevel.ServerSubLevel;

import java.nio.file.Files;
import java.nio.file.Path;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.createmod.catnip.outliner.Outliner;
import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplate.StructureBlockInfo;
import net.neoforged.fml.ModLoader;
import net.obvenex.ferronautics.access.ICarriage;

import org.joml.Quaterniond;
import org.joml.Vector3d;

public class Main {
    public static void main(String[] args) throws Exception {
        ModLoader.load(Path.of("run"));
        ServerLevel level = new ServerLevel();
        // args[0] is read as a layout file with one block per line; the game's own Main reads its
        // arguments as launch options instead.
        CarriageContraptionEntity entity = carriage(level, Direction.EAST, Files.readAllLines(Path.of(args[0])));
        ICarriage data = (ICarriage) entity.getContraption();
        NumberFormat format = new DecimalFormat("0.000");

        // Along the track (x), then up a 10 degree slope from tick 10 on
        for (int tick = 1; tick <= 20; tick++) {
            if (tick > 10) entity.pitch = 10;
            double step = 0.25, pitch = Math.toRadians(entity.pitch);
            entity.setPos(entity.position().x + step * Math.cos(pitch), entity.position().y + step * Math.sin(pitch), entity.position().z);
            entity.getCarriage().leadingBogey().updateAngles(step);
            if (entity.getCarriage().isOnTwoBogeys()) entity.getCarriage().trailingBogey().updateAngles(step);
            entity.tick();
            SubLevelContainer.getContainer(level).tick();
            System.out.printf("tick %2d carriage %s yaw %.1f pitch %.1f | ", tick, entity.position(), entity.yaw, entity.pitch);
            if (data.Fe$getSublevel() instanceof ServerSubLevel sublevel) {
                RigidBodyHandle body = RigidBodyHandle.of(sublevel);
                System.out.printf("sublevel %s blocks %d position %s orientation %s%n", sublevel.getUniqueId(), sublevel.getPlot().getBlocks().size(),
                        new Vector3d(body.getPosition()).toString(format), new Quaterniond(body.getOrientation()).toString(format));
            } else System.out.println("no sublevel");
        }

        // One client frame, wrench in hand
        Minecraft.getInstance().player = new LocalPlayer(new ItemStack(new WrenchItem()), ItemStack.EMPTY);
        new ContraptionEntityRenderer().render(entity, entity.yaw, 1, new PoseStack(), null, 0);
        System.out.println("hitbox outline: " + Outliner.getInstance().lines.keySet().stream().filter(id -> id.toString().startsWith(entity.getStringUUID())).count() + " lines");
        if (data.Fe$getSublevel() == null) return;
        for (BlockPos pos : data.Fe$getSublevel().getPlot().getBlocks().keySet()) {
            if (!(level.getBlockEntity(pos) instanceof AbstractBogeyBlockEntity bogey)) continue;
            BogeyVisual visual = new BogeyVisual();
            int createUpdates = BogeyBlockEntityVisual.calls;
            new BogeyBlockEntityVisual(bogey, visual).updateBogey(1);
            System.out.printf("bogey at %s: %s, wheel angle %.1f%n", pos, BogeyBlockEntityVisual.calls == createUpdates ? "drawn by the mod" : "left to Create", visual.wheelAngle);
        }
    }

    /**
     * Registers a train whose one carriage holds the layout's blocks ("x y z namespace:block" a line), with a
     * carriage bogey for each of the first two bogey blocks, and places its entity at 0.5 64 0.5.
     */
    public static CarriageContraptionEntity carriage(ServerLevel level, Direction assemblyDirection, List<String> layout) {
        CarriageContraption contraption = new CarriageContraption(assemblyDirection);
        List<CarriageBogey> bogeys = new ArrayList<>();
        AllBlocks.SMALL_BOGEY.defaultBlockState(); // Create registers its blocks at start-up
        for (String line : layout) {
            String[] part = line.trim().split("\\s+");
            if (part.length < 4) continue;
            BlockPos pos = new BlockPos(Integer.parseInt(part[0]), Integer.parseInt(part[1]), Integer.parseInt(part[2]));
            Block block = BuiltInRegistries.BLOCK.get(ResourceLocation.parse(part[3]));
            if (block == null) block = BuiltInRegistries.BLOCK.register(part[3], new Block());
            CompoundTag data = null;
            if (block instanceof AbstractBogeyBlock<?> bogey) {
                CompoundTag bogeyData = new CompoundTag();
                bogeyData.putString("Style", "create:standard");
                data = new CompoundTag();
                data.put("BogeyData", bogeyData);
                bogeys.add(new CarriageBogey(bogey, new CompoundTag()));
            }
            contraption.getBlocks().put(pos, new StructureBlockInfo(pos, block.defaultBlockState(), data));
        }
        Carriage carriage = new Carriage(bogeys.get(0), bogeys.size() > 1 ? bogeys.get(1) : null);
        Train train = new Train(UUID.randomUUID(), List.of(carriage));
        Create.RAILWAYS.trains.put(train.id, train);
        CarriageContraptionEntity entity = new CarriageContraptionEntity(level, contraption);
        entity.trainId = train.id;
        entity.setCarriage(carriage);
        entity.setPos(0.5, 64, 0.5);
        return entity;
    }
}
