// Stand-in for Minecraft's NestedLootTable (not the game): only what futurebackport calls.
package net.minecraft.world.level.storage.loot.entries;

import java.util.function.Consumer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.storage.loot.LootContext;
import java.util.List;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.storage.loot.LootTable;
import net.minecraft.world.level.storage.loot.predicates.LootItemCondition;

public class NestedLootTable extends LootPoolSingletonContainer {
    /**
     * Only a key is kept, while the game's NestedLootTable holds either a key or an inline table,
     * so no inline variant exists here.
     */
    private final ResourceKey<LootTable> table;

    NestedLootTable(ResourceKey<LootTable> table, int weight, List<LootItemCondition> conditions) {
        super(weight, conditions);
        this.table = table;
    }

    public ResourceKey<LootTable> table() { return table; }

    @Override
    protected void createBaseItems(Consumer<ItemStack> output, LootContext context) {
        context.getLevel().getServer().reloadableRegistries().getLootTable(table).getRandomItems(context, output);
    }

    public static LootPoolSingletonContainer.Builder<?> lootTableReference(ResourceKey<LootTable> table) { return new Builder(table); }

    public static class Builder extends LootPoolSingletonContainer.Builder<Builder> {
        private final ResourceKey<LootTable> table;

        Builder(ResourceKey<LootTable> table) { this.table = table; }

        @Override protected Builder getThis() { return this; }
        @Override public NestedLootTable build() { return new NestedLootTable(table, weight, List.copyOf(conditions)); }
    }
}
