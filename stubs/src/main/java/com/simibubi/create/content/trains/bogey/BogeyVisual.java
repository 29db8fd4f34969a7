// Stand-in for Create's BogeyVisual (plain stub of the host mod): keeps what its last update was given.
package com.simibubi.create.content.trains.bogey;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.nbt.CompoundTag;

import org.joml.Matrix4f;

public class BogeyVisual {
    public CompoundTag data;
    public float wheelAngle;
    public Matrix4f pose;

    /**
     * Records its arguments; draws nothing.
     */
    public void update(CompoundTag bogeyData, float wheelAngle, PoseStack poseStack) {
        data = bogeyData;
        this.wheelAngle = wheelAngle;
        pose = new Matrix4f(poseStack.pose());
    }
}
