// Stand-in for Minecraft's ChickenModel (not the game): looks, walks and flaps.
package net.minecraft.client.model;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.world.entity.Entity;

/**
 * Reads and poses no beak or red_thing part, unlike the game's ChickenModel, which turns both with
 * the head.
 */
public class ChickenModel<T extends Entity> extends EntityModel<T> {
    private final ModelPart root, head, body, rightLeg, leftLeg, rightWing, leftWing;

    public ChickenModel(ModelPart root) {
        this.root = root;
        head = root.getChild("head"); body = root.getChild("body");
        rightLeg = root.getChild("right_leg"); leftLeg = root.getChild("left_leg");
        rightWing = root.getChild("right_wing"); leftWing = root.getChild("left_wing");
    }

    @Override
    public void setupAnim(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
        root.getAllParts().forEach(ModelPart::resetPose);
        HumanoidModel.look(head, netHeadYaw, headPitch);
        HumanoidModel.swing(rightLeg, leftLeg, limbSwing, limbSwingAmount, 1.4F);
        rightWing.zRot = ageInTicks; leftWing.zRot = -ageInTicks;
    }

    @Override
    public void renderToBuffer(PoseStack poseStack, VertexConsumer buffer, int packedLight, int packedOverlay, int color) { root.render(poseStack, buffer, packedLight, packedOverlay, color); }
}
