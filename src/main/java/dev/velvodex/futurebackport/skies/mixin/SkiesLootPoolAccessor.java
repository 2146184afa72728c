/*
 * Accessor mixin for LootPool's entries field, with a getter and a setter. The setter's @Mutable
 * lets it assign the field even though it is final. SkiesInteractions reads the list, copies it,
 * and writes the extended list back.
 */
package dev.velvodex.futurebackport.skies.mixin;

import java.util.List;

import net.minecraft.world.level.storage.loot.LootPool;
import net.minecraft.world.level.storage.loot.entries.LootPoolEntryContainer;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Mutable;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(LootPool.class)
public interface SkiesLootPoolAccessor {

    @Accessor("entries")
    List<LootPoolEntryContainer> futurebackport$entries();

    @Mutable
    @Accessor("entries")
    void futurebackport$entries(List<LootPoolEntryContainer> entries);
}
