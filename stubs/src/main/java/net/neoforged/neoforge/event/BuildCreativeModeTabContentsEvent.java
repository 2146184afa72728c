// Stand-in for NeoForge's BuildCreativeModeTabContentsEvent (not the real one): ordered tab and search entries; stacks match by item and components.
package net.neoforged.neoforge.event;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;
import net.neoforged.bus.api.Event;
import net.neoforged.fml.event.IModBusEvent;

public class BuildCreativeModeTabContentsEvent extends Event implements IModBusEvent, CreativeModeTab.Output {
    private final ResourceKey<CreativeModeTab> tabKey;
    private final Entries parent = new Entries(), search = new Entries();

    public BuildCreativeModeTabContentsEvent(ResourceKey<CreativeModeTab> tabKey, List<ItemStack> parentEntries, List<ItemStack> searchEntries) {
        this.tabKey = tabKey;
        parent.stacks.addAll(parentEntries);
        search.stacks.addAll(searchEntries);
    }

    public ResourceKey<CreativeModeTab> getTabKey() { return tabKey; }
    public List<ItemStack> getParentEntries() { return parent; }
    public List<ItemStack> getSearchEntries() { return search; }

    @Override
    public void accept(ItemStack stack, CreativeModeTab.TabVisibility visibility) {
        if (visibility != CreativeModeTab.TabVisibility.SEARCH_TAB_ONLY) parent.insert(parent.size(), stack);
        if (visibility != CreativeModeTab.TabVisibility.PARENT_TAB_ONLY) search.insert(search.size(), stack);
    }

    /**
     * If the existing stack is absent from a list, indexOf gives -1, so the new stack is inserted
     * at the front of that list. NeoForge throws instead when the target entry is missing.
     */
    public void insertAfter(ItemStack existing, ItemStack stack, CreativeModeTab.TabVisibility visibility) {
        if (visibility != CreativeModeTab.TabVisibility.SEARCH_TAB_ONLY) parent.insert(parent.indexOf(existing) + 1, stack);
        if (visibility != CreativeModeTab.TabVisibility.PARENT_TAB_ONLY) search.insert(search.indexOf(existing) + 1, stack);
    }

    private static final class Entries extends AbstractList<ItemStack> {
        private final List<ItemStack> stacks = new ArrayList<>();

        @Override public ItemStack get(int index) { return stacks.get(index); }
        @Override public int size() { return stacks.size(); }

        @Override
        public boolean contains(Object other) { return indexOf(other) >= 0; }

        @Override
        public int indexOf(Object other) {
            for (int i = 0; i < stacks.size(); i++) if (other instanceof ItemStack s && ItemStack.isSameItemSameComponents(stacks.get(i), s)) return i;
            return -1;
        }

        void insert(int index, ItemStack stack) {
            if (contains(stack)) throw new IllegalArgumentException("Stack already in the tab: " + stack);
            stacks.add(index, stack);
        }
    }
}
