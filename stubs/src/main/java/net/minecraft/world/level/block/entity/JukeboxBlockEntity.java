// Stand-in for Minecraft's JukeboxBlockEntity (not the game): only what futurebackport calls.
package net.minecraft.world.level.block.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.JukeboxSong;
import net.minecraft.world.item.JukeboxSongPlayer;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.JukeboxBlock;
import net.minecraft.world.level.block.state.BlockState;

public class JukeboxBlockEntity extends BlockEntity {
    private ItemStack item = ItemStack.EMPTY;
    private final JukeboxSongPlayer jukeboxSongPlayer;

    public JukeboxBlockEntity(BlockPos pos, BlockState state) {
        super(BlockEntityType.JUKEBOX, pos, state);
        this.jukeboxSongPlayer = new JukeboxSongPlayer(this::onSongChanged, pos);
    }

    public JukeboxSongPlayer getSongPlayer() {
        return jukeboxSongPlayer;
    }

    private void onSongChanged() {
        if (level != null) level.updateNeighborsAt(getBlockPos(), getBlockState().getBlock());
        setChanged();
    }

    public static void tick(Level level, BlockPos pos, BlockState state, JukeboxBlockEntity jukebox) {
        jukebox.jukeboxSongPlayer.tick(level, state);
    }

    public ItemStack getTheItem() {
        return item;
    }

    public void setTheItem(ItemStack stack) {
        this.item = stack;
        boolean hasRecord = !stack.isEmpty();
        if (level != null) {
            if (getBlockState().hasProperty(JukeboxBlock.HAS_RECORD) && getBlockState().getValue(JukeboxBlock.HAS_RECORD) != hasRecord) {
                BlockState next = getBlockState().setValue(JukeboxBlock.HAS_RECORD, hasRecord);
                setBlockState(next);
                level.setBlock(getBlockPos(), next, Block.UPDATE_CLIENTS);
            }
            if (hasRecord) tryForcePlaySong();
            else jukeboxSongPlayer.stop(level, getBlockState());
        }
        setChanged();
    }

    public void tryForcePlaySong() {
        if (level == null) return;
        JukeboxSong.fromStack(level.registryAccess(), item).ifPresent(song -> jukeboxSongPlayer.play(level, song));
    }

    @Override
    protected void loadAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.loadAdditional(tag, registries);
        item = tag.contains("RecordItem") ? ItemStack.parseOptional(registries, tag.getCompound("RecordItem")) : ItemStack.EMPTY;
    }

    @Override
    protected void saveAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.saveAdditional(tag, registries);
        // Only the record is saved here, while the game's jukebox also stores how many ticks its
        // song has played and restores that song state on load.
        if (!item.isEmpty()) tag.put("RecordItem", item.save(registries));
    }
}
