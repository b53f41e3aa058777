// Stand-in for the game's class.
package net.minecraft.world.inventory;

import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;

public class Slot {
    /** container */
    public final Container f_40218_;
    private final int index;

    public Slot(Container container, int index) {
        this.f_40218_ = container;
        this.index = index;
    }

    /** getItem */
    public ItemStack m_7993_() {
        return f_40218_.getItem(index);
    }

    /** set: puts the stack in and tells the container. */
    public void m_5852_(ItemStack stack) {
        f_40218_.setItem(index, stack);
        f_40218_.setChanged();
    }

    public int getMaxStackSize() {
        // Fixed here; the game's slot asks its container.
        return 64;
    }
}
