// Stand-in for Minecraft's Advancement (not the game): only what futurebackport calls.
package net.minecraft.advancements;

import java.util.Optional;
import net.minecraft.resources.ResourceLocation;

/**
 * This holds only the parent, while Minecraft's record also carries display, rewards, criteria and
 * requirements.
 */
public record Advancement(Optional<ResourceLocation> parent) {
}
