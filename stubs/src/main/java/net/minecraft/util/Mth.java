// Stand-in for Minecraft's Mth (plain stub of the host game).
package net.minecraft.util;

public class Mth {
    public static final float DEG_TO_RAD = (float) Math.PI / 180f;
    public static final float HALF_PI = (float) Math.PI / 2f;

    /** Interpolates between two angles in degrees the short way round. */
    public static float rotLerp(float delta, float start, float end) {
        float change = (end - start) % 360;
        if (change >= 180) change -= 360;
        if (change < -180) change += 360;
        return start + delta * change;
    }
}
