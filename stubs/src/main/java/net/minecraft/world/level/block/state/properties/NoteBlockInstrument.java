// Stand-in for Minecraft's NoteBlockInstrument (not the game): only what futurebackport calls.
package net.minecraft.world.level.block.state.properties;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.util.StringRepresentable;

public enum NoteBlockInstrument implements StringRepresentable {
    HARP("harp", "harp", false),
    BASEDRUM("basedrum", "basedrum", false),
    SNARE("snare", "snare", false),
    HAT("hat", "hat", false),
    BASS("bass", "bass", false),
    FLUTE("flute", "flute", false),
    BELL("bell", "bell", false),
    GUITAR("guitar", "guitar", false),
    CHIME("chime", "chime", false),
    XYLOPHONE("xylophone", "xylophone", false),
    IRON_XYLOPHONE("iron_xylophone", "iron_xylophone", false),
    COW_BELL("cow_bell", "cow_bell", false),
    DIDGERIDOO("didgeridoo", "didgeridoo", false),
    BIT("bit", "bit", false),
    BANJO("banjo", "banjo", false),
    PLING("pling", "pling", false),
    ZOMBIE("zombie", "imitate.zombie", true),
    SKELETON("skeleton", "imitate.skeleton", true),
    CREEPER("creeper", "imitate.creeper", true),
    DRAGON("dragon", "imitate.ender_dragon", true),
    WITHER_SKELETON("wither_skeleton", "imitate.wither_skeleton", true),
    PIGLIN("piglin", "imitate.piglin", true),
    /**
     * Minecraft gives custom_head the UI button click sound, not harp as here.
     */
    CUSTOM_HEAD("custom_head", "harp", true);

    private final String name;
    private final String sound;
    private final boolean mobHead;
    private Holder<SoundEvent> soundEvent;

    NoteBlockInstrument(String name, String sound, boolean mobHead) {
        this.name = name;
        this.sound = sound;
        this.mobHead = mobHead;
    }
    public Holder<SoundEvent> getSoundEvent() {
        // Looked up in the sound registry on first call, else a new variable-range event, then
        // cached; Minecraft's enum holds fixed holders.
        if (soundEvent == null) {
            ResourceLocation id = ResourceLocation.withDefaultNamespace("block.note_block." + sound);
            soundEvent = BuiltInRegistries.SOUND_EVENT.getHolder(id).<Holder<SoundEvent>>map(h -> h)
                    .orElseGet(() -> Holder.direct(SoundEvent.createVariableRangeEvent(id)));
        }
        return soundEvent;
    }
    public boolean worksAboveNoteBlock() {
        return mobHead;
    }

    @Override
    public String getSerializedName() {
        return name;
    }

    @Override
    public String toString() {
        return name;
    }
}
