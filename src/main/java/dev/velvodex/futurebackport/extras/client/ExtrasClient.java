/*
 * Client-only code that registers the pale leaf particle factory on the mod bus and, through
 * EndSky on the game bus, plays and draws the End flash. Both EndSky handlers recompute the flash
 * from EndFlashCycle.at using the level's game time, so sound and image agree without shared
 * timing state. Only the tick handler keeps fields, which it uses to play each interval's sound
 * once per level.
 */
package dev.velvodex.futurebackport.extras.client;

import com.mojang.blaze3d.platform.GlStateManager;
import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.BufferUploader;
import com.mojang.blaze3d.vertex.DefaultVertexFormat;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.Tesselator;
import com.mojang.blaze3d.vertex.VertexFormat;
import com.mojang.math.Axis;

import dev.velvodex.futurebackport.extras.EndFlashCycle;
import dev.velvodex.futurebackport.extras.ExtrasContent;
import dev.velvodex.futurebackport.extras.ExtrasSounds;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.CherryParticle;
import net.minecraft.client.particle.SpriteSet;
import net.minecraft.client.renderer.DimensionSpecialEffects;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.level.material.FogType;
import net.minecraft.world.phys.Vec3;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.RegisterParticleProvidersEvent;
import net.neoforged.neoforge.client.event.RenderLevelStageEvent;

@EventBusSubscriber(modid = "futurebackport", bus = EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public final class ExtrasClient {
    private ExtrasClient() {}

    /**
     * Reuses the cherry leaf particle's behaviour unchanged and only passes the constructor
     * arguments through.
     */
    private static final class PaleLeaf extends CherryParticle {
        PaleLeaf(ClientLevel level, double x, double y, double z, SpriteSet sprites) {
            super(level, x, y, z, sprites);
        }
    }

    @SubscribeEvent public static void particles(RegisterParticleProvidersEvent event) {
        event.registerSpriteSet(ExtrasContent.PALE_LEAF.get(),
                sprites -> (type, level, x, y, z, dx, dy, dz) -> new PaleLeaf(level, x, y, z, sprites));
    }

    /**
     * No bus is named here, so these handlers listen on the game bus, not the mod bus.
     */
    @EventBusSubscriber(modid = "futurebackport", value = Dist.CLIENT)
    public static final class EndSky {
        private static final ResourceLocation TEXTURE =
                ResourceLocation.withDefaultNamespace("textures/environment/celestial/end_flash.png");
        /**
         * The level the sound state belongs to; lastSound holds the interval whose sound has
         * already played, and Long.MIN_VALUE means none.
         */
        private static ClientLevel soundLevel;
        private static long lastSound = Long.MIN_VALUE;

        private static boolean end(ClientLevel level) {
            return level != null && level.effects().skyType() == DimensionSpecialEffects.SkyType.END;
        }

        @SubscribeEvent public static void tick(ClientTickEvent.Post event) {
            var minecraft = Minecraft.getInstance();
            var level = minecraft.level;
            // Switching or leaving a level clears lastSound, so the sound state from the old level
            // does not carry over.
            if (soundLevel != level) {
                soundLevel = level;
                lastSound = Long.MIN_VALUE;
            }
            if (!end(level) || minecraft.isPaused()) return;
            var flash = EndFlashCycle.at(level.getGameTime());
            // The sound fires only on the exact tick start + 30 of the interval, and lastSound
            // stops a second play if that tick is seen twice.
            if (level.getGameTime() != flash.soundTick() || lastSound == flash.interval()) return;
            lastSound = flash.interval();
            var direction = Vec3.directionFromRotation(flash.pitch(), flash.yaw());
            // The sound is placed 12 blocks from the camera along the flash direction, so it is
            // heard from where the flash appears.
            var heard = minecraft.gameRenderer.getMainCamera().getPosition().add(direction.scale(12));
            level.playLocalSound(heard.x, heard.y, heard.z, ExtrasSounds.get("weather.end_flash"),
                    SoundSource.WEATHER, 1.0F, 1.0F, false);
        }

        @SubscribeEvent public static void sky(RenderLevelStageEvent event) {
            var minecraft = Minecraft.getInstance();
            var level = minecraft.level;
            if (event.getStage() != RenderLevelStageEvent.Stage.AFTER_SKY || !end(level)) return;
            // No flash while the camera is inside water, lava or powder snow.
            if (event.getCamera().getFluidInCamera() != FogType.NONE) return;
            var flash = EndFlashCycle.at(level.getGameTime());
            // Adding the partial tick keeps the sine fade smooth between ticks; for example, at
            // elapsed = duration / 2 the alpha is 1.
            float alpha = flash.intensity(level.getGameTime() + (double) event.getPartialTick().getGameTimeDeltaPartialTick(false));
            if (alpha < 0.0001F) return;

            var pose = new PoseStack();
            pose.mulPose(event.getModelViewMatrix());
            // The yaw rotation and then the pitch rotation aim the quad at the flash direction.
            pose.mulPose(Axis.YP.rotationDegrees(180.0F - flash.yaw()));
            pose.mulPose(Axis.XP.rotationDegrees(-90.0F - flash.pitch()));
            var matrix = pose.last().pose();
            RenderSystem.enableBlend();
            // Additive colour; the written alpha is the source alpha.
            RenderSystem.blendFuncSeparate(GlStateManager.SourceFactor.SRC_ALPHA, GlStateManager.DestFactor.ONE,
                    GlStateManager.SourceFactor.ONE, GlStateManager.DestFactor.ZERO);
            RenderSystem.depthMask(false);
            RenderSystem.setShader(GameRenderer::getPositionTexColorShader);
            RenderSystem.setShaderTexture(0, TEXTURE);
            RenderSystem.setShaderColor(1, 1, 1, 1);
            // The finally block restores depth writes and default blending even if building or
            // drawing throws.
            try {
                var buffer = Tesselator.getInstance().begin(VertexFormat.Mode.QUADS, DefaultVertexFormat.POSITION_TEX_COLOR);
                // Draws a 120×120 quad at height 100 in the rotated frame, with the fade carried
                // in the vertex alpha.
                buffer.addVertex(matrix, -60, 100, -60).setUv(0, 0).setColor(1, 1, 1, alpha);
                buffer.addVertex(matrix, 60, 100, -60).setUv(1, 0).setColor(1, 1, 1, alpha);
                buffer.addVertex(matrix, 60, 100, 60).setUv(1, 1).setColor(1, 1, 1, alpha);
                buffer.addVertex(matrix, -60, 100, 60).setUv(0, 1).setColor(1, 1, 1, alpha);
                BufferUploader.drawWithShader(buffer.buildOrThrow());
            } finally {
                RenderSystem.depthMask(true);
                RenderSystem.defaultBlendFunc();
                RenderSystem.disableBlend();
            }
        }
    }
}
