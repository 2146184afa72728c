// Stand-in for Minecraft's ItemRenderer (not the game): records the items it is asked to draw.
package net.minecraft.client.renderer.entity;

import java.util.ArrayList;
import java.util.List;
import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;

public class ItemRenderer {
    public final List<Draw> draws = new ArrayList<>();

    public void render(ItemStack stack, ItemDisplayContext displayContext, boolean leftHand, PoseStack poseStack,
            MultiBufferSource bufferSource, int packedLight, int packedOverlay, BakedModel model) {
        draws.add(new Draw(stack, displayContext, leftHand, model));
    }

    public record Draw(ItemStack stack, ItemDisplayContext displayContext, boolean leftHand, BakedModel model) { }
}
