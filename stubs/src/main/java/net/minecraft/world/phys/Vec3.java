// Stand-in for Minecraft's Vec3 (plain stub of the host game).
package net.minecraft.world.phys;

public class Vec3 {
    public static final Vec3 ZERO = new Vec3(0, 0, 0);

    public final double x, y, z;

    public Vec3(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public double distanceTo(Vec3 other) {
        return Math.sqrt((other.x - x) * (other.x - x) + (other.y - y) * (other.y - y) + (other.z - z) * (other.z - z));
    }

    public Vec3 lerp(Vec3 to, double delta) {
        return new Vec3(x + (to.x - x) * delta, y + (to.y - y) * delta, z + (to.z - z) * delta);
    }

    /**
     * Rounds to three places; Minecraft's Vec3 prints full coordinates.
     */
    @Override
    public String toString() { return String.format("(%.3f, %.3f, %.3f)", x, y, z); }
}
