// Stand-in for Minecraft's SpawnPlacements (not the game): only what futurebackport calls.
package net.minecraft.world.entity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import javax.annotation.Nullable;
import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.ambient.Bat;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.monster.Stray;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.level.levelgen.Heightmap;

public class SpawnPlacements {
    private static final Map<EntityType<?>, Data> DATA_BY_TYPE = new HashMap<>();

    static {
        // Only these types get a rule here, so any other type passes every check. The game
        // registers one for each vanilla mob and gives the husk its own rule.
        for (EntityType<? extends Monster> type : List.of(EntityType.ZOMBIE, EntityType.HUSK, EntityType.SKELETON))
            register(type, SpawnPlacementTypes.ON_GROUND, Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, Monster::checkMonsterSpawnRules);
        register(EntityType.STRAY, SpawnPlacementTypes.ON_GROUND, Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, Stray::checkStraySpawnRules);
        for (EntityType<? extends Animal> type : List.of(EntityType.PIG, EntityType.COW, EntityType.CHICKEN, EntityType.CAMEL, EntityType.HORSE, EntityType.WOLF))
            register(type, SpawnPlacementTypes.ON_GROUND, Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, Animal::checkAnimalSpawnRules);
        register(EntityType.BAT, SpawnPlacementTypes.ON_GROUND, Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, Bat::checkBatSpawnRules);
    }

    public static <T extends Entity> void register(EntityType<T> type, SpawnPlacementType placement, Heightmap.Types heightmap, SpawnPredicate<T> predicate) {
        // A second registration for a type silently replaces the first; the game throws instead.
        DATA_BY_TYPE.put(type, new Data(heightmap, placement, predicate));
    }
    @SuppressWarnings("unchecked")
    @Nullable public static <T extends Entity> SpawnPredicate<T> getPredicate(EntityType<T> type) {
        return DATA_BY_TYPE.containsKey(type) ? (SpawnPredicate<T>) DATA_BY_TYPE.get(type).predicate : null;
    }
    /** The natural-spawn check of a position: the type's registered rule, or none. */
    public static <T extends Entity> boolean checkSpawnRules(EntityType<T> type, ServerLevelAccessor level, MobSpawnType reason, BlockPos pos, RandomSource random) {
        SpawnPredicate<T> predicate = getPredicate(type);
        return predicate == null || predicate.test(type, level, reason, pos, random);
    }
    public static SpawnPlacementType getPlacementType(EntityType<?> type) {
        return DATA_BY_TYPE.containsKey(type) ? DATA_BY_TYPE.get(type).placement : SpawnPlacementTypes.NO_RESTRICTIONS;
    }
    public static Heightmap.Types getHeightmapType(EntityType<?> type) {
        return DATA_BY_TYPE.containsKey(type) ? DATA_BY_TYPE.get(type).heightmap : Heightmap.Types.MOTION_BLOCKING_NO_LEAVES;
    }

    private record Data(Heightmap.Types heightmap, SpawnPlacementType placement, SpawnPredicate<?> predicate) {}

    @FunctionalInterface
    public interface SpawnPredicate<T extends Entity> {
        boolean test(EntityType<T> type, ServerLevelAccessor level, MobSpawnType spawnType, BlockPos pos, RandomSource random);
    }
}
