/*
 * Adds a 44 by 18 button to every container screen whose menu is an EnchantmentMenu, after that
 * screen's init has run. Pressing it looks up the option locked for that screen in
 * ClientEnchantingState. Only when one is locked does it pass the screen and option to
 * EnchantingClientActions.sendAll.
 */
package com.ralrelin.mixin;

import com.ralrelin.client.ClientEnchantingState;
import com.ralrelin.client.EnchantingClientActions;

import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.EnchantmentMenu;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(AbstractContainerScreen.class)
public abstract class AbstractContainerScreenMixin {
    @Shadow
    @Final
    protected AbstractContainerMenu f_97732_;

    @Shadow
    protected int f_97735_;

    @Shadow
    protected int f_97736_;

    @Shadow
    protected int f_97727_;

    @Inject(method = "init", at = @At("TAIL"))
    private void ralrelin$addAllButton(CallbackInfo ci) {
        // All container screens share this class, so menus of other kinds get no button.
        if (!(f_97732_ instanceof EnchantmentMenu)) {
            return;
        }

        // Placed 66 pixels right of f_97735_ and 2 pixels below f_97736_ + f_97727_, labelled from
        // the translation key gui.ralrelin.all.
        Button button = new Button(
                f_97735_ + 66,
                f_97736_ + f_97727_ + 2,
                44,
                18,
                Component.m_237115_("gui.ralrelin.all"),
                pressed -> {
                    // The lock is keyed by this screen object, so a reopened screen starts
                    // unlocked and sends nothing.
                    int option = ClientEnchantingState.getLockedOption(this);
                    if (option >= 0) {
                        EnchantingClientActions.sendAll(this, option);
                    }
                }
        );

        // The double cast reaches the Screen view of this object; the button also goes into the
        // children list, so it gets input events, and into the narratables list.
        Screen screen = (Screen) (Object) this;
        screen.f_169369_.add(button);
        ScreenAccessor accessor = (ScreenAccessor) this;
        accessor.ralrelin$getChildren().add(button);
        accessor.ralrelin$getNarratables().add(button);
    }
}
