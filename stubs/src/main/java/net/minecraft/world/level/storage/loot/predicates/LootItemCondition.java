// Stand-in for Minecraft's LootItemCondition (not the game): only what futurebackport calls.
package net.minecraft.world.level.storage.loot.predicates;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.MapCodec;
import java.util.function.Predicate;
import net.minecraft.world.level.storage.loot.LootContext;

public interface LootItemCondition extends Predicate<LootContext> {
    /**
     * Only random_chance decodes; every other type fails, while the game dispatches over its
     * condition registry.
     */
    Codec<LootItemCondition> DIRECT_CODEC = Codec.STRING.dispatch("condition",
            condition -> condition instanceof LootItemRandomChanceCondition ? "minecraft:random_chance" : "minecraft:location_check",
            type -> type.equals("minecraft:random_chance") ? LootItemRandomChanceCondition.CODEC
                    : Codec.STRING.<LootItemCondition>flatXmap(s -> DataResult.error(() -> "Unsupported loot condition " + type),
                            c -> DataResult.error(() -> "Unsupported loot condition " + type)).fieldOf("unsupported"));

    @FunctionalInterface
    interface Builder {
        LootItemCondition build();
    }
}
