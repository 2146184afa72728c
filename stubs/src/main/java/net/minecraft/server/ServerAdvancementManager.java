// Stand-in for Minecraft's ServerAdvancementManager (not the game): only what futurebackport calls.
package net.minecraft.server;

import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.advancements.AdvancementHolder;
import net.minecraft.resources.ResourceLocation;

public class ServerAdvancementManager {
    private final Map<ResourceLocation, AdvancementHolder> advancements = new LinkedHashMap<>();

    public AdvancementHolder get(ResourceLocation id) { return advancements.get(id); }

    public void add(AdvancementHolder holder) { advancements.put(holder.id(), holder); }
}
