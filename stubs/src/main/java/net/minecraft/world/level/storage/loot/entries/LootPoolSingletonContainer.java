// Stand-in for Minecraft's LootPoolSingletonContainer (not the game): only what futurebackport calls.
package net.minecraft.world.level.storage.loot.entries;

import java.util.List;
import net.minecraft.world.level.storage.loot.predicates.LootItemCondition;

public abstract class LootPoolSingletonContainer extends LootPoolEntryContainer {
    protected final int weight;

    protected LootPoolSingletonContainer(int weight, List<LootItemCondition> conditions) {
        super(conditions);
        this.weight = weight;
    }

    public int getWeight() { return weight; }

    public abstract static class Builder<T extends Builder<T>> extends LootPoolEntryContainer.Builder<T> {
        protected int weight = 1;

        public T setWeight(int weight) {
            this.weight = weight;
            return getThis();
        }
    }
}
