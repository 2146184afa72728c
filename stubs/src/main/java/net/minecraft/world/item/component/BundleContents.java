// Stand-in for Minecraft's BundleContents (not the game): only what futurebackport calls.
package net.minecraft.world.item.component;

import java.util.ArrayList;
import java.util.List;

import com.mojang.serialization.Codec;

import net.minecraft.core.component.DataComponents;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;

public final class BundleContents {
    public static final BundleContents EMPTY = new BundleContents(List.of());
    public static final Codec<BundleContents> CODEC = ItemStack.CODEC.listOf().xmap(BundleContents::new, contents -> contents.items);
    public static final StreamCodec<RegistryFriendlyByteBuf, BundleContents> STREAM_CODEC = ByteBufCodecs.fromCodecWithRegistries(CODEC);
    final List<ItemStack> items;
    final int weight;

    public BundleContents(List<ItemStack> items) {
        this.items = List.copyOf(items);
        weight = this.items.stream().mapToInt(stack -> getWeight(stack) * stack.getCount()).sum();
    }

    static int getWeight(ItemStack stack) {
        BundleContents nested = stack.get(DataComponents.BUNDLE_CONTENTS);
        // Weights are in 64ths of a full bundle, so a nested bundle costs 4 plus its own load and
        // an item with max stack 16 costs 4, and the division truncates; the game keeps exact
        // fractions, and there a beehive holding bees weighs a full bundle, a case this stub
        // lacks.
        return nested != null ? 4 + nested.weight : 64 / Math.max(1, stack.getMaxStackSize());
    }

    public ItemStack getItemUnsafe(int index) { return items.get(index); }

    public Iterable<ItemStack> itemsCopy() { return items.stream().map(ItemStack::copy)::iterator; }

    public int size() { return items.size(); }

    public boolean isEmpty() { return items.isEmpty(); }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof BundleContents contents) || contents.items.size() != items.size()) return false;
        for (int i = 0; i < items.size(); i++) if (!ItemStack.matches(items.get(i), contents.items.get(i))) return false;
        return true;
    }

    @Override public int hashCode() { return items.stream().mapToInt(s -> ItemStack.hashItemAndComponents(s) * 31 + s.getCount()).sum(); }

    public static class Mutable {
        private final List<ItemStack> items;
        private int weight;

        public Mutable(BundleContents contents) {
            items = new ArrayList<>(contents.items);
            weight = contents.weight;
        }

        private int getMaxAmountToAdd(ItemStack stack) { return Math.max(0, (64 - weight) / getWeight(stack)); }

        public int tryInsert(ItemStack stack) {
            if (stack.isEmpty() || !stack.getItem().canFitInsideContainerItems()) return 0;
            int amount = Math.min(stack.getCount(), getMaxAmountToAdd(stack));
            if (amount == 0) return 0;
            weight += getWeight(stack) * amount;
            for (int i = 0; i < items.size(); i++) {
                if (stack.isStackable() && ItemStack.isSameItemSameComponents(items.get(i), stack)) {
                    ItemStack merged = items.remove(i);
                    items.add(0, merged.copyWithCount(merged.getCount() + amount));
                    stack.shrink(amount);
                    return amount;
                }
            }
            items.add(0, stack.split(amount));
            return amount;
        }

        public int tryTransfer(Slot slot, Player player) {
            ItemStack inSlot = slot.getItem();
            return tryInsert(slot.safeTake(inSlot.getCount(), getMaxAmountToAdd(inSlot), player));
        }

        public ItemStack removeOne() {
            if (items.isEmpty()) return null;
            ItemStack removed = items.remove(0);
            weight -= getWeight(removed) * removed.getCount();
            return removed;
        }

        public BundleContents toImmutable() { return new BundleContents(items); }
    }
}
