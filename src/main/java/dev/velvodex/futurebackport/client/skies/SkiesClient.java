/*
 * Does the client-side setup for happy ghasts. On the mod bus it registers the adult, baby and
 * harness model layers and the happy ghast entity renderer. During client setup it gives the dried
 * ghast block the cutout render layer and stores LocatorHud::accept in LocatorPayload.receiver.
 * The nested Controls class listens on the game bus. While the local player rides a happy ghast,
 * it widens the detached camera and keeps one riding sound going. If the player is the controlling
 * passenger, it also sends a GhastFlightPayload to the server on every client tick.
 */
package dev.velvodex.futurebackport.client.skies;

import dev.velvodex.futurebackport.skies.GhastFlightPayload;
import dev.velvodex.futurebackport.skies.HappyGhast;
import dev.velvodex.futurebackport.skies.LocatorPayload;
import dev.velvodex.futurebackport.skies.SkiesContent;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.ItemBlockRenderTypes;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.event.lifecycle.FMLClientSetupEvent;
import net.neoforged.neoforge.client.event.CalculateDetachedCameraDistanceEvent;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;
import net.neoforged.neoforge.network.PacketDistributor;

/** Client registrations for happy ghast models and renderer, the dried-ghast cutout and the locator HUD. */
@EventBusSubscriber(modid = "futurebackport", bus = EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public final class SkiesClient {
    /**
     * Each id uses the futurebackport namespace with the layer name main; the same constants key
     * the definitions registered in models.
     */
    public static final ModelLayerLocation ADULT = layer("happy_ghast");
    public static final ModelLayerLocation BABY = layer("ghastling");
    public static final ModelLayerLocation HARNESS = layer("happy_ghast_harness");

    private static ModelLayerLocation layer(final String name) {
        return new ModelLayerLocation(ResourceLocation.fromNamespaceAndPath("futurebackport", name), "main");
    }

    @SubscribeEvent
    public static void models(final EntityRenderersEvent.RegisterLayerDefinitions event) {
        // The adult and baby layers come from one builder and differ only in the boolean passed.
        event.registerLayerDefinition(ADULT, () -> HappyGhastModel.layer(false));
        event.registerLayerDefinition(BABY, () -> HappyGhastModel.layer(true));
        event.registerLayerDefinition(HARNESS, HappyGhastRenderer::harnessLayer);
    }

    @SubscribeEvent
    public static void renderers(final EntityRenderersEvent.RegisterRenderers event) {
        event.registerEntityRenderer(SkiesContent.HAPPY_GHAST.get(), HappyGhastRenderer::new);
    }

    @SubscribeEvent
    public static void setup(final FMLClientSetupEvent event) {
        // enqueueWork runs the body on the main thread rather than in the parallel setup phase,
        // which the render-layer map and the static field write rely on.
        event.enqueueWork(() -> {
            ItemBlockRenderTypes.setRenderLayer(SkiesContent.DRIED_GHAST.get(), RenderType.cutout());
            // Plugs the client-only HUD handler into the shared payload class through a static
            // field.
            LocatorPayload.receiver = LocatorHud::accept;
        });
    }

    /** Camera distance, riding sound and flight input while riding a happy ghast. */
    @EventBusSubscriber(modid = "futurebackport", value = Dist.CLIENT)
    public static final class Controls {
        /**
         * The riding sound now playing, kept across ticks so that only one is started per ghast
         * ridden.
         */
        private static GhastRidingSound wind;

        @SubscribeEvent
        public static void camera(final CalculateDetachedCameraDistanceEvent event) {
            // Only raises the distance: 4 becomes 8, while 12 stays 12.
            if (event.getCamera().getEntity().getVehicle() instanceof HappyGhast) event.setDistance(Math.max(event.getDistance(), 8.0F));
        }

        @SubscribeEvent
        public static void tick(final ClientTickEvent.Post event) {
            final Minecraft mc = Minecraft.getInstance();
            final LocalPlayer player = mc.player;
            // Nothing happens when not riding; an old sound is left alone and is replaced on the
            // next ride.
            if (player == null || !(player.getVehicle() instanceof HappyGhast ghast)) return;
            // A new sound starts when none exists, the old one has stopped, or the vehicle is a
            // different ghast instance.
            if (wind == null || wind.isStopped() || wind.ghast != ghast) {
                wind = new GhastRidingSound(ghast, player);
                mc.getSoundManager().play(wind);
            }
            // Other passengers get the sound but send no input.
            if (ghast.getControllingPassenger() != player) return;
            // With a screen open, strafe and forward become 0 and jump becomes false, but yaw and
            // pitch are still sent, so the server gets a packet every tick either way.
            PacketDistributor.sendToServer(new GhastFlightPayload(
                mc.screen == null ? player.input.leftImpulse : 0.0F,
                mc.screen == null ? player.input.forwardImpulse : 0.0F,
                mc.screen == null && player.input.jumping,
                player.getYRot(),
                player.getXRot()
            ));
        }
    }
}
