// Stand-in for Create's Train (plain stub of the host mod): its carriages.
package com.simibubi.create.content.trains.entity;

import java.util.List;
import java.util.UUID;

public class Train {
    public final UUID id;
    public final List<Carriage> carriages;
    private double[] stress;

    public Train(UUID id, List<Carriage> carriages) {
        this.id = id;
        this.carriages = carriages;
    }
}
