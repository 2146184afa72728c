// Stand-in for Minecraft's ItemCost (not the game): only what futurebackport calls.
package net.minecraft.world.item.trading;

import java.util.function.UnaryOperator;

import net.minecraft.core.Holder;
import net.minecraft.core.component.DataComponentPredicate;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.ItemLike;

/**
 * Unlike the game's ItemCost record, this one carries no derived ItemStack component, only the
 * item, count and component predicate.
 */
public record ItemCost(Holder<Item> item, int count, DataComponentPredicate components) {
    public ItemCost(ItemLike item) { this(item, 1); }

    public ItemCost(ItemLike item, int count) { this(BuiltInRegistries.ITEM.wrapAsHolder(item.asItem()), count, DataComponentPredicate.EMPTY); }

    public ItemCost withComponents(UnaryOperator<DataComponentPredicate.Builder> components) {
        return new ItemCost(item, count, components.apply(DataComponentPredicate.builder()).build());
    }
}
