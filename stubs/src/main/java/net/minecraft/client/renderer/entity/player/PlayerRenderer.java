// Stand-in for Minecraft's PlayerRenderer (not the game): the player model with the arm poses of the held items, NeoForge's item extensions first.
package net.minecraft.client.renderer.entity.player;

import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.client.extensions.common.IClientItemExtensions;

public class PlayerRenderer extends LivingEntityRenderer<Player, PlayerModel<Player>> {
    public PlayerRenderer(EntityRendererProvider.Context context, boolean slim) {
        super(context, new PlayerModel<>(context.bakeLayer(slim ? ModelLayers.PLAYER_SLIM : ModelLayers.PLAYER), slim), 0.5F);
    }

    @Override
    public void render(Player player, float entityYaw, float partialTick, PoseStack poseStack, MultiBufferSource buffer, int packedLight) {
        HumanoidModel.ArmPose main = getArmPose(player, InteractionHand.MAIN_HAND), off = getArmPose(player, InteractionHand.OFF_HAND);
        model.rightArmPose = player.getMainArm() == HumanoidArm.RIGHT ? main : off;
        model.leftArmPose = player.getMainArm() == HumanoidArm.RIGHT ? off : main;
        super.render(player, entityYaw, partialTick, poseStack, buffer, packedLight);
    }

    private static HumanoidModel.ArmPose getArmPose(Player player, InteractionHand hand) {
        ItemStack stack = player.getItemInHand(hand);
        if (stack.isEmpty()) return HumanoidModel.ArmPose.EMPTY;
        HumanoidModel.ArmPose pose = IClientItemExtensions.of(stack).getArmPose(player, hand, stack);
        // Only the item extensions choose a pose here; the game also poses for an item in use and
        // for a charged crossbow.
        return pose != null ? pose : HumanoidModel.ArmPose.ITEM;
    }

    @Override
    public ResourceLocation getTextureLocation(Player player) { return ResourceLocation.withDefaultNamespace("textures/entity/player/wide/steve.png"); }
}
