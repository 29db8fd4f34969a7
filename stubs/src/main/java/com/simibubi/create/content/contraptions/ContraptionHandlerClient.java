// Stand-in for Create's ContraptionHandlerClient (plain stub of the host mod).
package com.simibubi.create.content.contraptions;

import net.minecraft.core.BlockPos;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

public class ContraptionHandlerClient {
    /** Walks the ray in the contraption's frame (unrotated) and hits the first of its blocks. */
    public static BlockHitResult rayTraceContraption(Vec3 origin, Vec3 target, AbstractContraptionEntity contraptionEntity) {
        Vec3 anchor = contraptionEntity.position();
        // Samples every 1/16 block without rotation; Create clips block shapes in the
        // contraption's rotated frame.
        int steps = (int) Math.ceil(origin.distanceTo(target) * 16);
        for (int i = 0; i <= steps; i++) {
            Vec3 point = origin.lerp(target, steps == 0 ? 0 : (double) i / steps);
            BlockPos pos = BlockPos.containing(point.x - anchor.x, point.y - anchor.y, point.z - anchor.z);
            if (contraptionEntity.getContraption().getBlocks().containsKey(pos)) return new BlockHitResult(point, pos);
        }
        return null;
    }
}
