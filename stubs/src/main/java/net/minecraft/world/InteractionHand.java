// Stand-in for Minecraft's InteractionHand (not the game): only what futurebackport calls.
package net.minecraft.world;

public enum InteractionHand {
    MAIN_HAND, OFF_HAND
}
