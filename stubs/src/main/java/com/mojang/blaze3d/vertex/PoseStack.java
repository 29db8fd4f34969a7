// Stand-in for Minecraft's PoseStack (plain stub of the host game): a stack of pose matrices.
package com.mojang.blaze3d.vertex;

import java.util.ArrayDeque;
import java.util.Deque;

import org.joml.Matrix4f;
import org.joml.Quaternionf;

public class PoseStack {
    private final Deque<Matrix4f> poses = new ArrayDeque<>();

    public PoseStack() { poses.push(new Matrix4f()); }

    public void pushPose() { poses.push(new Matrix4f(poses.peek())); }

    public void popPose() { poses.pop(); }

    /**
     * Rotates only the pose matrix; Minecraft's PoseStack also rotates the normal matrix.
     */
    public void mulPose(Quaternionf rotation) { poses.peek().rotate(rotation); }

    /** The current pose (Minecraft's last().pose()). */
    public Matrix4f pose() { return poses.peek(); }
}
