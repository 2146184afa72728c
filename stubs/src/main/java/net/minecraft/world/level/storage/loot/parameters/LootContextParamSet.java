// Stand-in for Minecraft's LootContextParamSet (not the game): only what futurebackport calls.
package net.minecraft.world.level.storage.loot.parameters;

import java.util.Set;

public record LootContextParamSet(Set<LootContextParam<?>> required, Set<LootContextParam<?>> allowed) {}
