/*
 * Gives each jukebox block entity a playlist cursor that survives saving. After each server tick,
 * while nothing plays, it lets JukeboxPlaylists.advance act on a chest above. The cursor sits in a
 * @Unique field, is written to and read from NBT under one key, and is replaced by whatever
 * advance returns.
 */
package dev.velvodex.futurebackport.mixin;

import dev.velvodex.futurebackport.gameplay.JukeboxPlaylists;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.ChestBlockEntity;
import net.minecraft.world.level.block.entity.JukeboxBlockEntity;
import net.minecraft.world.level.block.state.BlockState;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(JukeboxBlockEntity.class)
public abstract class JukeboxPlaylistMixin {
    @Unique
    private int futurebackport$playlistCursor;

    @Inject(method = "tick", at = @At("TAIL"))
    private static void futurebackport$continuePlaylist(Level level, BlockPos pos, BlockState state,
            JukeboxBlockEntity jukebox, CallbackInfo ci) {
        // Server only, only while no song plays, and only on game ticks divisible by 10, so at
        // most every half second at 20 ticks per second.
        if (level.isClientSide || jukebox.getSongPlayer().isPlaying() || level.getGameTime() % 10L != 0L) {
            return;
        }

        ChestBlockEntity chest = JukeboxPlaylists.chestAbove(jukebox);
        if (chest == null) {
            return;
        }

        // The static hook gets the entity as a parameter, so it is cast through Object to this
        // mixin type to reach the unique field.
        JukeboxPlaylistMixin self = (JukeboxPlaylistMixin) (Object) jukebox;
        self.futurebackport$playlistCursor = JukeboxPlaylists.advance(jukebox, chest, self.futurebackport$playlistCursor);
    }

    @Inject(method = "saveAdditional", at = @At("TAIL"))
    private void futurebackport$saveCursor(CompoundTag tag, HolderLookup.Provider registries, CallbackInfo ci) {
        tag.putInt("FutureBackportPlaylistCursor", futurebackport$playlistCursor);
    }

    @Inject(method = "loadAdditional", at = @At("TAIL"))
    private void futurebackport$loadCursor(CompoundTag tag, HolderLookup.Provider registries, CallbackInfo ci) {
        // A missing key reads as 0, and a negative stored value is clamped to 0.
        futurebackport$playlistCursor = Math.max(0, tag.getInt("FutureBackportPlaylistCursor"));
    }
}
