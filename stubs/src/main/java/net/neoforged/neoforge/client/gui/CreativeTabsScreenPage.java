// Stand-in for NeoForge's CreativeTabsScreenPage (not the real one): only what futurebackport calls.
package net.neoforged.neoforge.client.gui;

import java.util.List;
import net.minecraft.world.item.CreativeModeTab;

public class CreativeTabsScreenPage {
    private final List<CreativeModeTab> tabs;
    public CreativeTabsScreenPage(List<CreativeModeTab> tabs) { this.tabs = List.copyOf(tabs); }
    public List<CreativeModeTab> getVisibleTabs() { return tabs; }
}
