// Stand-in for Minecraft's LootPoolSingletonContainer (not the game): only what futurebackport calls.
package net.minecraft.world.level.storage.loot.entries;

import java.util.ArrayList;
import java.util.function.Consumer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.storage.loot.LootContext;
import net.minecraft.world.level.storage.loot.functions.LootItemFunction;
import java.util.List;
import net.minecraft.world.level.storage.loot.predicates.LootItemCondition;

public abstract class LootPoolSingletonContainer extends LootPoolEntryContainer {
    /**
     * Entries here have no quality. In Minecraft, an entry's weight is its weight plus quality
     * times luck, floored at zero.
     */
    protected final int weight;
    public final List<LootItemFunction> functions = new ArrayList<>();

    protected LootPoolSingletonContainer(int weight, List<LootItemCondition> conditions) {
        super(conditions);
        this.weight = weight;
    }

    public int getWeight() { return weight; }

    /** The entry's items before its functions. */
    protected abstract void createBaseItems(Consumer<ItemStack> output, LootContext context);

    @Override
    public void createItemStack(Consumer<ItemStack> output, LootContext context) {
        createBaseItems(stack -> {
            ItemStack result = stack;
            for (LootItemFunction function : functions) result = function.apply(result, context);
            output.accept(result);
        }, context);
    }

    public abstract static class Builder<T extends Builder<T>> extends LootPoolEntryContainer.Builder<T> {
        protected int weight = 1;

        public T setWeight(int weight) {
            this.weight = weight;
            return getThis();
        }
    }
}
