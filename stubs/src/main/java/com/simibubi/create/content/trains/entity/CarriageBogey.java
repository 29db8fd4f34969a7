// Stand-in for Create's CarriageBogey (plain stub of the host mod).
package com.simibubi.create.content.trains.entity;

import com.simibubi.create.content.trains.bogey.AbstractBogeyBlock;

import net.createmod.catnip.animation.LerpedFloat;
import net.minecraft.nbt.CompoundTag;

public class CarriageBogey {
    public CompoundTag bogeyData;
    private AbstractBogeyBlock<?> type;
    private LerpedFloat wheelAngle = new LerpedFloat();
    private LerpedFloat yaw = new LerpedFloat();
    private LerpedFloat pitch = new LerpedFloat();

    public CarriageBogey(AbstractBogeyBlock<?> type, CompoundTag bogeyData) {
        this.type = type;
        this.bogeyData = bogeyData;
    }

    /** Turns the wheels (half a block in radius) by the distance rolled. */
    public void updateAngles(double distanceMoved) {
        // Fixed radius here; Create asks the bogey type.
        wheelAngle.setValue(wheelAngle.getValue(1) + Math.toDegrees(distanceMoved / 0.5));
    }
}
