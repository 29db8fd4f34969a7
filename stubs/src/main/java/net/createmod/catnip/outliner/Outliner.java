// Stand-in for Catnip's Outliner (plain stub of the library): keeps each outline line by id.
package net.createmod.catnip.outliner;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.world.phys.Vec3;

public class Outliner {
    private static final Outliner INSTANCE = new Outliner();

    public final Map<Object, Line> lines = new HashMap<>();

    public static Outliner getInstance() { return INSTANCE; }

    public Line showLine(Object id, Vec3 start, Vec3 end) {
        Line line = new Line(start, end);
        // Lines stay until another line replaces their id; Catnip's Outliner fades outlines out
        // unless they are shown again.
        lines.put(id, line);
        return line;
    }

    public static class Line {
        public final Vec3 start, end;
        public int color;
        public float width;

        Line(Vec3 start, Vec3 end) {
            this.start = start;
            this.end = end;
        }

        public Line colored(int color) {
            this.color = color;
            return this;
        }

        public Line lineWidth(float width) {
            this.width = width;
            return this;
        }
    }
}
