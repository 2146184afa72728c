/*
 * Reads and edits the contents of a vanilla or dyed bundle stack through its bundle-contents
 * component, plus a separate integer component that stores which of the first twelve entries is
 * selected. Every read of that index goes through selected, which clamps a stale stored value into
 * the current range. This covers cycle, peek, remove and dropSelected. insert and remove replace
 * the whole contents component and then clear the stored index, so the selection falls back to
 * entry 0. dropSelected runs only on the server and empties the selected entry onto the ground.
 */
package dev.velvodex.futurebackport.bundle;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.component.DataComponents;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.component.BundleContents;

public final class BundleActions {
    private BundleActions() {
    }

    public static boolean isBundle(ItemStack stack) {
        // A bundle must be a single item, so a stack of two matching items is rejected; any dyed
        // bundle in BundleContent.COLORS counts as well as the vanilla one.
        return stack.getCount() == 1 && (stack.is(Items.BUNDLE)
                || BundleContent.COLORS.values().stream().anyMatch(item -> stack.is(item.get())));
    }

    public static BundleContents contents(ItemStack stack) {
        return stack.getOrDefault(DataComponents.BUNDLE_CONTENTS, BundleContents.EMPTY);
    }

    // Only the first 12 entries can be selected.
    public static int visibleCount(ItemStack stack) {
        return Math.min(contents(stack).size(), 12);
    }

    public static int selected(ItemStack stack) {
        // Clamps the stored index into 0..visibleCount-1: stored 7 with 3 entries gives 2, and
        // with no entries the inner min gives -1, which max lifts to 0.
        return Math.max(0, Math.min(stack.getOrDefault(BundleContent.SELECTED.get(), 0), visibleCount(stack) - 1));
    }

    public static void cycle(ItemStack stack, int direction) {
        int count = visibleCount(stack);
        // Only the sign of direction is used and floorMod wraps, so with 4 entries index 0 stepped
        // by -1 becomes 3; an empty bundle stores nothing.
        if (count > 0)
            stack.set(BundleContent.SELECTED.get(), Math.floorMod(selected(stack) + Integer.signum(direction), count));
    }

    public static int insert(ItemStack bundle, ItemStack source) {
        // Also refuses to insert the bundle instance into itself.
        if (!isBundle(bundle) || source.isEmpty() || source == bundle)
            return 0;

        BundleContents.Mutable changed = new BundleContents.Mutable(contents(bundle));
        // tryInsert reports how many items it took; the component is rewritten only when that
        // count is positive.
        int inserted = changed.tryInsert(source);
        if (inserted > 0) {
            bundle.set(DataComponents.BUNDLE_CONTENTS, changed.toImmutable());
            // New contents shift entry positions, so the stored index is dropped rather than kept
            // pointing at a different entry.
            bundle.remove(BundleContent.SELECTED.get());
        }
        return inserted;
    }

    public static ItemStack peek(ItemStack bundle) {
        BundleContents contents = contents(bundle);
        // The copy keeps the returned stack separate from the one held in the component.
        return contents.isEmpty() ? ItemStack.EMPTY : contents.getItemUnsafe(selected(bundle)).copy();
    }

    public static ItemStack remove(ItemStack bundle, int amount) {
        if (!isBundle(bundle) || amount <= 0 || contents(bundle).isEmpty())
            return ItemStack.EMPTY;

        List<ItemStack> items = new ArrayList<>();
        // itemsCopy yields copies, so splitting an entry below changes only this local list until
        // it is written back.
        contents(bundle).itemsCopy().forEach(items::add);
        int at = selected(bundle);
        // split takes at most amount items, so Integer.MAX_VALUE takes the whole entry and a
        // smaller amount leaves the rest in place.
        ItemStack result = items.get(at).split(amount);

        // An emptied entry is dropped so the stored list never holds an empty stack.
        if (items.get(at).isEmpty())
            items.remove(at);
        bundle.set(DataComponents.BUNDLE_CONTENTS, new BundleContents(List.copyOf(items)));
        bundle.remove(BundleContent.SELECTED.get());
        return result;
    }

    public static void dropSelected(ItemStack bundle, Player player) {
        // The client returns without touching the stack; only the server removes and drops.
        if (player.level().isClientSide || contents(bundle).isEmpty())
            return;

        ItemStack dropped = remove(bundle, Integer.MAX_VALUE);
        if (!dropped.isEmpty()) {
            player.drop(dropped, true);
            player.level().playSound(null, player.blockPosition(), SoundEvents.BUNDLE_DROP_CONTENTS, player.getSoundSource(), 0.8F, 1.0F);
        }
    }
}
