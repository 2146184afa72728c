// Stand-in for Minecraft's BlockRenderDispatcher (not the game): records the block states drawn.
package net.minecraft.client.renderer.block;

import java.util.ArrayList;
import java.util.List;
import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.world.level.block.state.BlockState;

public class BlockRenderDispatcher {
    public final List<BlockState> rendered = new ArrayList<>();
    /**
     * Records the state and draws nothing, unlike Minecraft, which draws its model.
     */
    public void renderSingleBlock(BlockState state, PoseStack poseStack, MultiBufferSource buffer, int light, int overlay) { rendered.add(state); }
}
