// Stand-in for Minecraft's EnchantmentHelper (not the game): only what futurebackport calls.
package net.minecraft.world.item.enchantment;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import net.minecraft.core.Holder;
import net.minecraft.core.HolderSet;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;

public class EnchantmentHelper {
    public static int getItemEnchantmentLevel(Holder<Enchantment> enchantment, ItemStack stack) { return stack.getEnchantments().getLevel(enchantment); }

    public static boolean has(ItemStack stack, DataComponentType<?> effect) {
        return stack.getEnchantments().keySet().stream().anyMatch(enchantment -> enchantment.value().effects().has(effect));
    }

    /**
     * Unlike the game, this and doPostAttackEffects apply no enchantment effects.
     */
    public static float modifyDamage(ServerLevel level, ItemStack stack, Entity target, DamageSource source, float damage) { return damage; }

    public static void doPostAttackEffects(ServerLevel level, Entity target, DamageSource source) {}

    /**
     * Unlike the game, adds one random enchantment and never turns a book into an enchanted book.
     */
    public static ItemStack enchantItem(RandomSource random, ItemStack stack, int level, RegistryAccess registries, Optional<? extends HolderSet<Enchantment>> options) {
        List<Holder<Enchantment>> candidates = new ArrayList<>();
        options.ifPresent(set -> set.forEach(candidates::add));
        if (candidates.isEmpty() || stack.isEmpty() || level <= 0) return stack;
        Holder<Enchantment> chosen = candidates.get(random.nextInt(candidates.size()));
        int max = chosen.value().maxLevel();
        stack.enchant(chosen, Math.max(1, Math.min(max, 1 + level * max / 31)));
        return stack;
    }
}
