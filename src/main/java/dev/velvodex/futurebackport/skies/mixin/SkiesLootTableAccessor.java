/*
 * Read-only accessor mixin for LootTable's pools list, used with the pool accessor to reach the
 * bartering table's first pool.
 */
package dev.velvodex.futurebackport.skies.mixin;

import java.util.List;

import net.minecraft.world.level.storage.loot.LootPool;
import net.minecraft.world.level.storage.loot.LootTable;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(LootTable.class)
public interface SkiesLootTableAccessor {

    @Accessor("pools")
    List<LootPool> futurebackport$pools();
}
