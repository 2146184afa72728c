// Stand-in for Minecraft's LootItemFunctionType (not the game): only what futurebackport calls.
package net.minecraft.world.level.storage.loot.functions;

import com.mojang.serialization.MapCodec;

public record LootItemFunctionType<T extends LootItemFunction>(MapCodec<T> codec) {}
