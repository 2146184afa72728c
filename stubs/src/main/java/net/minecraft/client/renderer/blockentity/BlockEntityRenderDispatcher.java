// Stand-in for Minecraft's BlockEntityRenderDispatcher (not the game): draws block entities, in the level or as items, through their registered renderers.
package net.minecraft.client.renderer.blockentity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;

public class BlockEntityRenderDispatcher {
    public final List<BlockEntity> rendered = new ArrayList<>();
    private final Map<BlockEntityType<?>, BlockEntityRenderer<?>> renderers = new HashMap<>();

    /** A block entity of the level drawn by its registered renderer, with the light at its position. */
    @SuppressWarnings("unchecked")
    public <E extends BlockEntity> void render(E blockEntity, float partialTick, PoseStack poseStack, MultiBufferSource bufferSource) {
        BlockEntityRenderer<E> renderer = (BlockEntityRenderer<E>) renderer(blockEntity);
        // No distance check, unlike Minecraft, which skips block entities its renderer says are
        // out of range.
        if (renderer == null) return;
        rendered.add(blockEntity);
        renderer.render(blockEntity, partialTick, poseStack, bufferSource, net.minecraft.client.renderer.LevelRenderer.getLightColor(blockEntity.getLevel(), blockEntity.getBlockPos()),
                net.minecraft.client.renderer.texture.OverlayTexture.NO_OVERLAY);
    }

    /**
     * Renderers are made lazily on first use, unlike Minecraft, which builds them all on resource
     * reload.
     */
    private BlockEntityRenderer<?> renderer(BlockEntity blockEntity) {
        BlockEntityRendererProvider<?> provider = BlockEntityRenderers.PROVIDERS.get(blockEntity.getType());
        return provider == null ? null : renderers.computeIfAbsent(blockEntity.getType(), t -> provider.create(
                new BlockEntityRendererProvider.Context(Minecraft.getInstance().getEntityModels())));
    }

    @SuppressWarnings("unchecked")
    public <E extends BlockEntity> boolean renderItem(E blockEntity, PoseStack poseStack, MultiBufferSource bufferSource, int packedLight, int packedOverlay) {
        BlockEntityRenderer<E> renderer = (BlockEntityRenderer<E>) renderer(blockEntity);
        if (renderer == null) return false;
        rendered.add(blockEntity);
        renderer.render(blockEntity, 0.0F, poseStack, bufferSource, packedLight, packedOverlay);
        return true;
    }
}
