package com.ralrelin.mixin;

import com.ralrelin.client.ClientEnchantingState;
import com.ralrelin.client.EnchantingClientActions;
import com.mojang.blaze3d.vertex.PoseStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Adds the same lock and click handling and the same locked-row frame to the Apotheosis screen.
 *
 * Priority 1200 makes this apply after default-priority mixins on the same screen class, which is
 * named by string so it is only targeted when present.
 */
@Mixin(targets = "shadows.apotheosis.ench.table.ApothEnchantScreen", priority = 1200)
public abstract class ApotheosisEnchantmentScreenMixin {
    /**
     * A consumed click cancels the original handler and reports the click as handled.
     */
    @Inject(method = "mouseClicked", at = @At("HEAD"), cancellable = true)
    private void ralrelin$handleOptionClick(double mouseX, double mouseY, int button, CallbackInfoReturnable<Boolean> cir) {
        AbstractContainerScreenAccessor accessor = (AbstractContainerScreenAccessor) this;
        if (EnchantingClientActions.handleOptionClick(this, mouseX, mouseY, button, accessor.ralrelin$getLeftPos(), accessor.ralrelin$getTopPos())) {
            // Setting the return value cancels the rest of mouseClicked, so the locking
            // right-click does not also pick an option.
            cir.setReturnValue(true);
        }
    }

    /**
     * Drawn at the end of the background pass, so the frame lies over the option rows.
     */
    @Inject(method = "renderBg", at = @At("TAIL"))
    private void ralrelin$renderLockedOption(PoseStack poseStack, float partialTick, int mouseX, int mouseY, CallbackInfo ci) {
        AbstractContainerScreenAccessor accessor = (AbstractContainerScreenAccessor) this;
        ClientEnchantingState.renderLockedOption(this, poseStack, accessor.ralrelin$getLeftPos(), accessor.ralrelin$getTopPos());
    }
}
