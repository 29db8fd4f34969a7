// Stand-in for Sable's LevelPlot (plain stub of the physics mod): a square of chunks far out in the level
// that holds a sublevel's blocks.
package dev.ryanhcode.sable.sublevel.plot;

import dev.ryanhcode.sable.sublevel.SubLevel;

import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

public class LevelPlot {
    public static final int CHUNKS = 8;

    private final Level level;
    private final int minChunkX, minChunkZ;
    private final Set<BlockPos> positions = new HashSet<>();
    private SubLevel subLevel;

    public LevelPlot(Level level, int index) {
        this.level = level;
        minChunkX = 4096 + index * CHUNKS;
        minChunkZ = 4096;
    }

    public SubLevel getSubLevel() { return subLevel; }

    public void setSubLevel(SubLevel subLevel) { this.subLevel = subLevel; }

    public boolean contains(int chunkX, int chunkZ) {
        return chunkX >= minChunkX && chunkX < minChunkX + CHUNKS && chunkZ >= minChunkZ && chunkZ < minChunkZ + CHUNKS;
    }

    public BlockPos getCenterBlock() { return new BlockPos(minChunkX * 16 + CHUNKS * 8, 64, minChunkZ * 16 + CHUNKS * 8); }

    public void add(BlockPos pos) { positions.add(pos); }

    /** The plot's blocks as the level holds them now. */
    public Map<BlockPos, BlockState> getBlocks() {
        Map<BlockPos, BlockState> blocks = new LinkedHashMap<>();
        for (BlockPos pos : positions)
            if (level.getBlockState(pos).getBlock() != Blocks.AIR) blocks.put(pos, level.getBlockState(pos));
        return blocks;
    }
}
