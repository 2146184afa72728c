// Stand-in for Minecraft's HumanoidModel (not the game): only what futurebackport calls.
package net.minecraft.client.model;

import java.util.List;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.entity.LivingEntity;
import net.neoforged.neoforge.client.IArmPoseTransformer;

public class HumanoidModel<T extends LivingEntity> extends EntityModel<T> implements ArmedModel {
    public final ModelPart head, hat, body, rightArm, leftArm, rightLeg, leftLeg;
    public ArmPose leftArmPose = ArmPose.EMPTY, rightArmPose = ArmPose.EMPTY;
    public boolean crouching;

    public HumanoidModel(ModelPart root) {
        head = root.getChild("head"); hat = root.getChild("hat"); body = root.getChild("body");
        rightArm = root.getChild("right_arm"); leftArm = root.getChild("left_arm");
        rightLeg = root.getChild("right_leg"); leftLeg = root.getChild("left_leg");
    }

    static void look(ModelPart head, float yaw, float pitch) { head.yRot = yaw * Mth.DEG_TO_RAD; head.xRot = pitch * Mth.DEG_TO_RAD; }

    static void swing(ModelPart right, ModelPart left, float limb, float amount, float scale) {
        right.xRot += Mth.cos(limb * 0.6662F) * scale * amount; left.xRot += Mth.cos(limb * 0.6662F + Mth.PI) * scale * amount;
    }

    protected List<ModelPart> parts() { return List.of(head, hat, body, rightArm, leftArm, rightLeg, leftLeg); }

    @Override
    public void setupAnim(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
        // riding and attackTime are unused here; the game's model seats riders and swings an arm
        // on attack.
        parts().forEach(ModelPart::resetPose);
        look(head, netHeadYaw, headPitch);
        swing(rightLeg, leftLeg, limbSwing, limbSwingAmount, 1.4F);
        swing(leftArm, rightArm, limbSwing, limbSwingAmount, 1.0F);
        // Crouching only tilts the body here; the game's model also moves the head, arms and legs.
        crouching = entity.isCrouching();
        if (crouching) body.xRot = 0.5F;
        if (rightArmPose.transformer != null) rightArmPose.transformer.applyTransform(this, entity, HumanoidArm.RIGHT);
        if (leftArmPose.transformer != null) leftArmPose.transformer.applyTransform(this, entity, HumanoidArm.LEFT);
        hat.copyFrom(head);
    }

    public void setAllVisible(boolean visible) { parts().forEach(p -> p.visible = visible); }

    @Override
    public void translateToHand(HumanoidArm arm, PoseStack poseStack) { (arm == HumanoidArm.LEFT ? leftArm : rightArm).translateAndRotate(poseStack); }

    @Override
    public void renderToBuffer(PoseStack poseStack, VertexConsumer buffer, int packedLight, int packedOverlay, int color) { parts().forEach(p -> p.render(poseStack, buffer, packedLight, packedOverlay, color)); }

    public enum ArmPose {
        /**
         * Only two poses exist here; the game's ArmPose also has bow, crossbow, spyglass and more.
         */
        EMPTY(false, null), ITEM(false, null);
        private final boolean twoHanded;
        private final IArmPoseTransformer transformer;
        ArmPose(boolean twoHanded, IArmPoseTransformer transformer) { this.twoHanded = twoHanded; this.transformer = transformer; }
        public boolean isTwoHanded() { return twoHanded; }
    }
}
