package net.obvenex.ferronautics.access;

import dev.ryanhcode.sable.sublevel.SubLevel;

import java.util.UUID;

import org.joml.Vector3dc;

/**
 * Extra per-carriage state, reached by casting a CarriageContraption. Offsets and CoM are in the
 * SubLevel's local frame.
 */
public interface ICarriage {

    UUID Fe$getSublevelId(); // UUID of assembled SubLevel
    void Fe$setSublevelId(UUID uuid);

    SubLevel Fe$getSublevel();
    void Fe$setSublevel(SubLevel sublevel);

    Vector3dc Fe$getBaseOffset(); // Local position of SubLevel's bottom-front-left corner
    void Fe$setBaseOffset(Vector3dc v);

    Vector3dc Fe$getBaseCoM(); // Local position of SubLevel's Center of Mass
    void Fe$setBaseCoM(Vector3dc v);

    /**
     * Integer.MAX_VALUE means not yet detected. RenderManager fills both bogey positions in as
     * bogeys are rendered.
     */
    int Fe$getLeadBogey1D(); // Position of leading bogey
    void Fe$setLeadBogey1D(int i);

    int Fe$getTrailBogey1D(); // Position of trailing bogey
    void Fe$setTrailBogey1D(int i);

}
