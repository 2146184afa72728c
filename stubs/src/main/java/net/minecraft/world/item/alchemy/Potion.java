// Stand-in for Minecraft's Potion (not the game): only what futurebackport calls.
package net.minecraft.world.item.alchemy;

import java.util.List;

import net.minecraft.world.effect.MobEffectInstance;

public class Potion {
    private final List<MobEffectInstance> effects;

    /**
     * This stub drops the name, which the game keeps.
     */
    public Potion(String name, MobEffectInstance... effects) { this.effects = List.of(effects); }

    public List<MobEffectInstance> getEffects() { return effects; }
}
