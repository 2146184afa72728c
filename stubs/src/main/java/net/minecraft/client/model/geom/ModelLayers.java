// Stand-in for Minecraft's ModelLayers (not the game): only what futurebackport calls.
package net.minecraft.client.model.geom;

import net.minecraft.resources.ResourceLocation;

public final class ModelLayers {
    public static final ModelLayerLocation CAMEL = main("camel");
    public static final ModelLayerLocation HORSE_ARMOR = main("horse_armor");
    public static final ModelLayerLocation SKELETON = main("skeleton");
    public static final ModelLayerLocation ZOMBIE_HORSE = main("zombie_horse");
    private ModelLayers() { }
    private static ModelLayerLocation main(String name) { return new ModelLayerLocation(ResourceLocation.withDefaultNamespace(name), "main"); }
}
