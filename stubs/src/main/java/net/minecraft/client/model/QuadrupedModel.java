// Stand-in for Minecraft's QuadrupedModel (not the game): head, body and four legs that look and walk.
package net.minecraft.client.model;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.world.entity.Entity;

public class QuadrupedModel<T extends Entity> extends EntityModel<T> {
    private final ModelPart root;
    protected final ModelPart head, body, rightHindLeg, leftHindLeg, rightFrontLeg, leftFrontLeg;

    protected QuadrupedModel(ModelPart root) {
        this.root = root;
        head = root.getChild("head"); body = root.getChild("body");
        rightHindLeg = root.getChild("right_hind_leg"); leftHindLeg = root.getChild("left_hind_leg");
        rightFrontLeg = root.getChild("right_front_leg"); leftFrontLeg = root.getChild("left_front_leg");
    }

    @Override
    public void setupAnim(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
        root.getAllParts().forEach(ModelPart::resetPose);
        HumanoidModel.look(head, netHeadYaw, headPitch);
        HumanoidModel.swing(rightHindLeg, leftHindLeg, limbSwing, limbSwingAmount, 1.4F);
        HumanoidModel.swing(leftFrontLeg, rightFrontLeg, limbSwing, limbSwingAmount, 1.4F);
    }

    /**
     * Renders at full size even when young; the game's quadruped scales a baby's head and body
     * separately.
     */
    @Override
    public void renderToBuffer(PoseStack poseStack, VertexConsumer buffer, int packedLight, int packedOverlay, int color) { root.render(poseStack, buffer, packedLight, packedOverlay, color); }
}
