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

/**
 * Same hooks as the Apotheosis screen mixin, applied to the vanilla enchanting screen.
 */
@Mixin(EnchantmentScreen.class)
public abstract class EnchantmentScreenMixin {
    @Inject(method = "mouseClicked", at = @At("HEAD"), cancellable = true)
    private void ralrelin$lockRightClickedOption(
            double mouseX, double mouseY, int button, CallbackInfoReturnable<Boolean> cir) {
        // Other buttons skip straight to the vanilla mouseClicked.
        if (button != 1) {
            return;
        }
        AbstractContainerScreenAccessor accessor = (AbstractContainerScreenAccessor) this;
        if (EnchantingClientActions.handleOptionClick(
                this, mouseX, mouseY, button, accessor.ralrelin$getLeftPos(), accessor.ralrelin$getTopPos())) {
            // Handled right-clicks cancel vanilla handling, which would otherwise treat the click
            // as choosing that option.
            cir.setReturnValue(true);
        }
    }

    /**
     * At TAIL the lock marker is drawn above the vanilla background and option buttons.
     */
    @Inject(method = "renderBg", at = @At("TAIL"))
    private void ralrelin$renderLockedOption(
            PoseStack poseStack, float partialTick, int mouseX, int mouseY, CallbackInfo ci) {
        AbstractContainerScreenAccessor accessor = (AbstractContainerScreenAccessor) this;
        ClientEnchantingState.renderLockedOption(
                this, poseStack, accessor.ralrelin$getLeftPos(), accessor.ralrelin$getTopPos());
    }
}
