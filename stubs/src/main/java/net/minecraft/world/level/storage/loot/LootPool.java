// Stand-in for Minecraft's LootPool (not the game): only what futurebackport calls.
package net.minecraft.world.level.storage.loot;

import java.util.function.Consumer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.storage.loot.entries.LootPoolSingletonContainer;
import java.util.ArrayList;
import java.util.List;
import javax.annotation.Nullable;
import net.minecraft.world.level.storage.loot.entries.LootPoolEntryContainer;
import net.minecraft.world.level.storage.loot.predicates.LootItemCondition;
import net.minecraft.world.level.storage.loot.providers.number.ConstantValue;
import net.minecraft.world.level.storage.loot.providers.number.NumberProvider;

public class LootPool {
    private final List<LootPoolEntryContainer> entries;
    private final List<LootItemCondition> conditions;
    private final NumberProvider rolls;
    @Nullable
    private final String name;

    public LootPool(List<LootPoolEntryContainer> entries, List<LootItemCondition> conditions, NumberProvider rolls, @Nullable String name) {
        this.entries = entries;
        this.conditions = conditions;
        this.rolls = rolls;
        this.name = name;
    }

    public static Builder lootPool() { return new Builder(); }

    @Nullable public String getName() { return name; }

    /** Rolls the pool: each roll picks one of the entries whose conditions pass, by weight. */
    public void addRandomItems(Consumer<ItemStack> output, LootContext context) {
        if (!conditions.stream().allMatch(condition -> condition.test(context))) return;
        // Rolls here come from rolls alone. Minecraft adds bonus rolls scaled by luck and applies
        // the pool's own functions to each item; this stub has neither.
        for (int roll = rolls.getInt(context); roll > 0; roll--) {
            List<LootPoolEntryContainer> valid = entries.stream().filter(entry -> entry.canRun(context)).toList();
            int total = valid.stream().mapToInt(LootPool::weight).sum();
            int pick = total > 0 ? context.getRandom().nextInt(total) : -1;
            for (LootPoolEntryContainer entry : valid) {
                pick -= weight(entry);
                if (pick < 0 && total > 0) {
                    entry.createItemStack(output, context);
                    break;
                }
            }
        }
    }

    /**
     * Non-singleton entries weigh 1 here, where Minecraft expands composite entries into their
     * children before weighing them.
     */
    private static int weight(LootPoolEntryContainer entry) { return entry instanceof LootPoolSingletonContainer single ? Math.max(single.getWeight(), 0) : 1; }

    public static class Builder {
        private final List<LootPoolEntryContainer> entries = new ArrayList<>();
        private final List<LootItemCondition> conditions = new ArrayList<>();
        private NumberProvider rolls = ConstantValue.exactly(1.0F);
        @Nullable
        private String name;

        public Builder name(String name) {
            this.name = name;
            return this;
        }

        public Builder setRolls(NumberProvider rolls) {
            this.rolls = rolls;
            return this;
        }

        public Builder add(LootPoolEntryContainer.Builder<?> entry) {
            entries.add(entry.build());
            return this;
        }

        public Builder when(LootItemCondition.Builder condition) {
            conditions.add(condition.build());
            return this;
        }

        public LootPool build() { return new LootPool(List.copyOf(entries), List.copyOf(conditions), rolls, name); }
    }
}
