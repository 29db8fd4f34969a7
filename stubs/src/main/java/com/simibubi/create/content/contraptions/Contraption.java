// Stand-in for Create's Contraption (plain stub of the host mod): its blocks and its entity.
package com.simibubi.create.content.contraptions;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplate.StructureBlockInfo;

public class Contraption {
    protected final Map<BlockPos, StructureBlockInfo> blocks = new HashMap<>();
    public AbstractContraptionEntity entity;
    public boolean disassembled;

    public Map<BlockPos, StructureBlockInfo> getBlocks() { return blocks; }
}
