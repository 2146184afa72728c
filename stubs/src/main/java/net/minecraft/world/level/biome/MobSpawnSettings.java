// Stand-in for Minecraft's MobSpawnSettings (not the game): only what futurebackport calls.
package net.minecraft.world.level.biome;

import net.minecraft.util.random.Weight;
import net.minecraft.world.entity.EntityType;

public class MobSpawnSettings {
    public static class SpawnerData {
        public final EntityType<?> type;
        public final int minCount;
        public final int maxCount;
        private final Weight weight;

        public SpawnerData(EntityType<?> type, int weight, int minCount, int maxCount) {
            this(type, Weight.of(weight), minCount, maxCount);
        }

        public SpawnerData(EntityType<?> type, Weight weight, int minCount, int maxCount) {
            // Stores the type as given; the game's constructor replaces a type whose category is
            // MISC with the pig.
            this.type = type;
            this.weight = weight;
            this.minCount = minCount;
            this.maxCount = maxCount;
        }

        public Weight getWeight() {
            return weight;
        }

        @Override
        public String toString() {
            return type + "*(" + minCount + "-" + maxCount + "):" + weight;
        }
    }
}
