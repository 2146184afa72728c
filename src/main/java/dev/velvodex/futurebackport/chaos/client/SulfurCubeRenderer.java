/*
 * Draws the sulfur cube in two passes: the base mob render of an inner cube, then a layer that
 * adds any carried block and a translucent outer shell. render() swaps in the small or large inner
 * model for each entity before the base render runs. scale() applies squish and fuse swell to the
 * shared pose, so the layer's block and shell receive them too. The fuse flash from
 * getWhiteOverlayProgress feeds both the base render and the layer's overlay.
 */
package dev.velvodex.futurebackport.chaos.client;

import com.mojang.blaze3d.vertex.PoseStack;

import dev.velvodex.futurebackport.chaos.SulfurCube;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.LightTexture;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.core.component.DataComponents;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.component.BlockItemStateProperties;
import net.minecraft.world.level.block.state.BlockState;

public final class SulfurCubeRenderer extends MobRenderer<SulfurCube, SulfurCubeModel> {
    private final SulfurCubeModel largeInner;
    private final SulfurCubeModel smallInner;
    private final SulfurCubeModel largeOuter;
    private final SulfurCubeModel smallOuter;
    public SulfurCubeRenderer(EntityRendererProvider.Context context) {
        // The large inner model goes to the base class and is read back from its model field, so
        // all four baked models are kept for swapping.
        super(context, new SulfurCubeModel(context.bakeLayer(ChaosClient.LARGE_INNER)), 0.35f); largeInner = model;
        smallInner = new SulfurCubeModel(context.bakeLayer(ChaosClient.SMALL_INNER)); largeOuter = new SulfurCubeModel(context.bakeLayer(ChaosClient.LARGE_OUTER)); smallOuter = new SulfurCubeModel(context.bakeLayer(ChaosClient.SMALL_OUTER));
        // Renders the carried block inside the cube, then the translucent outer shell, both with
        // the fuse flash, since the inner model that gets it is hidden while a block is carried.
        addLayer(new RenderLayer<>(this) {
            @Override public void render(PoseStack pose, MultiBufferSource buffers, int light, SulfurCube cube, float limb, float amount, float partial, float age, float yaw, float pitch) {
                // An invisible cube draws neither the carried block nor the shell.
                if (cube.isInvisible()) return;
                int overlay = getOverlayCoords(cube, getWhiteOverlayProgress(cube, partial));
                if (cube.content().getItem() instanceof BlockItem block) {
                    // Properties stored in the stack's BLOCK_STATE component are applied to the
                    // block's default state; with none, the EMPTY set leaves the default
                    // unchanged.
                    BlockState state = cube.content().getOrDefault(DataComponents.BLOCK_STATE, BlockItemStateProperties.EMPTY).apply(block.getBlock().defaultBlockState());
                    // The layer draws in the living renderer's flipped model space: the first
                    // shift moves the origin to the cube's middle, the negative x and y scale
                    // turns the block upright at 7/8 size, and the last shift centres the unit
                    // block there.
                    pose.pushPose(); pose.translate(0, 1, 0); pose.scale(-.875f, -.875f, .875f); pose.translate(-.5, -.5, -.5);
                    // Light-emitting blocks are drawn full-bright so they glow inside the cube;
                    // all other blocks use the entity's packed light.
                    int blockLight = state.getLightEmission() > 0 ? LightTexture.FULL_BRIGHT : light;
                    Minecraft.getInstance().getBlockRenderer().renderSingleBlock(state, pose, buffers, blockLight, overlay); pose.popPose();
                }
                // A size of 1 selects the small shell and any other size selects the large one,
                // matching render()'s choice of inner model.
                SulfurCubeModel shell = cube.size() == 1 ? smallOuter : largeOuter; shell.setupAnim(cube, limb, amount, age, yaw, pitch);
                shell.renderToBuffer(pose, buffers.getBuffer(RenderType.entityTranslucent(texture(cube, "outer"))), light, overlay);
            }
        });
    }
    /**
     * Uses the minecraft namespace; for example, a size 1 cube's shell reads
     * textures/entity/sulfur_cube/sulfur_cube_outer_small.png.
     */
    private static ResourceLocation texture(SulfurCube cube, String layer) { return ResourceLocation.withDefaultNamespace("textures/entity/sulfur_cube/sulfur_cube_" + layer + (cube.size() == 1 ? "_small" : "") + ".png"); }
    @Override public ResourceLocation getTextureLocation(SulfurCube cube) { return texture(cube, "inner"); }
    @Override public void render(SulfurCube cube, float yaw, float partial, PoseStack pose, MultiBufferSource buffers, int light) {
        // model is one shared field, so it has to be set per entity before super.render; the inner
        // cube is hidden while a body item is held, which leaves the layer's block in view.
        model = cube.size() == 1 ? smallInner : largeInner; model.root().visible = !cube.hasBodyItem(); shadowRadius = cube.size() == 1 ? .18f : .35f;
        super.render(cube, yaw, partial, pose, buffers, light);
    }
    @Override protected void scale(SulfurCube cube, PoseStack pose, float partial) {
        // Squish is interpolated between ticks and forced to 0 while a block is carried, so the
        // held block is not distorted.
        float squish = cube.hasBodyItem() ? 0 : Mth.lerp(partial, cube.oldSquish, cube.squish);
        // Swells during the last 10 ticks of the fuse.
        float horizontal = 1 / (1 + squish); float swell = cube.primed() && cube.fuse() < 10 ? 1 + .15f * (1 - (cube.fuse() - partial) / 10f) : 1;
        // x and z shrink by 1/(1+squish) while y grows by 1+squish, so a squish of 0.5 gives 0.667
        // wide by 1.5 tall. Swell multiplies all three axes: at fuse 5 with partial 0 it is 1.075,
        // and it reaches 1.15 at fuse 0.
        pose.scale(horizontal * swell, swell / horizontal, horizontal * swell);
    }
    /**
     * Integer division makes the flash blink in 5-tick runs: fuse 0 to 4 and 10 to 14 are lit at
     * 0.65, while fuse 5 to 9 are not.
     */
    @Override protected float getWhiteOverlayProgress(SulfurCube cube, float partial) { return cube.primed() && cube.fuse() / 5 % 2 == 0 ? .65f : 0; }
}
