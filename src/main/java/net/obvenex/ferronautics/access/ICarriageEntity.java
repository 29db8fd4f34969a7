/*
 * Per-entity cache contract for a train carriage entity: a cached flag plus the sublevel, anchor
 * position, offset and centre of mass that the sync code reads and writes.
 */
package net.obvenex.ferronautics.access;

import dev.ryanhcode.sable.sublevel.SubLevel;

import net.minecraft.core.BlockPos;

import org.joml.Vector3d;
import org.joml.Vector3dc;

public interface ICarriageEntity {
    boolean Fe$isCached();

    void Fe$setCached(boolean cached);

    SubLevel Fe$getSubLevel();

    void Fe$setSubLevel(SubLevel subLevel);

    BlockPos Fe$getAnchor();

    void Fe$setAnchor(BlockPos anchor);

    Vector3dc Fe$getOffset();

    void Fe$setOffset(Vector3d offset);

    Vector3dc Fe$getCoM();

    void Fe$setCoM(Vector3d CoM);
}
