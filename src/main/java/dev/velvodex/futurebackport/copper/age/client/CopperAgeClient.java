/*
 * Registers client-side content on the mod event bus: the copper golem model layer and the
 * renderers for the golem, the mannequin and the statue block entity. GOLEM_LAYER is shared, since
 * both the golem renderer and the statue renderer bake it. Its definition must therefore be
 * registered through layers before either renderer builds its model.
 */
package dev.velvodex.futurebackport.copper.age.client;

import dev.velvodex.futurebackport.copper.age.CopperAgeContent;

import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;

@EventBusSubscriber(modid = "futurebackport", value = Dist.CLIENT, bus = EventBusSubscriber.Bus.MOD)
public final class CopperAgeClient {

    public static final ModelLayerLocation GOLEM_LAYER = new ModelLayerLocation(
            ResourceLocation.fromNamespaceAndPath("futurebackport", "copper_golem"), "main");

    private CopperAgeClient() {
    }

    @SubscribeEvent
    public static void layers(EntityRenderersEvent.RegisterLayerDefinitions event) {
        // The layer definition comes from CopperGolemModel.layer, so the golem and statue
        // renderers bake the same geometry.
        event.registerLayerDefinition(GOLEM_LAYER, CopperGolemModel::layer);
    }

    @SubscribeEvent
    public static void renderers(EntityRenderersEvent.RegisterRenderers event) {
        event.registerEntityRenderer(CopperAgeContent.GOLEM.get(), CopperGolemRenderer::new);
        event.registerEntityRenderer(CopperAgeContent.MANNEQUIN.get(), MannequinRenderer::new);
        event.registerBlockEntityRenderer(CopperAgeContent.STATUE_ENTITY.get(), GolemStatueRenderer::new);
    }
}
