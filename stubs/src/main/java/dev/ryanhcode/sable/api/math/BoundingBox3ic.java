// Stand-in for Sable's read-only integer bounding box (plain stub of the physics mod).
package dev.ryanhcode.sable.api.math;

public interface BoundingBox3ic {}
