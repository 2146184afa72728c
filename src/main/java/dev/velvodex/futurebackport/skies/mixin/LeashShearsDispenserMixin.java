/*
 * Before the vanilla shears dispense behaviour runs, this asks LeashActions.snipAt to cut leads at
 * the block in front of the dispenser. On a cut, the dispense counts as a success, the shears lose
 * one durability point, and vanilla shearing is skipped. Otherwise vanilla runs as usual.
 */
package dev.velvodex.futurebackport.skies.mixin;

import dev.velvodex.futurebackport.skies.LeashActions;

import net.minecraft.core.BlockPos;
import net.minecraft.core.dispenser.BlockSource;
import net.minecraft.core.dispenser.OptionalDispenseItemBehavior;
import net.minecraft.core.dispenser.ShearsDispenseItemBehavior;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.DispenserBlock;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/** Shears dispensed at a leashed thing snip it. */
@Mixin(ShearsDispenseItemBehavior.class)
public abstract class LeashShearsDispenserMixin extends OptionalDispenseItemBehavior {

    @Inject(method = "execute", at = @At("HEAD"), cancellable = true)
    private void futurebackport$snip(BlockSource source, ItemStack stack,
            CallbackInfoReturnable<ItemStack> cir) {
        // The target is one block away from the dispenser in the direction of its FACING property.
        BlockPos front = source.pos().relative(source.state().getValue(DispenserBlock.FACING));
        if (LeashActions.snipAt(source.level(), front)) {
            setSuccess(true);
            // No player is involved, so the damage goes through the level overload with a null
            // player and an empty break callback.
            stack.hurtAndBreak(1, source.level(), null, item -> {});
            // Returning the same stack leaves the shears in the dispenser.
            cir.setReturnValue(stack);
        }
    }
}
