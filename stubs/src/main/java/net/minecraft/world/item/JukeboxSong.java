// Stand-in for Minecraft's JukeboxSong (not the game): only what futurebackport calls.
package net.minecraft.world.item;

import java.util.Optional;

import net.minecraft.core.Holder;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvent;

public record JukeboxSong(Holder<SoundEvent> soundEvent, Component description, float lengthInSeconds, int comparatorOutput) {
    public int lengthInTicks() { return (int) (lengthInSeconds * 20.0F); }

    public static Optional<Holder<JukeboxSong>> fromStack(HolderLookup.Provider registries, ItemStack stack) {
        return stack.getItem().getJukeboxSong().flatMap(key -> registries.<JukeboxSong>lookup(Registries.JUKEBOX_SONG).flatMap(lookup -> lookup.get(key)));
    }
}
