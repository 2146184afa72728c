// Stand-in for Minecraft's HumanoidModel (not the game): only what futurebackport calls.
package net.minecraft.client.model;

import java.util.List;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.entity.LivingEntity;
import net.neoforged.neoforge.client.IArmPoseTransformer;

public class HumanoidModel<T extends LivingEntity> extends EntityModel<T> {
    public final ModelPart head, hat, body, rightArm, leftArm, rightLeg, leftLeg;
    public ArmPose leftArmPose = ArmPose.EMPTY, rightArmPose = ArmPose.EMPTY;
    public boolean crouching;

    public HumanoidModel(ModelPart root) {
        head = root.getChild("head"); hat = root.getChild("hat"); body = root.getChild("body");
        rightArm = root.getChild("right_arm"); leftArm = root.getChild("left_arm");
        rightLeg = root.getChild("right_leg"); leftLeg = root.getChild("left_leg");
    }

    @Override
    public void setupAnim(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
        head.yRot = netHeadYaw * ((float) Math.PI / 180.0F);
        head.xRot = headPitch * ((float) Math.PI / 180.0F);
        hat.copyFrom(head);
        crouching = entity.isCrouching();
        if (rightArmPose.transformer != null) rightArmPose.transformer.applyTransform(this, entity, HumanoidArm.RIGHT);
        if (leftArmPose.transformer != null) leftArmPose.transformer.applyTransform(this, entity, HumanoidArm.LEFT);
    }

    @Override
    public void renderToBuffer(PoseStack poseStack, VertexConsumer buffer, int packedLight, int packedOverlay, int color) {
        for (ModelPart part : List.of(head, hat, body, rightArm, leftArm, rightLeg, leftLeg)) part.render(poseStack, buffer, packedLight, packedOverlay, color);
    }

    public enum ArmPose {
        EMPTY(false, null), ITEM(false, null);
        private final boolean twoHanded;
        private final IArmPoseTransformer transformer;

        ArmPose(boolean twoHanded, IArmPoseTransformer transformer) {
            this.twoHanded = twoHanded;
            this.transformer = transformer;
        }

        public boolean isTwoHanded() { return twoHanded; }
    }
}
