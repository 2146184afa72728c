/*
 * Registers the client-only visuals for the wilderness content on the mod event bus. Client setup
 * adds the wood types to the sheets and assigns cutout render layers to plants and leaves. The
 * renderer event binds a cushion renderer and one boat renderer per boat entry, and the particle
 * event gives each leaf particle type a sprite-set provider. Leaf particles fall slowly with a
 * per-particle sway. Boat renderers swap only the texture while keeping the vanilla boat model,
 * and the cushion renderer draws a loaded model part turned to the entity's yaw and flipped.
 */
package dev.velvodex.futurebackport.wilderness.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.datafixers.util.Pair;
import com.mojang.math.Axis;

import dev.velvodex.futurebackport.client.geometry.OfficialGeometry;
import dev.velvodex.futurebackport.wilderness.Cushion;
import dev.velvodex.futurebackport.wilderness.WildernessContent;
import dev.velvodex.futurebackport.wilderness.WildernessWoodVehicle;

import net.minecraft.client.model.ListModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.Particle;
import net.minecraft.client.particle.ParticleProvider;
import net.minecraft.client.particle.ParticleRenderType;
import net.minecraft.client.particle.SpriteSet;
import net.minecraft.client.particle.TextureSheetParticle;
import net.minecraft.client.renderer.ItemBlockRenderTypes;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.Sheets;
import net.minecraft.client.renderer.entity.BoatRenderer;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.vehicle.Boat;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.event.lifecycle.FMLClientSetupEvent;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;
import net.neoforged.neoforge.client.event.RegisterParticleProvidersEvent;

