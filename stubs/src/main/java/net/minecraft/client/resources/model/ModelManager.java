// Stand-in for Minecraft's ModelManager (not the game): only what futurebackport calls.
package net.minecraft.client.resources.model;

import java.util.LinkedHashMap;
import java.util.Map;

public class ModelManager {
    public static final ModelResourceLocation MISSING = ModelResourceLocation.standalone(
            net.minecraft.resources.ResourceLocation.withDefaultNamespace("builtin/missing"));
    private final Map<ModelResourceLocation, BakedModel> models = new LinkedHashMap<>();
    private final BakedModel missing = () -> MISSING;
    public void register(ModelResourceLocation location) { models.putIfAbsent(location, () -> location); }
    public BakedModel getModel(ModelResourceLocation location) { return models.getOrDefault(location, missing); }
}
