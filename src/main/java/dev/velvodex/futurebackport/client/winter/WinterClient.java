/*
 * Registers the client-side pieces of the winter content. On the mod bus it defines seven
 * Frostbite model layers: adult, baby and outer shell, plus inner and outer armor for each age. It
 * registers the Frostbite and ice ball entity renderers. During client setup it assigns block
 * render layers. FrostbiteRenderer bakes these layer ids by name, so each id must have a
 * definition registered here.
 */
package dev.velvodex.futurebackport.client.winter;

import dev.velvodex.futurebackport.winter.WinterContent;

import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.renderer.ItemBlockRenderTypes;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.ThrownItemRenderer;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.event.lifecycle.FMLClientSetupEvent;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;

/** Registers Frostbite model layers and renderers, the ice ball renderer and block render layers. */
@EventBusSubscriber(modid = "futurebackport", bus = EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public final class WinterClient {
    /**
     * Each id uses the futurebackport namespace with the layer name main; the armor ids are kept
     * separate for adult and baby because the two ages bake different armor models.
     */
    public static final ModelLayerLocation
        ADULT = layer("frostbite"),
        BABY = layer("frostbite_baby"),
        OUTER = layer("frostbite_outer"),
        ARMOR_INNER = layer("frostbite_armor_inner"),
        ARMOR_OUTER = layer("frostbite_armor_outer"),
        BABY_ARMOR_INNER = layer("frostbite_baby_armor_inner"),
        BABY_ARMOR_OUTER = layer("frostbite_baby_armor_outer");

    private static ModelLayerLocation layer(final String path) {
        return new ModelLayerLocation(ResourceLocation.fromNamespaceAndPath("futurebackport", path), "main");
    }

    private WinterClient() {
    }

    @SubscribeEvent
    public static void models(final EntityRenderersEvent.RegisterLayerDefinitions event) {
        // The two flags separate the adult, baby and outer-shell bodies: (false,false),
        // (true,false) and (false,true).
        event.registerLayerDefinition(ADULT, () -> FrostbiteModel.layer(false, false));
        event.registerLayerDefinition(BABY, () -> FrostbiteModel.layer(true, false));
        event.registerLayerDefinition(OUTER, () -> FrostbiteModel.layer(false, true));
        // The float is the only difference between inner and outer armor: 0.5 for inner and 1.0
        // for outer, for each age.
        event.registerLayerDefinition(ARMOR_INNER, () -> FrostbiteModel.armorLayer(false, 0.5F));
        event.registerLayerDefinition(ARMOR_OUTER, () -> FrostbiteModel.armorLayer(false, 1.0F));
        event.registerLayerDefinition(BABY_ARMOR_INNER, () -> FrostbiteModel.armorLayer(true, 0.5F));
        event.registerLayerDefinition(BABY_ARMOR_OUTER, () -> FrostbiteModel.armorLayer(true, 1.0F));
    }

    @SubscribeEvent
    public static void renderers(final EntityRenderersEvent.RegisterRenderers event) {
        event.registerEntityRenderer(WinterContent.FROSTBITE.get(), FrostbiteRenderer::new);
        // The ice ball reuses the vanilla thrown-item renderer instead of a custom one.
        event.registerEntityRenderer(WinterContent.ICE_BALL_ENTITY.get(), ThrownItemRenderer::new);
    }

    @SubscribeEvent
    public static void setup(final FMLClientSetupEvent event) {
        // enqueueWork moves these writes to the main thread, out of the parallel setup phase.
        event.enqueueWork(() -> {
            // Brittle ice uses translucent so partly transparent pixels blend; icicles and ice
            // crystals use cutout, which draws each pixel either fully or not at all.
            ItemBlockRenderTypes.setRenderLayer(WinterContent.BRITTLE_ICE.get(), RenderType.translucent());
            ItemBlockRenderTypes.setRenderLayer(WinterContent.ICICLE.get(), RenderType.cutout());
            ItemBlockRenderTypes.setRenderLayer(WinterContent.ICE_CRYSTAL.get(), RenderType.cutout());
        });
    }
}
