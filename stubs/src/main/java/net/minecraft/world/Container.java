// Stand-in for the game's interface.
package net.minecraft.world;

import net.minecraft.world.item.ItemStack;

public interface Container {
    ItemStack getItem(int slot);

    void setItem(int slot, ItemStack stack);

    /** Called after a slot of this container changed. */
    void setChanged();
}
