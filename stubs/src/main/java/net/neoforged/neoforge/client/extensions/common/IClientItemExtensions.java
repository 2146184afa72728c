// Stand-in for NeoForge's IClientItemExtensions (not the real one): only what futurebackport calls.
package net.neoforged.neoforge.client.extensions.common;

import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.BlockEntityWithoutLevelRenderer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;

public interface IClientItemExtensions {
    IClientItemExtensions DEFAULT = new IClientItemExtensions() { };

    static IClientItemExtensions of(ItemStack stack) {
        IClientItemExtensions[] found = {DEFAULT};
        stack.getItem().initializeClient(extensions -> found[0] = extensions);
        return found[0];
    }

    /**
     * This stub returns null. NeoForge's default returns the game's shared block entity item
     * renderer.
     */
    default BlockEntityWithoutLevelRenderer getCustomRenderer() { return null; }

    default boolean applyForgeHandTransform(PoseStack poseStack, LocalPlayer player, HumanoidArm arm, ItemStack itemInHand,
            float partialTick, float equipProcess, float swingProcess) {
        return false;
    }

    default HumanoidModel.ArmPose getArmPose(LivingEntity entity, InteractionHand hand, ItemStack itemStack) { return null; }
}
