/*
 * Forces the vanilla EnchantmentMenu's anonymous slot class $2 to report a maximum stack size of
 * 64.
 */
package com.ralrelin.mixin;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(targets = "net.minecraft.world.inventory.EnchantmentMenu$2")
public abstract class EnchantmentInputSlotMixin {
    @Inject(method = "getMaxStackSize", at = @At("HEAD"), cancellable = true)
    private void ralrelin$allowBookStacks(CallbackInfoReturnable<Integer> cir) {
        // Returning a value at HEAD cancels the method before its original body runs.
        cir.setReturnValue(64);
    }
}
