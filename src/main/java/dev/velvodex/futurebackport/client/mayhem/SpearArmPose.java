/*
 * Supplies a custom humanoid arm pose that can be added to the ArmPose enum. Its transformer
 * starts the arm from a fixed low angle and, over the first five ticks of item use, lifts it
 * toward the head's pitch. The arm also follows the head's yaw and is tilted slightly outward on
 * its own side.
 */
package dev.velvodex.futurebackport.client.mayhem;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.entity.LivingEntity;
import net.neoforged.fml.common.asm.enumextension.EnumProxy;
import net.neoforged.neoforge.client.IArmPoseTransformer;

/** Arm pose for a model charging a spear, raising the arm toward the head's pitch. */
public final class SpearArmPose {
    /**
     * The false argument and the transformer fill the extended ArmPose constructor, with false as
     * the two-handed flag.
     */
    public static final EnumProxy<HumanoidModel.ArmPose> CHARGE = new EnumProxy<>(
            HumanoidModel.ArmPose.class, false, (IArmPoseTransformer) SpearArmPose::pose);

    private SpearArmPose() {
    }

    private static void pose(HumanoidModel<?> model, LivingEntity entity, HumanoidArm arm) {
        ModelPart part = arm == HumanoidArm.RIGHT ? model.rightArm : model.leftArm;
        // Charge rises over five ticks of use, so 2 ticks gives 0.4 and anything from 5 ticks on
        // gives 1.
        float charge = Mth.clamp(entity.getTicksUsingItem() / 5.0F, 0.0F, 1.0F);
        float pitch = Mth.clamp(model.head.xRot, -0.9F, 0.9F) - 0.1F;
        // At charge 0 the arm rests at -π/10 (about -0.31 rad). At full charge it matches the
        // clamped head pitch minus 0.1. Crouching lowers it a further 0.4.
        part.xRot = Mth.lerp(charge, -(float) Math.PI / 10F, pitch) - (model.crouching ? 0.4F : 0.0F);
        part.yRot = Mth.clamp(model.head.yRot, -0.8F, 0.8F);
        part.zRot = arm == HumanoidArm.RIGHT ? 0.035F : -0.035F;
    }
}
