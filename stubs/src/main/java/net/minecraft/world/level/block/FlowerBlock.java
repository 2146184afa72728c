// Stand-in for Minecraft's FlowerBlock (not the game): only what futurebackport calls.
package net.minecraft.world.level.block;

import net.minecraft.core.Holder;
import net.minecraft.world.effect.MobEffect;

public class FlowerBlock extends BushBlock {
    /**
     * The effect and duration are ignored here, while Minecraft keeps them for suspicious stew.
     */
    public FlowerBlock(Holder<MobEffect> effect, float seconds, Properties properties) {
        super(properties);
    }
}
