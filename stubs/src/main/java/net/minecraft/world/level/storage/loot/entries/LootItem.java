// Stand-in for Minecraft's LootItem (not the game): only what futurebackport calls.
package net.minecraft.world.level.storage.loot.entries;

import java.util.function.Consumer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.storage.loot.LootContext;
import java.util.List;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.storage.loot.predicates.LootItemCondition;

public class LootItem extends LootPoolSingletonContainer {
    private final Item item;

    LootItem(Item item, int weight, List<LootItemCondition> conditions) {
        super(weight, conditions);
        this.item = item;
    }

    public Item item() { return item; }

    @Override
    protected void createBaseItems(Consumer<ItemStack> output, LootContext context) { output.accept(new ItemStack(item)); }

    public static LootPoolSingletonContainer.Builder<?> lootTableItem(ItemLike item) { return new Builder(item.asItem()); }

    public static class Builder extends LootPoolSingletonContainer.Builder<Builder> {
        private final Item item;

        Builder(Item item) { this.item = item; }

        @Override protected Builder getThis() { return this; }
        /**
         * Only weight and conditions reach the entry here, while the game's LootItem also gets the
         * quality and item functions set on its builder.
         */
        @Override public LootItem build() { return new LootItem(item, weight, List.copyOf(conditions)); }
    }
}
