// Stand-in for the game's class.
package net.minecraft.world.inventory;

import net.minecraft.core.NonNullList;
import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Player;

/**
 * Unlike the game, slotsChanged here does nothing instead of broadcasting changes.
 */
public abstract class AbstractContainerMenu {
    /** containerId */
    public final int f_38840_;
    protected final NonNullList<Slot> slots = new NonNullList<>();

    protected AbstractContainerMenu(int containerId) {
        this.f_38840_ = containerId;
    }

    /** getSlot */
    public Slot m_38853_(int index) {
        return slots.get(index);
    }

    /** slotsChanged */
    public void m_6199_(Container container) {
    }

    /** clickMenuButton */
    public boolean m_6366_(Player player, int id) {
        return false;
    }
}
