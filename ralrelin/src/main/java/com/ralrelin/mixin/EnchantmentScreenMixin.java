/*
 * Hooks the vanilla enchanting screen so that mouse clicks reach
 * EnchantingClientActions.handleOptionClick before the screen's own handling, and the locked row's
 * frame from ClientEnchantingState is drawn once the background is done. Both hooks place things
 * using the screen's left and top, read through AbstractContainerScreenAccessor.
 */
package com.ralrelin.mixin;

import com.ralrelin.client.ClientEnchantingState;
import com.ralrelin.client.EnchantingClientActions;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.gui.screens.inventory.EnchantmentScreen;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(EnchantmentScreen.class)
public abstract class EnchantmentScreenMixin {
    @Inject(method = "mouseClicked", at = @At("HEAD"), cancellable = true)
    private void ralrelin$handleOptionClick(double mouseX, double mouseY, int button, CallbackInfoReturnable<Boolean> cir) {
        AbstractContainerScreenAccessor accessor = (AbstractContainerScreenAccessor) this;
        // A true result sets the return value to true, which cancels mouseClicked. On false the
        // original method runs as usual.
        if (EnchantingClientActions.handleOptionClick(this, mouseX, mouseY, button, accessor.ralrelin$getLeftPos(), accessor.ralrelin$getTopPos())) {
            cir.setReturnValue(true);
        }
    }

    /**
     * Injecting at TAIL draws the frame over the finished background.
     */
    @Inject(method = "renderBg", at = @At("TAIL"))
    private void ralrelin$renderLockedOption(PoseStack poseStack, float partialTick, int mouseX, int mouseY, CallbackInfo ci) {
        AbstractContainerScreenAccessor accessor = (AbstractContainerScreenAccessor) this;
        ClientEnchantingState.renderLockedOption(this, poseStack, accessor.ralrelin$getLeftPos(), accessor.ralrelin$getTopPos());
    }
}
