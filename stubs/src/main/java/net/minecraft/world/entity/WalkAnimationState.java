// Stand-in for Minecraft's WalkAnimationState (not the game): the limb swing a renderer reads.
package net.minecraft.world.entity;

import net.minecraft.util.Mth;

public class WalkAnimationState {
    private float speedOld, speed, position;

    /**
     * Scales and caps the movement itself; in the game the caller does that.
     */
    public void update(float movement, float factor) { speedOld = speed; speed += (Math.min(movement * 4.0F, 1.0F) - speed) * factor; position += speed; }
    public float speed(float partialTick) { return Mth.lerp(partialTick, speedOld, speed); }
    public float position(float partialTick) { return position - speed * (1.0F - partialTick); }
}
