// Stand-in for Minecraft's LocalPlayer (plain stub of the host game): the items in its hands.
package net.minecraft.client.player;

import net.minecraft.world.item.ItemStack;

public record LocalPlayer(ItemStack getMainHandItem, ItemStack getOffhandItem) {}
