// Stand-in for Create's WrenchItem (plain stub of the host mod).
package com.simibubi.create.content.equipment.wrench;

import net.minecraft.world.item.Item;

public class WrenchItem extends Item {}
