/*
 * Gives read access to a container menu's slots list, which both book-stack mixins use to reach
 * slot 0.
 */
package com.ralrelin.mixin;

import net.minecraft.core.NonNullList;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.Slot;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(AbstractContainerMenu.class)
public interface AbstractContainerMenuAccessor {
    @Accessor("slots")
    NonNullList<Slot> ralrelin$getSlots();
}
