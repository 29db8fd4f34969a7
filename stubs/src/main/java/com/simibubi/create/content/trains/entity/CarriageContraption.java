// Stand-in for Create's CarriageContraption (plain stub of the host mod): blocks and assembly direction,
// saved to and read from NBT.
package com.simibubi.create.content.trains.entity;

import com.simibubi.create.content.contraptions.Contraption;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplate.StructureBlockInfo;

public class CarriageContraption extends Contraption {
    private Direction assemblyDirection;

    public CarriageContraption(Direction assemblyDirection) { this.assemblyDirection = assemblyDirection; }

    public Direction getAssemblyDirection() { return assemblyDirection; }

    /**
     * Ignores spawnPacket and saves only the blocks and the assembly direction; Create's version
     * also saves the contraption's other data.
     */
    public CompoundTag writeNBT(HolderLookup.Provider registries, boolean spawnPacket) {
        CompoundTag tag = new CompoundTag();
        CompoundTag blocksTag = new CompoundTag();
        for (StructureBlockInfo info : blocks.values()) {
            CompoundTag blockTag = new CompoundTag();
            blockTag.putInt("X", info.pos().getX());
            blockTag.putInt("Y", info.pos().getY());
            blockTag.putInt("Z", info.pos().getZ());
            blockTag.putString("Block", BuiltInRegistries.BLOCK.getKey(info.state().getBlock()).toString());
            if (info.nbt() != null) blockTag.put("Data", info.nbt().copy());
            blocksTag.put(String.valueOf(blocksTag.getAllKeys().size()), blockTag);
        }
        tag.put("Blocks", blocksTag);
        tag.putString("AssemblyDirection", assemblyDirection.name());
        return tag;
    }

    public void readNBT(Level world, CompoundTag nbt, boolean spawnData) {
        blocks.clear();
        CompoundTag blocksTag = nbt.getCompound("Blocks");
        for (String key : blocksTag.getAllKeys()) {
            CompoundTag blockTag = blocksTag.getCompound(key);
            BlockPos pos = new BlockPos(blockTag.getInt("X"), blockTag.getInt("Y"), blockTag.getInt("Z"));
            var block = BuiltInRegistries.BLOCK.get(ResourceLocation.parse(blockTag.getString("Block")));
            // Each block comes back in its default state because only its id is saved, while
            // Create's contraptions keep each block's full state.
            blocks.put(pos, new StructureBlockInfo(pos, block.defaultBlockState(), blockTag.contains("Data") ? blockTag.getCompound("Data") : null));
        }
        assemblyDirection = Direction.valueOf(nbt.getString("AssemblyDirection"));
    }
}
