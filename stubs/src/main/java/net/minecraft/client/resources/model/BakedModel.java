// Stand-in for Minecraft's BakedModel (not the game): only what futurebackport calls.
package net.minecraft.client.resources.model;

public interface BakedModel {
    /**
     * location() has no counterpart in the game's BakedModel.
     */
    ModelResourceLocation location();
    default boolean isCustomRenderer() { return false; }
}
