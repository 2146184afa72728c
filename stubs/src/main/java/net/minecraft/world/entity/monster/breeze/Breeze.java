// Stand-in for Minecraft's Breeze (not the game): only what futurebackport calls.
package net.minecraft.world.entity.monster.breeze;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Pose;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.level.Level;

public class Breeze extends Monster {
    public Breeze(EntityType<? extends Breeze> type, Level level) { super(type, level); }

    /** Its shoot behaviour starting: a live target within range puts the breeze in its shooting pose. */
    @Override protected void customServerAiStep() {
        LivingEntity target = getTarget();
        // Sets the pose directly; the game's Shoot behaviour has more start conditions.
        if (target != null && target.isAlive() && Shoot.isTargetWithinRange(this, target)) setPose(Pose.SHOOTING);
    }
}
