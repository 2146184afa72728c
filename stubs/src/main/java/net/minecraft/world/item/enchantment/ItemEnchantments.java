// Stand-in for Minecraft's ItemEnchantments (not the game): only what futurebackport calls.
package net.minecraft.world.item.enchantment;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import net.minecraft.core.Holder;

public record ItemEnchantments(Map<Holder<Enchantment>, Integer> levels) {
    public static final ItemEnchantments EMPTY = new ItemEnchantments(Map.of());

    public int getLevel(Holder<Enchantment> enchantment) {
        // Matches holders by their value's identity; the game looks up the holder itself, so two
        // holders of one enchantment differ there.
        return levels.entrySet().stream().filter(e -> e.getKey().value() == enchantment.value()).mapToInt(Map.Entry::getValue).findFirst().orElse(0);
    }

    public Set<Holder<Enchantment>> keySet() { return levels.keySet(); }

    public Set<Map.Entry<Holder<Enchantment>, Integer>> entrySet() { return levels.entrySet(); }

    public boolean isEmpty() { return levels.isEmpty(); }

    public static class Mutable {
        private final Map<Holder<Enchantment>, Integer> levels;

        public Mutable(ItemEnchantments enchantments) { levels = new LinkedHashMap<>(enchantments.levels); }

        public void set(Holder<Enchantment> enchantment, int level) {
            levels.keySet().removeIf(key -> key.value() == enchantment.value());
            if (level > 0) levels.put(enchantment, Math.min(level, 255));
        }

        public ItemEnchantments toImmutable() { return new ItemEnchantments(Map.copyOf(levels)); }
    }
}
