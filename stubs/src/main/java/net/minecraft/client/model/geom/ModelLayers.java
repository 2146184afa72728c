// Stand-in for Minecraft's ModelLayers (not the game): only what futurebackport calls.
package net.minecraft.client.model.geom;

import net.minecraft.resources.ResourceLocation;

public final class ModelLayers {
    public static final ModelLayerLocation CAMEL = of("camel", "main"), CAT_COLLAR = of("cat", "collar"), DROWNED_OUTER_LAYER = of("drowned", "outer"),
            ELYTRA = of("elytra", "main"), HORSE_ARMOR = of("horse_armor", "main"), LLAMA_DECOR = of("llama", "decor"), PLAYER = of("player", "main"),
            PLAYER_INNER_ARMOR = of("player", "inner_armor"), PLAYER_OUTER_ARMOR = of("player", "outer_armor"), PLAYER_SLIM = of("player_slim", "main"),
            SHEEP_FUR = of("sheep", "fur"), SKELETON = of("skeleton", "main"), ZOMBIE_HORSE = of("zombie_horse", "main");
    private ModelLayers() { }
    /**
     * Only builds it; the game also adds each layer to a set of all layers.
     */
    private static ModelLayerLocation of(String model, String layer) { return new ModelLayerLocation(ResourceLocation.withDefaultNamespace(model), layer); }
}
