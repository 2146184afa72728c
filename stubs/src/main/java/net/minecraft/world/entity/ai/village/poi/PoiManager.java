// Stand-in for Minecraft's PoiManager (not the game): only what futurebackport calls.
package net.minecraft.world.entity.ai.village.poi;

import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;
import java.util.function.Predicate;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;

public class PoiManager {
    private final Map<BlockPos, Holder<PoiType>> records = new LinkedHashMap<>();

    public void add(BlockPos pos, Holder<PoiType> type) { records.put(pos.immutable(), type); }
    public void remove(BlockPos pos) { records.remove(pos); }
    /**
     * occupancy is ignored; the game filters by free or taken tickets.
     */
    public Optional<BlockPos> findClosest(Predicate<Holder<PoiType>> type, Predicate<BlockPos> pos, BlockPos origin, int radius, Occupancy occupancy) {
        return records.entrySet().stream().filter(e -> e.getKey().distSqr(origin) <= (double) radius * radius && type.test(e.getValue()) && pos.test(e.getKey()))
                .map(Map.Entry::getKey).min(Comparator.comparingDouble(p -> p.distSqr(origin)));
    }

    public enum Occupancy { HAS_SPACE, IS_OCCUPIED, ANY }
}
