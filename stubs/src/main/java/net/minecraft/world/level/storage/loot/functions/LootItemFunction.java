// Stand-in for Minecraft's LootItemFunction (not the game): only what futurebackport calls.
package net.minecraft.world.level.storage.loot.functions;

import java.util.Set;
import java.util.function.BiFunction;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.storage.loot.LootContext;
import net.minecraft.world.level.storage.loot.parameters.LootContextParam;

/**
 * Unlike the game's interface, it inherits no validate(ValidationContext) step.
 */
public interface LootItemFunction extends BiFunction<ItemStack, LootContext, ItemStack> {
    LootItemFunctionType<? extends LootItemFunction> getType();

    default Set<LootContextParam<?>> getReferencedContextParams() { return Set.of(); }
}
