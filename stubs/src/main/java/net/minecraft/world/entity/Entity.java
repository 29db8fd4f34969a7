// Stand-in for Minecraft's Entity (plain stub of the host game).
package net.minecraft.world.entity;

import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class Entity {
    private final Level level;
    private UUID uuid = UUID.randomUUID();
    private Vec3 position = Vec3.ZERO;
    private Vec3 lastTickPosition = Vec3.ZERO;

    public Entity(Level level) { this.level = level; }

    public Level level() { return level; }

    public UUID getUUID() { return uuid; }

    public void setUUID(UUID uuid) { this.uuid = uuid; }

    public String getStringUUID() { return uuid.toString(); }

    public Vec3 position() { return position; }

    public void setPos(double x, double y, double z) { position = new Vec3(x, y, z); }

    public BlockPos blockPosition() { return BlockPos.containing(position.x, position.y, position.z); }

    /** Between last tick's position and this one. */
    public Vec3 getPosition(float partialTick) { return lastTickPosition.lerp(position, partialTick); }

    /**
     * Only keeps the position for getPosition to interpolate from; Minecraft's tick also runs the
     * entity's base update.
     */
    public void tick() { lastTickPosition = position; }
}
