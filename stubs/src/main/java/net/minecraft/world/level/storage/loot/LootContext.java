// Stand-in for Minecraft's LootContext (not the game): only what futurebackport calls.
package net.minecraft.world.level.storage.loot;

import java.util.Optional;
import javax.annotation.Nullable;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.storage.loot.parameters.LootContextParam;

public class LootContext {
    private final LootParams params;

    LootContext(LootParams params) { this.params = params; }

    public ServerLevel getLevel() { return params.getLevel(); }
    public RandomSource getRandom() { return params.getLevel().getRandom(); }
    @Nullable public <T> T getParamOrNull(LootContextParam<T> param) { return params.getParamOrNull(param); }

    public static class Builder {
        private final LootParams params;

        public Builder(LootParams params) { this.params = params; }

        /**
         * randomSequence is ignored, so rolls use the level's random, where Minecraft seeds the
         * context random from the named sequence.
         */
        public LootContext create(Optional<ResourceLocation> randomSequence) { return new LootContext(params); }
    }
}
