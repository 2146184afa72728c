/*
 * Gives outside code the creative inventory's search box, read and write access to its scroll
 * offset, and its tab position and tab selection methods. A caller can find where a tab is drawn,
 * switch to it directly and move the item list's scroll.
 */
package dev.velvodex.futurebackport.client.keyboard.mixin;

import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.inventory.CreativeModeInventoryScreen;
import net.minecraft.world.item.CreativeModeTab;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;
import org.spongepowered.asm.mixin.gen.Invoker;

@Mixin(CreativeModeInventoryScreen.class)
public interface CreativeScreenAccess {
    @Accessor("searchBox")
    EditBox futurebackport$search();

    @Accessor("scrollOffs")
    float futurebackport$scroll();

    @Accessor("scrollOffs")
    void futurebackport$scroll(float offset);

    @Invoker("getTabX")
    int futurebackport$tabX(CreativeModeTab tab);

    @Invoker("getTabY")
    int futurebackport$tabY(CreativeModeTab tab);

    @Invoker("selectTab")
    void futurebackport$select(CreativeModeTab tab);
}
