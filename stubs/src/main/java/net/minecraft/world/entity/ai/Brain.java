// Stand-in for Minecraft's Brain (not the game): only what futurebackport calls.
package net.minecraft.world.entity.ai;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.Optional;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.memory.MemoryModuleType;

public class Brain<E extends LivingEntity> {
    private final Map<MemoryModuleType<?>, Optional<?>> memories = new HashMap<>();

    private Brain(Collection<? extends MemoryModuleType<?>> memoryTypes) { memoryTypes.forEach(type -> memories.put(type, Optional.empty())); }

    /**
     * The sensor types are ignored, so no sensor ever fills a memory here, unlike the game.
     */
    public static <E extends LivingEntity> Provider<E> provider(Collection<? extends MemoryModuleType<?>> memoryTypes, Collection<?> sensorTypes) { return () -> new Brain<>(memoryTypes); }
    @SuppressWarnings("unchecked")
    public <U> Optional<U> getMemory(MemoryModuleType<U> type) {
        if (!memories.containsKey(type)) throw new IllegalStateException("Unregistered memory fetched: " + type);
        return (Optional<U>) memories.get(type);
    }
    public <U> void setMemory(MemoryModuleType<U> type, U value) { if (memories.containsKey(type)) memories.put(type, Optional.ofNullable(value)); }

    public interface Provider<E extends LivingEntity> {
        Brain<E> makeBrain();
    }
}
