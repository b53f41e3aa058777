/*
 * Generated getters for a container screen's leftPos, topPos and menu fields, so code outside the
 * screen class can read its position and menu.
 */
package com.ralrelin.mixin;

import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.world.inventory.AbstractContainerMenu;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(AbstractContainerScreen.class)
public interface AbstractContainerScreenAccessor {
    @Accessor("leftPos")
    int ralrelin$getLeftPos();

    @Accessor("topPos")
    int ralrelin$getTopPos();

    @Accessor("menu")
    AbstractContainerMenu ralrelin$getMenu();
}
