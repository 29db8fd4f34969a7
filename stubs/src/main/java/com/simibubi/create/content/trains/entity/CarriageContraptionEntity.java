// Stand-in for Create's CarriageContraptionEntity (plain stub of the host mod).
package com.simibubi.create.content.trains.entity;

import com.simibubi.create.content.contraptions.AbstractContraptionEntity;

import java.util.UUID;

import net.minecraft.world.level.Level;

public class CarriageContraptionEntity extends AbstractContraptionEntity {
    public UUID trainId;
    public float yaw, pitch, prevYaw, prevPitch;
    private Carriage carriage;

    public CarriageContraptionEntity(Level level, CarriageContraption contraption) {
        super(level, contraption);
        yaw = prevYaw = getInitialYaw();
    }

    /** Facing at assembly: clockwise of the assembly direction. */
    public float getInitialYaw() { return ((CarriageContraption) contraption).getAssemblyDirection().getClockWise().toYRot(); }

    public Carriage getCarriage() { return carriage; }

    public void setCarriage(Carriage carriage) {
        this.carriage = carriage;
        carriage.entity = this;
    }

    @Override
    public void tick() {
        prevYaw = yaw;
        prevPitch = pitch;
        super.tick();
    }
}
