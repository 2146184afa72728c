package dev.velvodex.futurebackport.extras.saddles;

import net.minecraft.world.item.ItemStack;

/**
 * Mixed into vanilla mobs so {@link SaddleInteractions} can read and replace their saddle.
 */
public interface NativeSaddleAccess {
    /**
     * Returns a copy; empty when there is no saddle.
     */
    ItemStack futurebackport$saddle();

    /**
     * An empty stack removes the saddle; otherwise a copy is stored.
     */
    void futurebackport$saddle(ItemStack stack);
}
