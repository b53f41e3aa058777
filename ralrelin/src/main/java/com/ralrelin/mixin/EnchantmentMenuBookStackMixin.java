/*
 * Lets slot 0 of the vanilla EnchantmentMenu hold several Items.f_42517_ while slotsChanged
 * computes options as if it held one. At HEAD the stack drops to a count of 1 and is remembered
 * with its old count in two per-menu fields. At RETURN the old count goes back and the fields are
 * reset.
 */
package com.ralrelin.mixin;

import net.minecraft.core.NonNullList;
import net.minecraft.world.Container;
import net.minecraft.world.inventory.EnchantmentMenu;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(EnchantmentMenu.class)
public abstract class EnchantmentMenuBookStackMixin {
    @Unique
    private ItemStack ralrelin$stack;
    @Unique
    private int ralrelin$originalCount;

    @Inject(method = "slotsChanged", at = @At("HEAD"))
    private void ralrelin$calculateAsSingleBook(Container changedContainer, CallbackInfo ci) {
        AbstractContainerMenuAccessor accessor = (AbstractContainerMenuAccessor) this;
        NonNullList<Slot> slots = accessor.ralrelin$getSlots();
        // Changes to any container other than slot 0's are ignored, as is an empty slot list.
        if (slots.isEmpty() || changedContainer != slots.get(0).f_40218_) {
            return;
        }

        // Shrink a stack of books to one while the options are calculated, then restore it on return.
        ItemStack input = slots.get(0).m_7993_();
        // Example: a stack of 7 becomes 1 for the calculation and 7 again at return; a count of 1
        // or a different item stores nothing.
        if (input.m_150930_(Items.f_42517_) && input.m_41613_() > 1) {
            ralrelin$stack = input;
            ralrelin$originalCount = input.m_41613_();
            input.m_41764_(1);
        }
    }

    @Inject(method = "slotsChanged", at = @At("RETURN"))
    private void ralrelin$restoreBookStack(Container changedContainer, CallbackInfo ci) {
        if (ralrelin$stack != null) {
            // The stored stack is the slot's own object, so setting its count changes the slot.
            // Reset the fields even if the item changed.
            if (ralrelin$stack.m_150930_(Items.f_42517_)) {
                ralrelin$stack.m_41764_(ralrelin$originalCount);
            }
            ralrelin$stack = null;
            ralrelin$originalCount = 0;
        }
    }
}
