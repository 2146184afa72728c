/*
 * Registers the client side of the mod's added content when NeoForge fires each matching
 * registration event on the mod bus. This covers the extra spear item models, renderers for the
 * added creatures and for vanilla zombie horses, and the nautilus menu screen. None of these
 * methods is meant to be called directly.
 */
package dev.velvodex.futurebackport.client.mayhem;

import dev.velvodex.futurebackport.mayhem.MayhemContent;
import dev.velvodex.futurebackport.mayhem.NautilusMenu;
import dev.velvodex.futurebackport.mayhem.Parched;
import dev.velvodex.futurebackport.mayhem.SpearStats;

import net.minecraft.client.renderer.entity.SkeletonRenderer;
import net.minecraft.client.resources.model.ModelResourceLocation;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;
import net.neoforged.neoforge.client.event.ModelEvent;
import net.neoforged.neoforge.client.event.RegisterMenuScreensEvent;

@EventBusSubscriber(modid = "futurebackport", bus = EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public final class MayhemClient {
    /**
     * Builds a standalone model id under futurebackport:item/mayhem/ from the spear's item id,
     * ending in _hand for the held model and _gui otherwise, so each spear maps to two ids.
     */
    public static ModelResourceLocation spearModel(SpearStats stats, boolean hand) {
        return ModelResourceLocation.standalone(
                ResourceLocation.fromNamespaceAndPath(
                        "futurebackport",
                        "item/mayhem/" + stats.itemId() + (hand ? "_hand" : "_gui")));
    }

    @SubscribeEvent
    public static void models(ModelEvent.RegisterAdditional event) {
        // Standalone models are only loaded if registered here, so both variants of every spear
        // are listed.
        for (SpearStats stats : SpearStats.values()) {
            event.register(spearModel(stats, true));
            event.register(spearModel(stats, false));
        }
    }

    @SubscribeEvent
    public static void renderers(EntityRenderersEvent.RegisterRenderers event) {
        // Both nautilus kinds share one renderer class, which chooses model and texture per entity
        // at render time.
        event.registerEntityRenderer(MayhemContent.NAUTILUS.get(), NautilusRenderer::new);
        event.registerEntityRenderer(
                MayhemContent.ZOMBIE_NAUTILUS.get(), NautilusRenderer::new);
        // Parched reuses the skeleton renderer, changing only the texture.
        event.registerEntityRenderer(
                MayhemContent.PARCHED.get(),
                context -> new SkeletonRenderer<Parched>(context) {
                    @Override
                    public ResourceLocation getTextureLocation(Parched entity) {
                        return ResourceLocation.withDefaultNamespace(
                                "textures/entity/skeleton/parched.png");
                    }
                });
        event.registerEntityRenderer(
                MayhemContent.CAMEL_HUSK.get(), CamelHuskRenderer::new);
        // Registers a renderer for the vanilla zombie horse type so it is drawn by the
        // armor-capable renderer.
        event.registerEntityRenderer(
                EntityType.ZOMBIE_HORSE, ArmoredZombieHorseRenderer::new);
    }

    @SubscribeEvent
    public static void screens(RegisterMenuScreensEvent event) {
        // Each nautilus menu opened on the client gets a new NautilusScreen built from the menu,
        // inventory and title.
        event.<NautilusMenu, NautilusScreen>register(
                MayhemContent.NAUTILUS_MENU.get(),
                (menu, inventory,
                        title) -> new NautilusScreen(menu, inventory, title));
    }
}
