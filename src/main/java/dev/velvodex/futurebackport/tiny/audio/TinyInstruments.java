/*
 * Replaces a note block's own instrument sound with a trumpet sound when the block below carries
 * one of four block tags. The caller passes the position and the sound it was about to play. The
 * method returns either that sound unchanged or a directly held event that it looks up by name in
 * TinySounds.
 */
package dev.velvodex.futurebackport.tiny.audio;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.NoteBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.NoteBlockInstrument;

public final class TinyInstruments {
    private static final List<String> NAMES = List.of("trumpet", "trumpet_exposed", "trumpet_weathered", "trumpet_oxidized");
    /**
     * TAGS is built from NAMES in order, so index i in both lists is the same trumpet kind; for
     * example, index 2 pairs tag note_block_trumpet_weathered with sound
     * block.note_block.trumpet_weathered.
     */
    private static final List<TagKey<Block>> TAGS = NAMES.stream()
            .map(name -> TagKey.create(Registries.BLOCK, ResourceLocation.fromNamespaceAndPath("futurebackport", "note_block_" + name)))
            .toList();

    private TinyInstruments() {
    }

    public static Holder<SoundEvent> sound(Level level, BlockPos pos, Holder<SoundEvent> original) {
        BlockState note = level.getBlockState(pos);
        // Positions that hold no note block are left unchanged, and so are instruments that report
        // working above a note block.
        if (!note.is(Blocks.NOTE_BLOCK) || note.getValue(NoteBlock.INSTRUMENT).worksAboveNoteBlock()) {
            return original;
        }

        // Only replace the sound the block's own instrument would play.
        if (!original.value().getLocation().equals(note.getValue(NoteBlock.INSTRUMENT).getSoundEvent().value().getLocation())) {
            return original;
        }

        BlockState below = level.getBlockState(pos.below());
        // The first matching tag wins, in NAMES order, so a block carrying two of these tags plays
        // the earlier one.
        for (int i = 0; i < TAGS.size(); i++) {
            if (below.is(TAGS.get(i))) {
                return Holder.direct(TinySounds.get("block.note_block." + NAMES.get(i)));
            }
        }

        return original;
    }
}
