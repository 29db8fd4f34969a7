// Stand-in for Sable's ServerSubLevel (plain stub of the physics mod).
package dev.ryanhcode.sable.sublevel;

import dev.ryanhcode.sable.sublevel.plot.LevelPlot;

import net.minecraft.core.BlockPos;

import org.joml.Vector3d;

public class ServerSubLevel extends SubLevel {
    public ServerSubLevel(LevelPlot plot) { super(plot); }

    public MassTracker getMassTracker() { return new MassTracker(); }

    public class MassTracker {
        /** Mean of the plot's block centres, each block weighing the same; null for an empty plot. */
        public Vector3d getCenterOfMass() {
            if (getPlot().getBlocks().isEmpty()) return null;
            Vector3d sum = new Vector3d();
            for (BlockPos pos : getPlot().getBlocks().keySet()) sum.add(pos.getX() + 0.5, pos.getY() + 0.5, pos.getZ() + 0.5);
            return sum.div(getPlot().getBlocks().size());
        }
    }
}
