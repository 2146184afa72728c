// Stand-in for Minecraft's Ingredient (not the game): only what futurebackport calls.
package net.minecraft.world.item.crafting;

import java.util.Arrays;
import java.util.function.Predicate;

import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;

public final class Ingredient implements Predicate<ItemStack> {
    private final Predicate<ItemStack> test;

    private Ingredient(Predicate<ItemStack> test) { this.test = test; }

    public static Ingredient of(ItemLike... items) { return new Ingredient(stack -> Arrays.stream(items).anyMatch(item -> stack.is(item.asItem()))); }

    public static Ingredient of(TagKey<Item> tag) { return new Ingredient(stack -> stack.is(tag)); }

    /**
     * Here no ingredient matches an empty stack; the game's empty ingredient does.
     */
    @Override public boolean test(ItemStack stack) { return stack != null && !stack.isEmpty() && test.test(stack); }
}
