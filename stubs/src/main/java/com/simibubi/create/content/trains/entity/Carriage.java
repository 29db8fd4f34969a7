// Stand-in for Create's Carriage (plain stub of the host mod): its bogeys and its entity.
package com.simibubi.create.content.trains.entity;

public class Carriage {
    private final CarriageBogey firstBogey, secondBogey;
    CarriageContraptionEntity entity;

    /** The second bogey is null for a carriage on one bogey. */
    public Carriage(CarriageBogey firstBogey, CarriageBogey secondBogey) {
        this.firstBogey = firstBogey;
        this.secondBogey = secondBogey;
    }

    public boolean isOnTwoBogeys() { return secondBogey != null; }

    public CarriageBogey leadingBogey() { return firstBogey; }

    public CarriageBogey trailingBogey() { return isOnTwoBogeys() ? secondBogey : firstBogey; }

    /**
     * Create searches entities per dimension; this keeps one.
     */
    public CarriageContraptionEntity anyAvailableEntity() { return entity; }
}