@EventBusSubscriber(modid = "futurebackport", bus = EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public final class WildernessClient {
    @SubscribeEvent
    public static void setup(FMLClientSetupEvent event) { event.enqueueWork(() -> {
        // Each wood type is added to Sheets so that its sign materials exist when signs of that
        // wood are rendered.
        WildernessContent.WOOD_TYPES.values().forEach(Sheets::addWoodType);
        ItemBlockRenderTypes.setRenderLayer(WildernessContent.RED_SHRUB.get(), RenderType.cutout());
        ItemBlockRenderTypes.setRenderLayer(WildernessContent.POPLAR_SAPLING.get(), RenderType.cutout());
        ItemBlockRenderTypes.setRenderLayer(WildernessContent.POTTED_POPLAR_SAPLING.get(), RenderType.cutout());
        ItemBlockRenderTypes.setRenderLayer(WildernessContent.SHELF_MUSHROOM.get(), RenderType.cutout());
        // Leaves use the mipmapped cutout layer, while the single plants above use plain cutout.
        WildernessContent.LEAVES.values().forEach(b -> ItemBlockRenderTypes.setRenderLayer(b.get(), RenderType.cutoutMipped()));
    }); }

    @SubscribeEvent
    public static void renderers(EntityRenderersEvent.RegisterRenderers event) {
        event.registerEntityRenderer(WildernessContent.CUSHION.get(), CushionRenderer::new);
        // The map key decides the chest flag, which picks both the chest model and the texture
        // folder; a key ending in "chest_boat" gives true, any other key gives false.
        WildernessContent.BOATS.forEach((id, type) -> event.registerEntityRenderer(type.get(), c -> new WoodRenderer(c, id.endsWith("chest_boat"))));
    }

    @SubscribeEvent
    public static void particles(RegisterParticleProvidersEvent event) {
        WildernessContent.LEAF_PARTICLES.values().forEach(t -> event.registerSpriteSet(t.get(), LeafFactory::new));
    }

    /**
     * The velocity passed in is ignored; each leaf's motion is fixed by the Leaf constructor.
     */
    private record LeafFactory(SpriteSet sprites) implements ParticleProvider<SimpleParticleType> {
        @Override public Particle createParticle(SimpleParticleType type, ClientLevel level, double x, double y, double z, double vx, double vy, double vz) {
            return new Leaf(level, x, y, z, sprites);
        }
    }

    private static final class Leaf extends TextureSheetParticle {
        /**
         * Random phase in radians from 0 to just under 6.28, so leaves spawned together do not
         * sway in step.
         */
        private final float drift;

        private Leaf(ClientLevel level, double x, double y, double z, SpriteSet sprites) {
            super(level, x, y, z);
            pickSprite(sprites);
            // Lifetime is 180 to 239 ticks.
            lifetime = 180 + random.nextInt(60);
            gravity = 0.008F;
            quadSize = 0.12F;
            friction = 0.96F;
            drift = random.nextFloat() * 6.28F;
            // The starting push is slightly sideways and downward; gravity and friction shape the
            // motion from here on.
            xd = 0.01;
            yd = -0.015;
            zd = 0.005;
        }

        @Override public void tick() {
            super.tick();
            // The previous roll is saved before it changes so the renderer can interpolate between
            // frames instead of snapping.
            oRoll = roll;
            roll += 0.015F;
            // gentle sideways sway while falling
            xd += Math.sin(age * 0.09 + drift) * 0.001;
            // X and Z use different frequencies (0.09 and 0.07), so the sway traces a wandering
            // path rather than a straight diagonal. Each nudge of 0.001 is damped by the 0.96
            // friction.
            zd += Math.cos(age * 0.07 + drift) * 0.001;
            // The age guard keeps a leaf that starts on the ground from disappearing during its
            // first 20 ticks.
            if(onGround && age > 20) remove();
        }

        @Override public ParticleRenderType getRenderType() { return ParticleRenderType.PARTICLE_SHEET_OPAQUE; }
    }

    private static final class WoodRenderer extends BoatRenderer {
        private final boolean chest;

        private WoodRenderer(EntityRendererProvider.Context context, boolean chest) {
            super(context, chest);
            this.chest = chest;
        }

        @Override public Pair<ResourceLocation, ListModel<Boat>> getModelWithLocation(Boat boat) {
            // The path comes from the chest flag and the entity's wood name; for example, chest
            // true with wood "x" gives textures/entity/chest_boat/x.png. The cast requires every
            // boat given to this renderer to implement WildernessWoodVehicle.
            return Pair.of(ResourceLocation.withDefaultNamespace("textures/entity/" + (chest ? "chest_boat/" : "boat/") + ((WildernessWoodVehicle)boat).wood() + ".png"), super.getModelWithLocation(boat).getSecond());
        }
    }

    private static final class CushionRenderer extends EntityRenderer<Cushion> {
        private final ModelPart model;

        private CushionRenderer(EntityRendererProvider.Context context) {
            super(context);
            // The model is loaded once when the renderer is built and is reused for every cushion.
            model = OfficialGeometry.load(ResourceLocation.fromNamespaceAndPath("futurebackport_wilderness", "cushion"));
            shadowRadius = 0.5F;
        }

        @Override public ResourceLocation getTextureLocation(Cushion cushion) {
            // The texture is chosen by dye name; a cushion whose color name is "red" uses
            // textures/entity/cushion/red_cushion.png.
            return ResourceLocation.withDefaultNamespace("textures/entity/cushion/" + cushion.color().getName() + "_cushion.png");
        }

        @Override public void render(Cushion cushion, float yaw, float partialTick, PoseStack pose, MultiBufferSource buffers, int light) {
            pose.pushPose();
            // The model is turned to face the entity's yaw, then flipped upside down. Because the
            // translate applies in the flipped frame, the -0.25 lifts the model by a quarter
            // block.
            pose.mulPose(Axis.YP.rotationDegrees(180F - yaw));
            pose.mulPose(Axis.XP.rotationDegrees(180F));
            pose.translate(0, -0.25, 0);
            model.render(pose, buffers.getBuffer(RenderType.entityCutout(getTextureLocation(cushion))), light, OverlayTexture.NO_OVERLAY);
            // The pose is popped before super.render, so the base rendering, such as the name tag,
            // uses the unrotated pose.
            pose.popPose();
            super.render(cushion, yaw, partialTick, pose, buffers, light);
        }
    }
}
