/*
 * Gives each server player a list of pearl records that round-trips through the player's save data
 * under the key futurebackport:ender_pearls. Loading copies the stored list into the field. Saving
 * writes whatever PearlLifecycle.snapshot builds for this player rather than the field itself.
 * Other code reads and replaces the field through the PearlArchiveAccess getter and setter.
 */
package dev.velvodex.futurebackport.travel.mixin;

import dev.velvodex.futurebackport.travel.PearlArchiveAccess;
import dev.velvodex.futurebackport.travel.PearlLifecycle;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.server.level.ServerPlayer;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(ServerPlayer.class)
public abstract class PearlPlayerSaveMixin implements PearlArchiveAccess {
    /**
     * Starts empty, so a player whose data was never read exposes an empty list rather than null.
     */
    @Unique private ListTag futurebackport$pearls = new ListTag();

    @Override public ListTag futurebackport$getPearlArchive() { return futurebackport$pearls; }
    @Override public void futurebackport$setPearlArchive(ListTag value) { futurebackport$pearls = value; }

    @Inject(method = "readAdditionalSaveData", at = @At("TAIL"))
    private void futurebackport$readPearls(CompoundTag tag, CallbackInfo ci) {
        // A missing key yields an empty list, and the copy detaches the field from the loaded tag.
        futurebackport$pearls = tag.getList("futurebackport:ender_pearls", Tag.TAG_COMPOUND).copy();
    }

    @Inject(method = "addAdditionalSaveData", at = @At("TAIL"))
    private void futurebackport$writePearls(CompoundTag tag, CallbackInfo ci) {
        tag.put("futurebackport:ender_pearls", PearlLifecycle.snapshot((ServerPlayer) (Object) this));
    }
}
