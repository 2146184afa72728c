/*
 * Builds and animates the creaking's mesh. createLayer defines a part tree with body holding the
 * head and arms and the legs on the root. The constructor looks those names up again, so renaming
 * a part means changing both places. setupAnim resets every part each frame, then layers head
 * tracking, a walking swing, the attack raise and the crumbling slump on top, reading the entity's
 * active, watched, attackTicks and crumbleTicks.
 */
package dev.velvodex.futurebackport.client.garden;

import dev.velvodex.futurebackport.garden.Creaking;

import net.minecraft.client.model.HierarchicalModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;
import net.minecraft.util.Mth;

/**
 * Tall, thin tree creature: long legs and arms, a narrow trunk and a tall head. It only moves its
 * head while active and unwatched, so a watched creaking stays frozen in place.
 */
public final class CreakingModel extends HierarchicalModel<Creaking> {
    private final ModelPart root;
    private final ModelPart body;
    private final ModelPart head;
    private final ModelPart rightArm;
    private final ModelPart leftArm;
    private final ModelPart rightLeg;
    private final ModelPart leftLeg;

    /**
     * Head and arms are children of body, so the body's crumble lean carries them along.
     */
    public CreakingModel(ModelPart root) {
        this.root = root;
        body = root.getChild("body");
        head = body.getChild("head");
        rightArm = body.getChild("right_arm");
        leftArm = body.getChild("left_arm");
        rightLeg = root.getChild("right_leg");
        leftLeg = root.getChild("left_leg");
    }

    public static LayerDefinition createLayer() {
        MeshDefinition mesh = new MeshDefinition();
        PartDefinition root = mesh.getRoot();
        // Legs 16 + trunk 15 + head 12 = 43 pixels, the 2.7-block hitbox; the feet stand on y = 24.
        PartDefinition body = root.addOrReplaceChild("body", CubeListBuilder.create()
                .texOffs(24, 0).addBox(-3F, -15F, -2F, 6F, 15F, 4F), PartPose.offset(0F, 8F, 0F));
        body.addOrReplaceChild("head", CubeListBuilder.create()
                .texOffs(0, 0).addBox(-3F, -12F, -3F, 6F, 12F, 6F), PartPose.offset(0F, -15F, 0F));
        // Arms hang from the shoulders down to about knee height.
        body.addOrReplaceChild("right_arm", CubeListBuilder.create()
                .texOffs(0, 20).addBox(-3F, -1F, -1.5F, 3F, 21F, 3F), PartPose.offset(-3F, -14F, 0F));
        // Mirrors the right arm: the box starts at the shoulder pivot and extends outward toward
        // +x.
        body.addOrReplaceChild("left_arm", CubeListBuilder.create()
                .texOffs(12, 20).addBox(0F, -1F, -1.5F, 3F, 21F, 3F), PartPose.offset(3F, -14F, 0F));
        root.addOrReplaceChild("right_leg", CubeListBuilder.create()
                .texOffs(24, 20).addBox(-1.5F, 0F, -1.5F, 3F, 16F, 3F), PartPose.offset(-1.5F, 8F, 0F));
        root.addOrReplaceChild("left_leg", CubeListBuilder.create()
                .texOffs(36, 20).addBox(-1.5F, 0F, -1.5F, 3F, 16F, 3F), PartPose.offset(1.5F, 8F, 0F));
        // The UV boxes above fill 48 x 44 pixels of creaking.png's 64 x 64.
        return LayerDefinition.create(mesh, 64, 64);
    }

    @Override
    public ModelPart root() {
        return root;
    }

    @Override
    public void setupAnim(Creaking entity, float limb, float speed, float age, float yaw, float pitch) {
        // The reset is needed because the attack and crumble steps use += and -=. Without it those
        // rotations would add up from frame to frame.
        root.getAllParts().forEach(ModelPart::resetPose);
        // A watched or dormant creaking holds its head still; its legs already stop because the
        // entity undoes its own movement.
        if (entity.active() && !entity.watched()) {
            head.yRot = yaw * Mth.DEG_TO_RAD;
            head.xRot = pitch * Mth.DEG_TO_RAD;
        }
        // Walk cycle: the legs move opposite each other and each arm moves opposite its leg at
        // half the leg amplitude. A speed of 0 leaves all four limbs at rest.
        float swing = Mth.cos(limb * 0.6662F) * speed;
        rightLeg.xRot = swing * 1.2F;
        leftLeg.xRot = -swing * 1.2F;
        rightArm.xRot = -swing * 0.6F;
        leftArm.xRot = swing * 0.6F;
        // attackTicks counts down from 10 after a hit: both arms swing up and fall back with it.
        float attack = entity.attackTicks() / 10F;
        // Example: attackTicks 10 gives attack 1, raising each arm by 1.8 radians; 5 gives 0.9,
        // and 0 gives no raise.
        rightArm.xRot -= attack * 1.8F;
        leftArm.xRot -= attack * 1.8F;
        // Crumbling lasts 40 ticks; the trunk slumps forward and the head sags as it goes.
        float crumble = Math.min(entity.crumbleTicks() / 40F, 1F);
        // Example: 20 crumble ticks give 0.5, tilting the body 0.25 radians and the head another
        // 0.3. The min keeps anything past 40 ticks at the full slump.
        body.xRot += crumble * 0.5F;
        head.xRot += crumble * 0.6F;
    }
}
