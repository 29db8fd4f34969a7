// Stand-in for Minecraft's Item (plain stub of the host game).
package net.minecraft.world.item;

public class Item {}
