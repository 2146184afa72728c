// Stand-in for Minecraft's EnchantmentEffectComponents (not the game): only what futurebackport calls.
package net.minecraft.world.item.enchantment;

import com.mojang.datafixers.util.Unit;

import net.minecraft.core.component.DataComponentType;

public class EnchantmentEffectComponents {
    public static final DataComponentType<Unit> PREVENT_ARMOR_CHANGE = DataComponentType.<Unit>builder().build();
}
