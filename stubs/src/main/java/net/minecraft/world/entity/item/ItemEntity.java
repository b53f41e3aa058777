// Stand-in for the game's class: an item lying in the world.
package net.minecraft.world.entity.item;

import net.minecraft.world.item.ItemStack;

public class ItemEntity {
    public final ItemStack item;

    public ItemEntity(ItemStack item) {
        this.item = item;
    }
}
