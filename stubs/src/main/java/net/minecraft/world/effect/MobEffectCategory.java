// Stand-in for Minecraft's MobEffectCategory (not the game): only what futurebackport calls.
package net.minecraft.world.effect;

public enum MobEffectCategory {
    /**
     * Unlike the game's enum, no tooltip formatting is attached.
     */
    BENEFICIAL, HARMFUL, NEUTRAL
}
