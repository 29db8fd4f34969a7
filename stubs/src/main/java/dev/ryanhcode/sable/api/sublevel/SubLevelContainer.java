// Stand-in for Sable's SubLevelContainer (plain stub of the physics mod): each level's sublevels and plots.
package dev.ryanhcode.sable.api.sublevel;

import dev.ryanhcode.sable.sublevel.ServerSubLevel;
import dev.ryanhcode.sable.sublevel.SubLevel;
import dev.ryanhcode.sable.sublevel.plot.LevelPlot;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.WeakHashMap;

import net.minecraft.world.level.Level;

public class SubLevelContainer {
    private static final Map<Level, SubLevelContainer> CONTAINERS = new WeakHashMap<>();

    private final Level level;
    private final Map<UUID, SubLevel> subLevels = new LinkedHashMap<>();
    private final List<LevelPlot> plots = new ArrayList<>();

    private SubLevelContainer(Level level) { this.level = level; }

    public static SubLevelContainer getContainer(Level level) {
        return level == null ? null : CONTAINERS.computeIfAbsent(level, SubLevelContainer::new);
    }

    public SubLevel getSubLevel(UUID id) { return subLevels.get(id); }

    public LevelPlot getPlot(int chunkX, int chunkZ) {
        for (LevelPlot plot : plots)
            if (plot.contains(chunkX, chunkZ)) return plot;
        return null;
    }

    /** A new server sublevel on a fresh plot. */
    public ServerSubLevel allocate() {
        LevelPlot plot = new LevelPlot(level, plots.size());
        ServerSubLevel subLevel = new ServerSubLevel(plot);
        plot.setSubLevel(subLevel);
        plots.add(plot);
        subLevels.put(subLevel.getUniqueId(), subLevel);
        return subLevel;
    }

    /** Ticks every sublevel, then drops the removed ones. */
    public void tick() {
        for (SubLevel subLevel : List.copyOf(subLevels.values())) subLevel.tick();
        subLevels.values().removeIf(SubLevel::isRemoved);
    }
}
