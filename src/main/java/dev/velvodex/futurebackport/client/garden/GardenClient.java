/*
 * Hooks the garden content into the client during mod loading. CREAKING_LAYER links the layer
 * definition built by CreakingModel.createLayer to the model that CreakingRenderer bakes. The
 * CREAKING entity type is bound to CreakingRenderer, and the listed blocks are given the cutout
 * render layer. The definition and the bake must use this same key, or baking the layer fails.
 */
package dev.velvodex.futurebackport.client.garden;

import dev.velvodex.futurebackport.garden.GardenContent;

import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.renderer.ItemBlockRenderTypes;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Block;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.event.lifecycle.FMLClientSetupEvent;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;

/** Registers the Creaking's model layer and renderer and the garden blocks' render layers. */
@EventBusSubscriber(modid = "futurebackport", bus = EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public final class GardenClient {
    /**
     * The key is the futurebackport:creaking location with the layer name "main".
     */
    public static final ModelLayerLocation CREAKING_LAYER = new ModelLayerLocation(
            ResourceLocation.fromNamespaceAndPath("futurebackport", "creaking"), "main");

    private GardenClient() {
    }

    @SubscribeEvent
    public static void layers(EntityRenderersEvent.RegisterLayerDefinitions event) {
        event.registerLayerDefinition(CREAKING_LAYER, CreakingModel::createLayer);
    }


    @SubscribeEvent
    public static void renderers(EntityRenderersEvent.RegisterRenderers event) {
        // CreakingRenderer::new matches the provider shape, which takes the renderer Context.
        event.registerEntityRenderer(GardenContent.CREAKING.get(), CreakingRenderer::new);
    }

    @SubscribeEvent
    public static void setup(FMLClientSetupEvent event) {
        // enqueueWork moves the render-layer assignment to the main thread, because client setup
        // events may run in parallel across mods.
        event.enqueueWork(() -> {
            // Cutout layer for the garden blocks with transparent texture parts.
            for (Block block : new Block[] {
                    GardenContent.PALE_OAK_LEAVES.get(), GardenContent.PALE_OAK_SAPLING.get(),
                    GardenContent.PALE_HANGING_MOSS.get(), GardenContent.PALE_MOSS_CARPET.get(),
                    GardenContent.OPEN_EYEBLOSSOM.get(), GardenContent.CLOSED_EYEBLOSSOM.get(),
                    GardenContent.POTTED_OPEN_EYEBLOSSOM.get(),
                    GardenContent.POTTED_CLOSED_EYEBLOSSOM.get(),
                    GardenContent.POTTED_PALE_OAK_SAPLING.get()
            }) {
                // Cutout discards fully transparent texels without blending.
                ItemBlockRenderTypes.setRenderLayer(block, RenderType.cutout());
            }
        });
    }
}
