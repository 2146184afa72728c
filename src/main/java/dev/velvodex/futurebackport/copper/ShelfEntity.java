/*
 * Stores a shelf's three item stacks as a block entity that is also a vanilla Container, so
 * ContainerHelper and container code can read and write it. setItem and removeItem call
 * setChanged, which here also sends a block update so the client's copy refreshes. The update
 * packet and update tag carry the same item data as the save. exchange swaps a slot's stack
 * directly without calling setChanged.
 */
package dev.velvodex.futurebackport.copper;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.NonNullList;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.world.Container;
import net.minecraft.world.ContainerHelper;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

/**
 * The three slots of a shelf, left to right as the viewer sees them. Every change is sent to
 * clients, because the contents are drawn on the shelf.
 */
public final class ShelfEntity extends BlockEntity implements Container {
    /**
     * The size is fixed at three, so slot indices outside 0 to 2 throw.
     */
    private final NonNullList<ItemStack> items = NonNullList.withSize(3, ItemStack.EMPTY);

    public ShelfEntity(BlockPos position, BlockState state) {
        super(CopperContent.SHELF.get(), position, state);
    }

    /**
     * Puts incoming in the slot and hands back what was there, so an empty result means the item
     * was placed into an empty slot.
     */
    public ItemStack exchange(int slot, ItemStack incoming) {
        ItemStack previous = items.get(slot);
        items.set(slot, incoming);
        return previous;
    }

    @Override
    public int getContainerSize() {
        return items.size();
    }

    @Override
    public boolean isEmpty() {
        // True only when all three slots are empty.
        return items.stream().allMatch(ItemStack::isEmpty);
    }

    @Override
    public ItemStack getItem(int slot) {
        return items.get(slot);
    }

    @Override
    public ItemStack removeItem(int slot, int amount) {
        ItemStack removed = ContainerHelper.removeItem(items, slot, amount);
        // No update is sent when nothing was removed, as with an empty slot or an amount of 0.
        if (!removed.isEmpty()) {
            setChanged();
        }
        return removed;
    }

    @Override
    public ItemStack removeItemNoUpdate(int slot) {
        // Takes the whole stack and leaves the slot empty. This call makes no setChanged call, so
        // it sends no client update.
        return ContainerHelper.takeItem(items, slot);
    }

    @Override
    public void setItem(int slot, ItemStack stack) {
        items.set(slot, stack);
        // The stored stack itself is trimmed, since the list holds the same object. An oversize
        // stack keeps only the container's maximum.
        stack.limitSize(getMaxStackSize(stack));
        setChanged();
    }

    /**
     * Besides saving and updating comparators, every change is pushed to clients watching the
     * chunk.
     */
    @Override
    public void setChanged() {
        super.setChanged();
        // level is null before the block entity is placed, and a client has nothing to send.
        if (level != null && !level.isClientSide) {
            // Old and new states are the same, so only the block entity data is resent, through
            // getUpdatePacket.
            level.sendBlockUpdated(worldPosition, getBlockState(), getBlockState(), Block.UPDATE_CLIENTS);
        }
    }

    @Override
    public boolean stillValid(Player player) {
        return Container.stillValidBlockEntity(this, player);
    }

    @Override
    public void clearContent() {
        items.clear();
    }

    @Override
    protected void saveAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.saveAdditional(tag, registries);
        // true writes the Items list even when every slot is empty.
        ContainerHelper.saveAllItems(tag, items, true, registries);
    }

    @Override
    protected void loadAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.loadAdditional(tag, registries);
        // Cleared first because loading only fills the slots the tag lists.
        items.clear();
        ContainerHelper.loadAllItems(tag, items, registries);
    }

    @Override
    public ClientboundBlockEntityDataPacket getUpdatePacket() {
        // create() fills the packet from getUpdateTag.
        return ClientboundBlockEntityDataPacket.create(this);
    }

    @Override
    public CompoundTag getUpdateTag(HolderLookup.Provider registries) {
        // This is the full save without id and position, so the client receives the item list
        // written by saveAdditional.
        return saveWithoutMetadata(registries);
    }
}
