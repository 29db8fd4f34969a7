// Stand-in for Minecraft's ItemStack (plain stub of the host game).
package net.minecraft.world.item;

public record ItemStack(Item getItem) {
    public static final ItemStack EMPTY = new ItemStack(new Item());
}
