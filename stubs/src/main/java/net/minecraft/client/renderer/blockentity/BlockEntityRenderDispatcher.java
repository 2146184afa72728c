// Stand-in for Minecraft's BlockEntityRenderDispatcher (not the game): records the block entities drawn as items.
package net.minecraft.client.renderer.blockentity;

import java.util.ArrayList;
import java.util.List;
import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.world.level.block.entity.BlockEntity;

public class BlockEntityRenderDispatcher {
    public final List<BlockEntity> rendered = new ArrayList<>();

    public <E extends BlockEntity> boolean renderItem(E blockEntity, PoseStack poseStack, MultiBufferSource bufferSource, int packedLight, int packedOverlay) {
        rendered.add(blockEntity);
        return true;
    }
}
