// Stand-in for Minecraft's Enchantment (not the game): only what futurebackport calls.
package net.minecraft.world.item.enchantment;

import com.mojang.serialization.Codec;
import net.minecraft.core.component.DataComponentMap;

public record Enchantment(int maxLevel, DataComponentMap effects) {
    /** Reads the level cap only: the stand-in runs no data-driven enchantment effects. */
    public static final Codec<Enchantment> DIRECT_CODEC = Codec.INT.fieldOf("max_level").codec()
            .xmap(max -> new Enchantment(max, DataComponentMap.EMPTY), Enchantment::maxLevel);
}
