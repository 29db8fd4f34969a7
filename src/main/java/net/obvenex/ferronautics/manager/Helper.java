/*
 * Client-side drawing helpers. One method checks whether the local player holds a wrench in either
 * hand. Another computes the eight corners of a box around an entity, rotated about the entity
 * position. drawCuboid then outlines that box's twelve edges through Create's Outliner. Its corner
 * indices follow getVertices' order: 0–3 form the bottom ring and 4–7 the top ring.
 */
package net.obvenex.ferronautics.manager;

import com.simibubi.create.content.equipment.wrench.WrenchItem;

import net.createmod.catnip.outliner.Outliner;
import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.world.phys.Vec3;

import org.joml.Quaternionf;
import org.joml.Vector3f;

public class Helper {

    /**
     * Returns false when there is no local player; otherwise true if either the main or off hand
     * holds a WrenchItem.
     */
    public static boolean isHoldingWrench() {
        LocalPlayer player = Minecraft.getInstance().player;
        if (player == null)
            return false;
        else
            return player.getMainHandItem().getItem() instanceof WrenchItem ||
                   player.getOffhandItem().getItem() instanceof WrenchItem;
    }

    /**
     * dXZ is the half-width on X and Z, dYB the depth below the pivot and dYT the height above it.
     * For example, 0.2, 0.5 and 2.5 give a box 0.4 wide and 3 tall. Before the lift, it spans from
     * 0.5 below the entity position to 2.5 above it.
     */
    public static Vec3[] getVertices(Vec3 entityPos, Vec3 delta, Quaternionf rotation, float dXZ, float dYB, float dYT) {
        // Vertices, starting from entity position
        Vector3f[] localVertices = {
                new Vector3f(-dXZ, -dYB, -dXZ), // bottom-back-left
                new Vector3f( dXZ, -dYB, -dXZ), // bottom-back-right
                new Vector3f( dXZ, -dYB,  dXZ), // bottom-front-right
                new Vector3f(-dXZ, -dYB,  dXZ), // bottom-front-left
                new Vector3f(-dXZ,  dYT, -dXZ), // top-back-left
                new Vector3f( dXZ,  dYT, -dXZ), // top-back-right
                new Vector3f( dXZ,  dYT,  dXZ), // top-front-right
                new Vector3f(-dXZ,  dYT,  dXZ)  // top-front-left
        };
        // Rotate each vertex and shift it to world space, raised by half a block
        Vec3[] vertices = new Vec3[8];
        for (int i = 0; i < 8; i++) {
            Vector3f localVertex = localVertices[i];
            // rotate changes the local vector in place, which is harmless because the array is
            // rebuilt on every call. The 0.5 lift is added after rotation, so it always stays
            // vertical.
            localVertex.rotate(rotation);
            vertices[i] = new Vec3(
                    localVertex.x() + entityPos.x + delta.x,
                    localVertex.y() + entityPos.y + delta.y + 0.5,
                    localVertex.z() + entityPos.z + delta.z
            );
        }
        return vertices;
    }

    public static void drawCuboid(String id, Vec3[] v, int color, float width) {
        // Any array not holding exactly eight vertices is ignored and nothing is drawn.
        if (v.length != 8) return;
        Outliner outliner = Outliner.getInstance();
        // Top, bottom, and pillar outlines
        drawLine(outliner, id + "b1", false, v[0], v[1], color, width);
        drawLine(outliner, id + "b2", false, v[1], v[2], color, width);
        drawLine(outliner, id + "b3", false, v[2], v[3], color, width);
        drawLine(outliner, id + "b4", false, v[3], v[0], color, width);
        drawLine(outliner, id + "t1", false, v[4], v[5], color, width);
        drawLine(outliner, id + "t2", false, v[5], v[6], color, width);
        drawLine(outliner, id + "t3", false, v[6], v[7], color, width);
        drawLine(outliner, id + "t4", false, v[7], v[4], color, width);
        // Pillars pass true, so the vertical edges are drawn at full length.
        drawLine(outliner, id + "p1", true, v[0], v[4], color, width);
        drawLine(outliner, id + "p2", true, v[1], v[5], color, width);
        drawLine(outliner, id + "p3", true, v[2], v[6], color, width);
        drawLine(outliner, id + "p4", true, v[3], v[7], color, width);
    }

    public static void drawLine(Outliner outliner, Object Id, boolean isPillar, Vec3 start, Vec3 end, int color, float width) {
        double length = start.distanceTo(end);
        // Avoid overlapping lines that cancel out depth testing
        if (!isPillar && length > width) {
            // Example: width 1/32 on a 0.4 edge gives a fraction of about 0.078, so start moves
            // about 0.031 inward. end then lerps toward the already-moved start, so it moves about
            // 0.029.
            double shrinkPercentage = (width * (1 + 1E-5F)) / length;
            start = start.lerp(end, shrinkPercentage);
            end = end.lerp(start, shrinkPercentage);
        }
        outliner.showLine(Id, start, end).colored(color).lineWidth(width);
    }

}
