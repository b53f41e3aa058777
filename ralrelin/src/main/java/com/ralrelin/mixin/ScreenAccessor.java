/*
 * Exposes Screen's children and narratables lists; AbstractContainerScreenMixin adds its button to
 * both, so the button takes part in input handling and narration.
 */
package com.ralrelin.mixin;

import java.util.List;

import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.client.gui.narration.NarratableEntry;
import net.minecraft.client.gui.screens.Screen;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(Screen.class)
public interface ScreenAccessor {
    @Accessor("children")
    List<GuiEventListener> ralrelin$getChildren();

    @Accessor("narratables")
    List<NarratableEntry> ralrelin$getNarratables();
}
