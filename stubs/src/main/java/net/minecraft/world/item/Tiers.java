// Stand-in for Minecraft's Tiers (not the game): only what futurebackport calls.
package net.minecraft.world.item;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.level.block.Block;

public enum Tiers implements Tier {
    WOOD("wooden", "planks", 59, 2.0F, 0.0F, 15),
    STONE("stone", "stone_tool_materials", 131, 4.0F, 1.0F, 5),
    IRON("iron", "iron_tool_materials", 250, 6.0F, 2.0F, 14),
    DIAMOND("diamond", "diamond_tool_materials", 1561, 8.0F, 3.0F, 10),
    GOLD("gold", "gold_tool_materials", 32, 12.0F, 0.0F, 22),
    NETHERITE("netherite", "netherite_tool_materials", 2031, 9.0F, 4.0F, 15);

    private final TagKey<Block> incorrect;
    private final TagKey<Item> repair;
    private final int uses;
    private final float speed;
    private final float damage;
    private final int enchantmentValue;

    Tiers(String name, String repair, int uses, float speed, float damage, int enchantmentValue) {
        this.incorrect = TagKey.create(Registries.BLOCK, ResourceLocation.withDefaultNamespace("incorrect_for_" + name + "_tool"));
        // Every tier repairs from an item tag here; the game repairs iron, diamond, gold and
        // netherite tools from their single ingot or diamond item instead.
        this.repair = TagKey.create(Registries.ITEM, ResourceLocation.withDefaultNamespace(repair));
        this.uses = uses;
        this.speed = speed;
        this.damage = damage;
        this.enchantmentValue = enchantmentValue;
    }

    @Override public int getUses() { return uses; }

    @Override public float getSpeed() { return speed; }

    @Override public float getAttackDamageBonus() { return damage; }

    @Override public TagKey<Block> getIncorrectBlocksForDrops() { return incorrect; }

    @Override public int getEnchantmentValue() { return enchantmentValue; }

    @Override public Ingredient getRepairIngredient() { return Ingredient.of(repair); }
}
