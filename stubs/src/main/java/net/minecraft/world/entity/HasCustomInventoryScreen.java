// Stand-in for Minecraft's HasCustomInventoryScreen (not the game): only what futurebackport calls.
package net.minecraft.world.entity;

import net.minecraft.world.entity.player.Player;

public interface HasCustomInventoryScreen {
    void openCustomInventoryScreen(Player player);
}
