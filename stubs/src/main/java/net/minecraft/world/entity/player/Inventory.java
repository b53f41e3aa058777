// Stand-in for the game's class: the player's 36 inventory slots.
package net.minecraft.world.entity.player;

import java.util.Collections;

import net.minecraft.core.NonNullList;
import net.minecraft.world.item.ItemStack;

public class Inventory {
    public final NonNullList<ItemStack> items = new NonNullList<>();

    public Inventory() {
        items.addAll(Collections.nCopies(36, ItemStack.f_41583_));
    }

    /** add: fills matching stacks, then empty slots, and shrinks the stack by what it took. */
    public boolean m_36054_(ItemStack stack) {
        // Slots are filled in plain order; the game's add tries the selected and offhand slots
        // first and never stacks damaged items.
        for (int i = 0; i < items.size() && !stack.m_41619_(); i++) {
            ItemStack held = items.get(i);
            if (held.isSameItemSameTags(stack)) {
                int moved = Math.min(stack.m_41613_(), stack.getItem().maxStackSize - held.m_41613_());
                held.m_41764_(held.m_41613_() + moved);
                stack.m_41774_(moved);
            }
        }
        for (int i = 0; i < items.size() && !stack.m_41619_(); i++) {
            if (items.get(i).m_41619_()) {
                ItemStack placed = stack.m_41777_();
                placed.m_41764_(Math.min(stack.m_41613_(), stack.getItem().maxStackSize));
                items.set(i, placed);
                stack.m_41774_(placed.m_41613_());
            }
        }
        return stack.m_41619_();
    }
}
