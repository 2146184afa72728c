/*
 * Cancels ServerPlayer.setRespawnPosition at its head when the target block is a StrawBedBlock, so
 * the player's earlier respawn point is left in place.
 */
package dev.velvodex.futurebackport.wilderness.mixin;

import dev.velvodex.futurebackport.wilderness.StrawBedBlock;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(ServerPlayer.class)
public abstract class StrawRespawnMixin {
    // Sleeping in a straw bed keeps the previous respawn point.
    @Inject(method = "setRespawnPosition", at = @At("HEAD"), cancellable = true) private void preserveRespawn(ResourceKey<Level> dimension, BlockPos pos, float angle, boolean forced, boolean sendMessage, CallbackInfo callback) {
        ServerPlayer player = (ServerPlayer)(Object)this;
        // Calls that clear the spawn (null position), forced sets and calls that send no message
        // all proceed unchanged.
        if(pos == null || forced || !sendMessage) return;
        ServerLevel level = player.server.getLevel(dimension);
        // If the dimension has no loaded level, the check is skipped and the respawn update
        // proceeds.
        if(level != null && level.getBlockState(pos).getBlock() instanceof StrawBedBlock) callback.cancel();
    }
}
