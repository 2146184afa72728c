// Stand-in for Minecraft's SkeletonHorse (not the game): only what futurebackport calls.
package net.minecraft.world.entity.animal.horse;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

/**
 * Has no trap state, unlike the game's SkeletonHorse.
 */
public class SkeletonHorse extends AbstractHorse {
    public SkeletonHorse(EntityType<? extends SkeletonHorse> type, Level level) { super(type, level); }
}
