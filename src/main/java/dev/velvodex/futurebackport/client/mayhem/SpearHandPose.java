/*
 * Places a first-person spear in the pose stack. The player overload works out how far a charge
 * has progressed for the arm being rendered. The numeric overload blends the translation and two
 * rotations between a resting pose and an aiming pose. It blends by whichever is larger: that
 * charge or a jab curve taken from the swing.
 */
package dev.velvodex.futurebackport.client.mayhem;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import net.minecraft.client.player.LocalPlayer;
import net.minecraft.util.Mth;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.item.ItemStack;

/** First-person spear placement, blending toward the aiming pose while charging or jabbing. */
public final class SpearHandPose {
    private SpearHandPose() {
    }

    public static boolean apply(PoseStack poses, LocalPlayer player, HumanoidArm arm, ItemStack stack,
            float partialTick, float equip, float swing) {
        // Maps the hand in use to a side: main hand to the main arm, off hand to its opposite.
        // This lets it be compared with the arm being rendered.
        HumanoidArm usedArm = player.getUsedItemHand() == InteractionHand.MAIN_HAND
                ? player.getMainArm() : player.getMainArm().getOpposite();
        // Counts as charging only when this exact stack is being used in this arm, so the other
        // hand keeps its resting pose.
        boolean using = player.isUsingItem() && player.getUseItemRemainingTicks() > 0
                && usedArm == arm && ItemStack.isSameItemSameComponents(player.getUseItem(), stack);
        // Charge is elapsed use ticks plus partialTick. With duration D, D-2 remaining and
        // partialTick 0.5 it is 2.5, which the division below turns into 0.5.
        float charge = using
                ? stack.getUseDuration(player) - player.getUseItemRemainingTicks() + partialTick : 0.0F;
        apply(poses, arm, using ? Mth.clamp(charge / 5.0F, 0.0F, 1.0F) : 0.0F,
                equip, swing);
        return true;
    }

    public static void apply(PoseStack poses, HumanoidArm arm, float charge, float equip,
            float swing) {
        int side = arm == HumanoidArm.RIGHT ? 1 : -1;
        // The sine of the clamped swing is 0 at swing 0 and at swing 1, and peaks at 1 when swing
        // is 0.5, so a jab pushes forward and returns.
        float stab = Mth.sin(Mth.clamp(swing, 0.0F, 1.0F) * (float) Math.PI);
        float blend = Math.max(charge, stab);
        // side mirrors the x offset for the left arm. Each unit of equip lowers the spear by 0.6.
        poses.translate(side * Mth.lerp(blend, 0.55F, 0.50F),
                -0.25F - 0.05F * blend - 0.60F * equip,
                -1.10F - 0.05F * blend - 0.32F * stab);
        poses.mulPose(Axis.ZP.rotationDegrees(side * Mth.lerp(blend, 20.0F, 40.0F)));
        poses.mulPose(Axis.XP.rotationDegrees(Mth.lerp(blend, -35.0F, -68.0F)));
    }
}
