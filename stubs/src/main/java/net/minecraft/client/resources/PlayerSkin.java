// Stand-in for Minecraft's PlayerSkin (not the game): only what futurebackport calls.
package net.minecraft.client.resources;

import javax.annotation.Nullable;
import net.minecraft.resources.ResourceLocation;

/**
 * Lacks the game's textureUrl and secure fields.
 */
public record PlayerSkin(ResourceLocation texture, @Nullable ResourceLocation capeTexture, @Nullable ResourceLocation elytraTexture, Model model) {
    public enum Model { SLIM, WIDE }
}
