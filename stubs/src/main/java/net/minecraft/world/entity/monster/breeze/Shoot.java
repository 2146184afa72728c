// Stand-in for Minecraft's Shoot (not the game): only what futurebackport calls.
package net.minecraft.world.entity.monster.breeze;

import net.minecraft.world.entity.LivingEntity;

public class Shoot {
    public static boolean isTargetWithinRange(Breeze breeze, LivingEntity target) {
        double distance = breeze.position().distanceToSqr(target.position());
        return distance > 4.0D * 4.0D && distance < 24.0D * 24.0D;
    }
}
