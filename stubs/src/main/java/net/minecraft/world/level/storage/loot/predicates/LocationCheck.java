// Stand-in for Minecraft's LocationCheck (not the game): only what futurebackport calls.
package net.minecraft.world.level.storage.loot.predicates;

import net.minecraft.advancements.critereon.LocationPredicate;
import net.minecraft.world.level.storage.loot.LootContext;
import net.minecraft.world.level.storage.loot.parameters.LootContextParams;
import net.minecraft.world.phys.Vec3;

/**
 * This check has no BlockPos offset, unlike the game's, so the origin is tested as given.
 */
public record LocationCheck(LocationPredicate predicate) implements LootItemCondition {
    public static LootItemCondition.Builder checkLocation(LocationPredicate.Builder predicate) { return () -> new LocationCheck(predicate.build()); }

    @Override
    public boolean test(LootContext context) {
        Vec3 origin = context.getParamOrNull(LootContextParams.ORIGIN);
        return origin != null && predicate.matches(context.getLevel(), origin.x, origin.y, origin.z);
    }
}
