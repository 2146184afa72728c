// Stand-in for Minecraft's SmoothSwimmingMoveControl (not the game): only what futurebackport calls.
package net.minecraft.world.entity.ai.control;

import net.minecraft.world.entity.Mob;

public class SmoothSwimmingMoveControl extends MoveControl {
    private final float inWaterSpeedModifier, outsideWaterSpeedModifier;

    /**
     * Ignores maxTurnX, maxTurnY and applyGravity, which the game uses for turning and gravity.
     */
    public SmoothSwimmingMoveControl(Mob mob, int maxTurnX, int maxTurnY, float inWaterSpeedModifier, float outsideWaterSpeedModifier, boolean applyGravity) {
        super(mob);
        this.inWaterSpeedModifier = inWaterSpeedModifier;
        this.outsideWaterSpeedModifier = outsideWaterSpeedModifier;
    }

    /** The walk's speed (modifier times movement speed) scaled by the in-water or outside-water modifier, as the game sets it. */
    @Override public void tick() {
        super.tick();
        mob.setSpeed(mob.getSpeed() * (mob.isInWater() ? inWaterSpeedModifier : outsideWaterSpeedModifier));
    }
}
