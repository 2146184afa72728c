// Stand-in for Minecraft's LootParams (not the game): only what futurebackport calls.
package net.minecraft.world.level.storage.loot;

import java.util.HashMap;
import java.util.Map;
import javax.annotation.Nullable;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.storage.loot.parameters.LootContextParam;
import net.minecraft.world.level.storage.loot.parameters.LootContextParamSet;

public class LootParams {
    private final ServerLevel level;
    private final Map<LootContextParam<?>, Object> params;

    public LootParams(ServerLevel level, Map<LootContextParam<?>, Object> params) {
        this.level = level;
        this.params = Map.copyOf(params);
    }

    public ServerLevel getLevel() { return level; }

    @Nullable
    @SuppressWarnings("unchecked")
    public <T> T getParamOrNull(LootContextParam<T> param) { return (T) params.get(param); }

    public static class Builder {
        private final ServerLevel level;
        private final Map<LootContextParam<?>, Object> params = new HashMap<>();

        public Builder(ServerLevel level) { this.level = level; }

        public <T> Builder withParameter(LootContextParam<T> param, T value) {
            params.put(param, value);
            return this;
        }

        public LootParams create(LootContextParamSet set) {
            // Reports only the first offending parameter, in HashMap order; the game's
            // LootParams.Builder reports the whole set of disallowed, and then of missing,
            // parameters in one exception.
            for (LootContextParam<?> param : params.keySet()) {
                if (!set.allowed().contains(param)) throw new IllegalArgumentException("Parameters not allowed in this parameter set: " + param);
            }
            for (LootContextParam<?> param : set.required()) {
                if (!params.containsKey(param)) throw new IllegalArgumentException("Missing required parameters: " + param);
            }
            return new LootParams(level, params);
        }
    }
}
