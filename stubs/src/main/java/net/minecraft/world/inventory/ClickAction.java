// Stand-in for Minecraft's ClickAction (not the game): only what futurebackport calls.
package net.minecraft.world.inventory;

public enum ClickAction {
    PRIMARY, SECONDARY
}
