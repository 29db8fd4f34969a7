// Stand-in for Minecraft's BlockPos (plain stub of the host game).
package net.minecraft.core;

public record BlockPos(int getX, int getY, int getZ) {
    public static final BlockPos ZERO = new BlockPos(0, 0, 0);

    public static BlockPos containing(double x, double y, double z) {
        return new BlockPos((int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z));
    }

    public BlockPos offset(BlockPos other) {
        return new BlockPos(getX + other.getX, getY + other.getY, getZ + other.getZ);
    }

    public BlockPos subtract(BlockPos other) {
        return new BlockPos(getX - other.getX, getY - other.getY, getZ - other.getZ);
    }
}
