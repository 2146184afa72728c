// Stand-in for Minecraft's PlayerAdvancements (not the game): only what futurebackport calls.
package net.minecraft.server;

import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import net.minecraft.advancements.AdvancementHolder;
import net.minecraft.resources.ResourceLocation;

public class PlayerAdvancements {
    private final Map<ResourceLocation, Set<String>> awarded = new LinkedHashMap<>();

    /**
     * Accepts any name; the game grants only criteria the advancement defines.
     */
    public boolean award(AdvancementHolder advancement, String criterion) {
        return awarded.computeIfAbsent(advancement.id(), id -> new LinkedHashSet<>()).add(criterion);
    }

    public Set<String> getAwarded(ResourceLocation advancement) { return awarded.getOrDefault(advancement, Set.of()); }
}
