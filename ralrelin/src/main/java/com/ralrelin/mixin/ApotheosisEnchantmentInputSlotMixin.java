/*
 * Makes the anonymous slot classes $1 and $3 of Apotheosis's ApothEnchantmentMenu report a maximum
 * stack size of 64.
 */
package com.ralrelin.mixin;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(targets = {
        "shadows.apotheosis.ench.table.ApothEnchantmentMenu$1",
        "shadows.apotheosis.ench.table.ApothEnchantmentMenu$3"
}, priority = 1200)
public abstract class ApotheosisEnchantmentInputSlotMixin {
    @Inject(method = "getMaxStackSize", at = @At("HEAD"), cancellable = true)
    private void ralrelin$allowBookStacks(CallbackInfoReturnable<Integer> cir) {
        // Setting a return value at HEAD cancels the method, so its own body never runs.
        cir.setReturnValue(64);
    }
}
