/*
 * Lets slot 0 of Apotheosis's enchanting menu hold several Items.f_42517_ while slotsChanged works
 * out options as if it held one. The HEAD injection cuts the stack to a count of 1 and keeps it
 * and its old count in two per-menu fields. The RETURN injection puts that count back and clears
 * both fields.
 */
package com.ralrelin.mixin;

import net.minecraft.core.NonNullList;
import net.minecraft.world.Container;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(targets = "shadows.apotheosis.ench.table.ApothEnchantmentMenu", priority = 1200)
public abstract class ApotheosisEnchantmentMenuBookStackMixin {
    @Unique
    private ItemStack ralrelin$stack;
    @Unique
    private int ralrelin$originalCount;

    @Inject(method = "slotsChanged", at = @At("HEAD"))
    private void ralrelin$calculateAsSingleBook(Container changedContainer, CallbackInfo ci) {
        AbstractContainerMenuAccessor accessor = (AbstractContainerMenuAccessor) this;
        NonNullList<Slot> slots = accessor.ralrelin$getSlots();
        // Only changes to slot 0's container are handled; an empty slot list leaves nothing to
        // check.
        if (slots.isEmpty() || changedContainer != slots.get(0).f_40218_) {
            return;
        }

        // Shrink a stack of books to one while the options are calculated, then restore it on return.
        ItemStack input = slots.get(0).m_7993_();
        // Example: a stack of 12 is set to 1 here and back to 12 at return; a single item or any
        // other item is left alone and nothing is stored.
        if (input.m_150930_(Items.f_42517_) && input.m_41613_() > 1) {
            ralrelin$stack = input;
            ralrelin$originalCount = input.m_41613_();
            input.m_41764_(1);
        }
    }

    @Inject(method = "slotsChanged", at = @At("RETURN"))
    private void ralrelin$restoreBookStack(Container changedContainer, CallbackInfo ci) {
        if (ralrelin$stack != null) {
            // The count is restored only if the stack still holds that item, but the fields are
            // cleared either way so the next call starts empty.
            if (ralrelin$stack.m_150930_(Items.f_42517_)) {
                ralrelin$stack.m_41764_(ralrelin$originalCount);
            }
            ralrelin$stack = null;
            ralrelin$originalCount = 0;
        }
    }
}
