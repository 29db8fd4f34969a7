// Stand-in for Sable's SubLevel (plain stub of the physics mod): a body whose blocks sit in a plot.
package dev.ryanhcode.sable.sublevel;

import dev.ryanhcode.sable.sublevel.plot.LevelPlot;

import java.util.UUID;

public class SubLevel {
    private final UUID uniqueId = UUID.randomUUID();
    private final LevelPlot plot;
    private boolean removed;

    protected SubLevel(LevelPlot plot) { this.plot = plot; }

    public UUID getUniqueId() { return uniqueId; }

    public LevelPlot getPlot() { return plot; }

    public boolean isRemoved() { return removed; }

    public void markRemoved() { removed = true; }

    public void tick() {}
}
