// Stand-in for Sable's integer bounding box (plain stub of the physics mod).
package dev.ryanhcode.sable.api.math;

public record BoundingBox3i(int minX, int minY, int minZ, int maxX, int maxY, int maxZ) implements BoundingBox3ic {}
