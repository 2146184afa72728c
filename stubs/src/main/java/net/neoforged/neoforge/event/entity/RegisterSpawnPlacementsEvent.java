// Stand-in for NeoForge's RegisterSpawnPlacementsEvent (not the real one): only what futurebackport calls.
package net.neoforged.neoforge.event.entity;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.SpawnPlacementType;
import net.minecraft.world.entity.SpawnPlacements;
import net.minecraft.world.level.levelgen.Heightmap;
import net.neoforged.bus.api.Event;
import net.neoforged.fml.event.IModBusEvent;

public class RegisterSpawnPlacementsEvent extends Event implements IModBusEvent {
    private final List<Registration<?>> registrations = new ArrayList<>();

    public <T extends Entity> void register(EntityType<T> entityType, SpawnPlacementType placementType,
            Heightmap.Types heightmap, SpawnPlacements.SpawnPredicate<T> predicate, Operation operation) {
        registrations.add(new Registration<>(entityType, placementType, heightmap, predicate, operation));
    }

    public <T extends Entity> void register(EntityType<T> entityType, SpawnPlacements.SpawnPredicate<T> predicate, Operation operation) {
        registrations.add(new Registration<>(entityType, null, null, predicate, operation));
    }


    public void apply() {
        for (Registration<?> registration : registrations) { registration.apply(); }
    }

    public enum Operation {
        REPLACE, OR, AND
    }

    public record Registration<T extends Entity>(EntityType<T> entityType, SpawnPlacementType placementType,
            Heightmap.Types heightmap, SpawnPlacements.SpawnPredicate<T> predicate, Operation operation) {
        void apply() {
            SpawnPlacements.SpawnPredicate<T> existing = SpawnPlacements.getPredicate(entityType);
            SpawnPlacements.SpawnPredicate<T> merged = predicate;
            if (existing != null && operation == Operation.OR) {
                merged = (type, level, reason, pos, random) -> existing.test(type, level, reason, pos, random)
                        || predicate.test(type, level, reason, pos, random);
            } else if (existing != null && operation == Operation.AND) {
                merged = (type, level, reason, pos, random) -> existing.test(type, level, reason, pos, random)
                        && predicate.test(type, level, reason, pos, random);
            }
            SpawnPlacementType placement = placementType != null ? placementType : SpawnPlacements.getPlacementType(entityType);
            Heightmap.Types types = heightmap != null ? heightmap : SpawnPlacements.getHeightmapType(entityType);
            SpawnPlacements.register(entityType, placement, types, merged);
        }
    }
}
