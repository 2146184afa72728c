// Stand-in for Minecraft's LootItemRandomChanceCondition (not the game): only what futurebackport calls.
package net.minecraft.world.level.storage.loot.predicates;

import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import net.minecraft.world.level.storage.loot.LootContext;

public record LootItemRandomChanceCondition(float probability) implements LootItemCondition {
    public static final MapCodec<LootItemRandomChanceCondition> CODEC = Codec.FLOAT.fieldOf("chance")
            .xmap(LootItemRandomChanceCondition::new, LootItemRandomChanceCondition::probability);

    public static LootItemCondition.Builder randomChance(float probability) { return () -> new LootItemRandomChanceCondition(probability); }

    @Override public boolean test(LootContext context) { return context.getRandom().nextFloat() < probability; }
}
