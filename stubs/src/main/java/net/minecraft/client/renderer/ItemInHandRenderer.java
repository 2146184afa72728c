// Stand-in for Minecraft's ItemInHandRenderer (not the game): hands held items to the ItemRenderer.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.entity.ItemRenderer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.client.extensions.common.IClientItemExtensions;

public class ItemInHandRenderer {
    private final ItemRenderer itemRenderer;
    public ItemInHandRenderer(ItemRenderer itemRenderer) { this.itemRenderer = itemRenderer; }

    public void renderItem(LivingEntity entity, ItemStack stack, ItemDisplayContext context, boolean leftHand, PoseStack poseStack, MultiBufferSource buffer, int light) {
        if (!stack.isEmpty()) itemRenderer.render(stack, context, leftHand, poseStack, buffer, light, OverlayTexture.NO_OVERLAY, null);
    }

    /**
     * First person: each held item placed by its item extensions' applyForgeHandTransform, fully equipped and
     * not swinging (the stand-in keeps no equip or swing animation; the game's own arm offsets are left out).
     */
    public void renderHandsWithItems(float partialTick, PoseStack poseStack, MultiBufferSource buffer, LocalPlayer player, int light) {
        for (InteractionHand hand : InteractionHand.values()) {
            ItemStack stack = player.getItemInHand(hand);
            // An empty hand draws nothing here, unlike Minecraft, which draws the bare arm for an
            // empty main hand.
            if (stack.isEmpty()) continue;
            HumanoidArm arm = hand == InteractionHand.MAIN_HAND ? player.getMainArm() : player.getMainArm().getOpposite();
            poseStack.pushPose();
            IClientItemExtensions.of(stack).applyForgeHandTransform(poseStack, player, arm, stack, partialTick, 0.0F, 0.0F);
            boolean left = arm == HumanoidArm.LEFT;
            renderItem(player, stack, left ? ItemDisplayContext.FIRST_PERSON_LEFT_HAND : ItemDisplayContext.FIRST_PERSON_RIGHT_HAND, left, poseStack, buffer, light);
            poseStack.popPose();
        }
    }
}
