// Stand-in for Minecraft's MemoryModuleType (not the game): only what futurebackport calls.
package net.minecraft.world.entity.ai.memory;

import java.util.Optional;
import com.mojang.serialization.Codec;

public class MemoryModuleType<U> {
    /**
     * Discards the codec, which the game stores.
     */
    public MemoryModuleType(Optional<Codec<U>> codec) {}
}
