// Stand-in for Minecraft's Explosion (not the game): only what futurebackport calls.
package net.minecraft.world.level;

import javax.annotation.Nullable;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;

public record Explosion(Level level, @Nullable Entity source, Vec3 center, float radius, boolean fire, Level.ExplosionInteraction interaction) {
}
