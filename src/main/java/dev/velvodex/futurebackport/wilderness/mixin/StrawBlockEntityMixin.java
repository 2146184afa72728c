/*
 * Intercepts hasBlockEntity on every block state and returns false before the vanilla body runs
 * whenever the state's block is a StrawBedBlock. States of any other block fall through to the
 * normal result.
 */
package dev.velvodex.futurebackport.wilderness.mixin;

import dev.velvodex.futurebackport.wilderness.StrawBedBlock;

import net.minecraft.world.level.block.state.BlockBehaviour;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(BlockBehaviour.BlockStateBase.class)
public abstract class StrawBlockEntityMixin {
    // Straw beds never carry a block entity.
    @Inject(method = "hasBlockEntity", at = @At("HEAD"), cancellable = true) private void futurebackport$noStrawBlockEntity(CallbackInfoReturnable<Boolean> callback) {
        // The cast through Object is needed because the mixin class is not statically a
        // BlockStateBase.
        if(((BlockBehaviour.BlockStateBase)(Object)this).getBlock() instanceof StrawBedBlock) callback.setReturnValue(false);
    }
}
