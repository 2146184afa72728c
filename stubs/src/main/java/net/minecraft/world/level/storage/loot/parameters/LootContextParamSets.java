// Stand-in for Minecraft's LootContextParamSets (not the game): only what futurebackport calls.
package net.minecraft.world.level.storage.loot.parameters;

import java.util.Set;

public class LootContextParamSets {
    public static final LootContextParamSet CHEST = new LootContextParamSet(Set.of(LootContextParams.ORIGIN), Set.of(LootContextParams.ORIGIN, LootContextParams.THIS_ENTITY));
    public static final LootContextParamSet BLOCK = new LootContextParamSet(Set.of(LootContextParams.ORIGIN, LootContextParams.BLOCK_STATE, LootContextParams.TOOL),
            Set.of(LootContextParams.ORIGIN, LootContextParams.BLOCK_STATE, LootContextParams.TOOL, LootContextParams.THIS_ENTITY));
    /**
     * The game's ENTITY set also requires DAMAGE_SOURCE; this one does not.
     */
    public static final LootContextParamSet ENTITY = new LootContextParamSet(Set.of(LootContextParams.THIS_ENTITY, LootContextParams.ORIGIN), Set.of(LootContextParams.THIS_ENTITY, LootContextParams.ORIGIN));
}
