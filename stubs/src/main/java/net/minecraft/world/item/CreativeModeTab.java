// Stand-in for Minecraft's CreativeModeTab (not the game): only what futurebackport calls.
package net.minecraft.world.item;

import net.minecraft.network.chat.Component;

/**
 * Holds only a display name; Minecraft's tab also has an icon and items.
 */
public class CreativeModeTab {
    private final Component displayName;

    public CreativeModeTab(Component displayName) { this.displayName = displayName; }

    public Component getDisplayName() { return displayName; }

    public enum TabVisibility {
        PARENT_AND_SEARCH_TABS,
        PARENT_TAB_ONLY,
        SEARCH_TAB_ONLY
    }

    public interface Output {
        void accept(ItemStack stack, TabVisibility visibility);

        default void accept(ItemStack stack) { accept(stack, TabVisibility.PARENT_AND_SEARCH_TABS); }
    }
}
