// Stand-in for Create's CarriageContraptionVisual (plain stub of the host mod): counts animation frames.
package com.simibubi.create.content.trains.entity;

public class CarriageContraptionVisual {
    public static int calls;

    /**
     * Nothing is drawn.
     */
    public void animate() { calls++; }
}
