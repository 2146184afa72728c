// Stand-in for Minecraft's JukeboxSong (not the game): only what futurebackport calls.
package net.minecraft.world.item;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;
import java.util.Optional;

import net.minecraft.core.Holder;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.ComponentSerialization;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;

public record JukeboxSong(Holder<SoundEvent> soundEvent, Component description, float lengthInSeconds, int comparatorOutput) {
    /** The jukebox_song data file; its sound event is named by id. */
    public static final Codec<JukeboxSong> DIRECT_CODEC = RecordCodecBuilder.create(instance -> instance.group(
            ResourceLocation.CODEC.<Holder<SoundEvent>>xmap(id -> BuiltInRegistries.SOUND_EVENT.getHolder(ResourceKey.create(Registries.SOUND_EVENT, id)).orElseThrow(),
                    holder -> holder.unwrapKey().orElseThrow().location()).fieldOf("sound_event").forGetter(JukeboxSong::soundEvent),
            ComponentSerialization.CODEC.fieldOf("description").forGetter(JukeboxSong::description),
            Codec.FLOAT.fieldOf("length_in_seconds").forGetter(JukeboxSong::lengthInSeconds),
            Codec.intRange(0, 15).fieldOf("comparator_output").forGetter(JukeboxSong::comparatorOutput)
    ).apply(instance, JukeboxSong::new));

    /**
     * This stub truncates, so 2.49 seconds gives 49 ticks; the game rounds up and gives 50.
     */
    public int lengthInTicks() { return (int) (lengthInSeconds * 20.0F); }

    public static Optional<Holder<JukeboxSong>> fromStack(HolderLookup.Provider registries, ItemStack stack) {
        return stack.getItem().getJukeboxSong().flatMap(key -> registries.<JukeboxSong>lookup(Registries.JUKEBOX_SONG).flatMap(lookup -> lookup.get(key)));
    }
}
