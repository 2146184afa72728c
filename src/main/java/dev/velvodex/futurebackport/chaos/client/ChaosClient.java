/*
 * Client-side wiring for the sulfur cube content, run from the mod event bus on the client only.
 * It names four model layers, has the event build each one's mesh with SulfurCubeModel, and ties
 * the cube entity to SulfurCubeRenderer, which bakes those same layers. Client setup marks the
 * spike block as cutout. The two particle types share one particle class that differs only by its
 * jet flag.
 */
package dev.velvodex.futurebackport.chaos.client;

import dev.velvodex.futurebackport.chaos.ChaosContent;

import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.ParticleRenderType;
import net.minecraft.client.particle.SpriteSet;
import net.minecraft.client.particle.TextureSheetParticle;
import net.minecraft.client.renderer.ItemBlockRenderTypes;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.event.lifecycle.FMLClientSetupEvent;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;
import net.neoforged.neoforge.client.event.RegisterParticleProvidersEvent;

@EventBusSubscriber(modid = "futurebackport", bus = EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public final class ChaosClient {
    /**
     * All four layers share the model id futurebackport:sulfur_cube and differ only by layer name;
     * the renderer bakes them through these constants, so each one needs a definition in layers().
     */
    public static final ModelLayerLocation LARGE_INNER = layer("large_inner");
    public static final ModelLayerLocation LARGE_OUTER = layer("large_outer");
    public static final ModelLayerLocation SMALL_INNER = layer("small_inner");
    public static final ModelLayerLocation SMALL_OUTER = layer("small_outer");

    private static ModelLayerLocation layer(String name) {
        return new ModelLayerLocation(ResourceLocation.fromNamespaceAndPath("futurebackport", "sulfur_cube"), name);
    }
    private ChaosClient() {}

    @SubscribeEvent
    public static void layers(EntityRenderersEvent.RegisterLayerDefinitions event) {
        // The arguments are (small, outer): small picks the 8- or 10-wide cube, and outer picks
        // the wider shell drawn over the inner cube.
        event.registerLayerDefinition(LARGE_INNER, () -> SulfurCubeModel.layer(false, false));
        event.registerLayerDefinition(LARGE_OUTER, () -> SulfurCubeModel.layer(false, true));
        event.registerLayerDefinition(SMALL_INNER, () -> SulfurCubeModel.layer(true, false));
        event.registerLayerDefinition(SMALL_OUTER, () -> SulfurCubeModel.layer(true, true));
    }

    @SubscribeEvent
    public static void renderers(EntityRenderersEvent.RegisterRenderers event) {
        event.registerEntityRenderer(ChaosContent.CUBE.get(), SulfurCubeRenderer::new);
    }
    @SubscribeEvent public static void setup(FMLClientSetupEvent event) {
        // enqueueWork defers the change to the main thread instead of running it on the parallel
        // setup thread.
        event.enqueueWork(() -> ItemBlockRenderTypes.setRenderLayer(ChaosContent.SULFUR_SPIKE.get(), RenderType.cutout()));
    }
    @SubscribeEvent public static void particles(RegisterParticleProvidersEvent event) {
        // Each provider receives the sprite set once and returns a factory; the last constructor
        // argument makes the same class either a slow gas cloud or a geyser jet.
        event.registerSpriteSet(ChaosContent.GAS_PARTICLE.get(), sprites -> (type, level, x, y, z, dx, dy, dz) -> new SulfurParticle(level, x, y, z, dx, dy, dz, sprites, false));
        event.registerSpriteSet(ChaosContent.GEYSER_PARTICLE.get(), sprites -> (type, level, x, y, z, dx, dy, dz) -> new SulfurParticle(level, x, y, z, dx, dy, dz, sprites, true));
    }
    // Drifting gas cloud, or an upward jet when "jet" is set (geyser).
    private static final class SulfurParticle extends TextureSheetParticle {
        private final SpriteSet sprites;
        SulfurParticle(ClientLevel level, double x, double y, double z, double dx, double dy, double dz, SpriteSet sprites, boolean jet) {
            // A jet starts rising at no less than 0.15 per tick whatever dy was passed, while gas
            // ignores dy and climbs at a fixed 0.012.
            super(level, x, y, z, dx, dy, dz); this.sprites = sprites; xd = dx; yd = jet ? Math.max(.15, dy) : .012; zd = dz;
            // Positive gravity pulls a jet back down, and slightly negative gravity keeps gas
            // drifting up; a jet lasts 20 to 31 ticks and gas 60 to 89.
            lifetime = jet ? 20 + random.nextInt(12) : 60 + random.nextInt(30); quadSize = jet ? .5f : .7f; friction = .96f; gravity = jet ? .05f : -.005f; alpha = jet ? .85f : .45f; hasPhysics = true; setSpriteFromAge(sprites);
        }
        /**
         * Alpha can only drop: the cap (lifetime - age)/20 falls below the gas value of 0.45 in
         * its last 9 ticks, and below the jet value of 0.85 in its last 17, so both fade out. The
         * sprite frame follows age, so the set plays through once over the lifetime.
         */
        @Override public void tick() { super.tick(); setSpriteFromAge(sprites); alpha = Math.min(alpha, (lifetime - age) / 20f); }
        public ParticleRenderType getRenderType() { return ParticleRenderType.PARTICLE_SHEET_TRANSLUCENT; }
    }
}
