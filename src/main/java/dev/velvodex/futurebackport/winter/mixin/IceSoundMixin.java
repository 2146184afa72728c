/*
 * Injects at the head of BlockBehaviour.getSoundType and returns the winter SoundTypes for ice
 * blocks. For any other block it leaves the callback untouched, so the normal sound type is used.
 */
package dev.velvodex.futurebackport.winter.mixin;

import dev.velvodex.futurebackport.winter.WinterSounds;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/** Gives the vanilla ice blocks and packed ice variants their own sound types. */
@Mixin(BlockBehaviour.class)
public abstract class IceSoundMixin {
    @Inject(method = "getSoundType", at = @At("HEAD"), cancellable = true)
    private void futurebackport$iceSounds(BlockState state, CallbackInfoReturnable<SoundType> cir) {
        // The four vanilla ice blocks are matched directly by block.
        if (state.is(Blocks.ICE)) cir.setReturnValue(WinterSounds.ICE);
        else if (state.is(Blocks.PACKED_ICE)) cir.setReturnValue(WinterSounds.PACKED_ICE);
        else if (state.is(Blocks.BLUE_ICE)) cir.setReturnValue(WinterSounds.BLUE_ICE);
        else if (state.is(Blocks.FROSTED_ICE)) cir.setReturnValue(WinterSounds.FROSTED_ICE);
        else {
            // Other blocks are matched by registry id: chiseled_packed_ice and any minecraft path
            // that starts with packed_ice_brick, such as packed_ice_bricks, reuse the packed-ice
            // sounds.
            ResourceLocation id = BuiltInRegistries.BLOCK.getKey(state.getBlock());
            if (id != null && id.getNamespace().equals("minecraft") && (id.getPath().equals("chiseled_packed_ice") || id.getPath().startsWith("packed_ice_brick"))) cir.setReturnValue(WinterSounds.PACKED_ICE);
        }
    }
}
