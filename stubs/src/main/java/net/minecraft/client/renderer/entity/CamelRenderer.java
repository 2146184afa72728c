// Stand-in for Minecraft's CamelRenderer (not the game): only what futurebackport calls.
package net.minecraft.client.renderer.entity;

import net.minecraft.client.model.CamelModel;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.animal.camel.Camel;

public class CamelRenderer extends MobRenderer<Camel, CamelModel<Camel>> {
    private static final ResourceLocation CAMEL_LOCATION = ResourceLocation.withDefaultNamespace("textures/entity/camel/camel.png");

    public CamelRenderer(EntityRendererProvider.Context context, ModelLayerLocation layer) {
        super(context, new CamelModel<>(context.bakeLayer(layer)), 0.7F);
    }

    @Override
    public ResourceLocation getTextureLocation(Camel entity) { return CAMEL_LOCATION; }
}
