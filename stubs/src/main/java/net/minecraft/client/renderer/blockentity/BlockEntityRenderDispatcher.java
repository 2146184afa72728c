// Stand-in for Minecraft's BlockEntityRenderDispatcher (not the game): draws block entities as items through their registered renderers.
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

    @SuppressWarnings("unchecked")
    public <E extends BlockEntity> boolean renderItem(E blockEntity, PoseStack poseStack, MultiBufferSource bufferSource, int packedLight, int packedOverlay) {
        BlockEntityRendererProvider<?> provider = BlockEntityRenderers.PROVIDERS.get(blockEntity.getType());
        if (provider == null) return false;
        rendered.add(blockEntity);
        ((BlockEntityRenderer<E>) renderers.computeIfAbsent(blockEntity.getType(), t -> provider.create(
                new BlockEntityRendererProvider.Context(Minecraft.getInstance().getEntityModels())))).render(blockEntity, 0.0F, poseStack, bufferSource, packedLight, packedOverlay);
        return true;
    }
}
