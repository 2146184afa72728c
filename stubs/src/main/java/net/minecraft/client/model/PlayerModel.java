// Stand-in for Minecraft's PlayerModel (not the game): only what futurebackport calls.
package net.minecraft.client.model;

import java.util.ArrayList;
import java.util.List;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.world.entity.LivingEntity;

public class PlayerModel<T extends LivingEntity> extends HumanoidModel<T> {
    public final ModelPart leftSleeve, rightSleeve, leftPants, rightPants, jacket;
    private final ModelPart cloak;

    /**
     * slim is ignored here; the game's player model uses it to shift a slim arm when placing items
     * in the hand.
     */
    public PlayerModel(ModelPart root, boolean slim) {
        super(root);
        leftSleeve = root.getChild("left_sleeve"); rightSleeve = root.getChild("right_sleeve");
        leftPants = root.getChild("left_pants"); rightPants = root.getChild("right_pants");
        jacket = root.getChild("jacket"); cloak = root.getChild("cloak");
    }

    @Override
    protected List<ModelPart> parts() { List<ModelPart> l = new ArrayList<>(super.parts()); l.addAll(List.of(leftSleeve, rightSleeve, leftPants, rightPants, jacket)); return l; }

    @Override
    public void setupAnim(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
        super.setupAnim(entity, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch);
        leftSleeve.copyFrom(leftArm); rightSleeve.copyFrom(rightArm); leftPants.copyFrom(leftLeg); rightPants.copyFrom(rightLeg); jacket.copyFrom(body);
    }

    public void renderCloak(PoseStack poseStack, VertexConsumer buffer, int packedLight, int packedOverlay) { cloak.render(poseStack, buffer, packedLight, packedOverlay); }
}
