// Stand-in for Minecraft's HierarchicalModel (not the game): draws root(); by default resets the pose and turns a "head" child.
package net.minecraft.client.model;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.world.entity.Entity;

public abstract class HierarchicalModel<E extends Entity> extends EntityModel<E> {
    public abstract ModelPart root();

    /**
     * Abstract in the game; here every subclass only resets its pose and turns any head.
     */
    @Override
    public void setupAnim(E entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
        root().getAllParts().forEach(ModelPart::resetPose);
        if (root().hasChild("head")) HumanoidModel.look(root().getChild("head"), netHeadYaw, headPitch);
    }

    @Override
    public void renderToBuffer(PoseStack poseStack, VertexConsumer buffer, int packedLight, int packedOverlay, int color) { root().render(poseStack, buffer, packedLight, packedOverlay, color); }
}
