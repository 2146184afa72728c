/*
 * Treats a single chest above a jukebox as a playlist. chestAbove finds that chest, and advance
 * swaps the jukebox's record with the next single-count disc in the chest. advance takes and
 * returns a cursor slot index that the caller keeps between calls.
 */
package dev.velvodex.futurebackport.gameplay;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.JukeboxSong;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.ChestBlock;
import net.minecraft.world.level.block.entity.ChestBlockEntity;
import net.minecraft.world.level.block.entity.JukeboxBlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.ChestType;

public final class JukeboxPlaylists {
    public static final TagKey<Block> CHESTS = TagKey.create(
            Registries.BLOCK,
            ResourceLocation.fromNamespaceAndPath("futurebackport", "playlist_chests")
    );

    private JukeboxPlaylists() {
    }

    public static ChestBlockEntity chestAbove(JukeboxBlockEntity jukebox) {
        Level level = jukebox.getLevel();
        // The lookup stops when the block above sits in an unloaded chunk or the jukebox has no
        // level.
        if (level == null || !level.hasChunkAt(jukebox.getBlockPos().above())) return null;
        BlockState state = level.getBlockState(jukebox.getBlockPos().above());
        // Double chests are rejected; only a tagged block whose TYPE is SINGLE qualifies.
        if (!state.is(CHESTS) || !state.hasProperty(ChestBlock.TYPE)
                || state.getValue(ChestBlock.TYPE) != ChestType.SINGLE) {
            return null;
        }
        return level.getBlockEntity(jukebox.getBlockPos().above()) instanceof ChestBlockEntity chest
                ? chest
                : null;
    }

    public static int advance(JukeboxBlockEntity jukebox, ChestBlockEntity chest, int cursor) {
        Level level = jukebox.getLevel();
        if (level == null || level.isClientSide) return cursor;
        int size = chest.getContainerSize();
        ItemStack previous = jukebox.getTheItem();
        // When the jukebox holds more than one item, nothing is swapped and the cursor is returned
        // unchanged.
        if (previous.getCount() > 1) return cursor;
        for (int offset = 0; offset < size; offset++) {
            // Scans each slot once, starting at the cursor and wrapping: for size 27 and cursor 25
            // the order is 25, 26, 0, 1 and so on, and a disc found in slot 0 makes the return
            // value 1.
            int slot = Math.floorMod(cursor + offset, size);
            ItemStack candidate = chest.getItem(slot);
            if (candidate.getCount() != 1 || JukeboxSong.fromStack(level.registryAccess(), candidate).isEmpty()) {
                continue;
            }
            // The old jukebox item, possibly empty, goes into the slot the disc came from, so the
            // two trade places.
            chest.setItem(slot, previous.copy());
            jukebox.setTheItem(candidate.copy());
            chest.setChanged();
            jukebox.setChanged();
            return (slot + 1) % size;
        }
        // With no usable disc in the chest, a current record that is a song is started again.
        if (JukeboxSong.fromStack(level.registryAccess(), previous).isPresent()) {
            jukebox.tryForcePlaySong();
        }
        // The chest size must be non-zero here; floorMod keeps a negative cursor in range, so -1
        // with size 27 gives 26.
        return Math.floorMod(cursor, size);
    }
}
