// Stand-in for Minecraft's SpriteSet (not the game): only what futurebackport calls.
package net.minecraft.client.particle;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.RandomSource;

public interface SpriteSet {
    /**
     * Both methods return texture ids here, where the game's sprite set returns atlas sprites.
     */
    ResourceLocation get(int age, int lifetime);

    ResourceLocation get(RandomSource random);
}
