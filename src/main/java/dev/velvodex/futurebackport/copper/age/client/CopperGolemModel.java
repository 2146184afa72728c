/*
 * Builds and poses the copper golem mesh, used both for the living entity and for statues. layer()
 * defines the part tree, and the constructor looks up the same child names, so a name changed in
 * one must change in the other. setupAnim animates from entity state each frame, while statue()
 * sets a fixed pose instead. Both start by resetting every part, so no angle or offset carries
 * over between renders. antenna() and translateToHand() walk the same parent chain the render
 * uses, to place a flower or a held item.
 */
package dev.velvodex.futurebackport.copper.age.client;

import com.mojang.blaze3d.vertex.PoseStack;

import dev.velvodex.futurebackport.copper.age.CopperGolem;
import dev.velvodex.futurebackport.copper.age.GolemStatueBlock;

import net.minecraft.client.model.ArmedModel;
import net.minecraft.client.model.HierarchicalModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.HumanoidArm;

/**
 * Small golem with a wide head, a nose and an antenna that can hold a flower. Shared by the living
 * golem and the statues, which pose it with {@link #statue} instead of animating it.
 */
public final class CopperGolemModel extends HierarchicalModel<CopperGolem> implements ArmedModel {
    private final ModelPart root;
    private final ModelPart body;
    private final ModelPart head;
    private final ModelPart antenna;
    private final ModelPart rightArm;
    private final ModelPart leftArm;
    private final ModelPart rightLeg;
    private final ModelPart leftLeg;

    /**
     * Head and arms are looked up under body and the legs under root, matching where layer() adds
     * them; the names must match those in layer().
     */
    public CopperGolemModel(ModelPart root) {
        this.root = root;
        body = root.getChild("body");
        head = body.getChild("head");
        antenna = head.getChild("antenna");
        rightArm = body.getChild("right_arm");
        leftArm = body.getChild("left_arm");
        rightLeg = root.getChild("right_leg");
        leftLeg = root.getChild("left_leg");
    }

    /**
     * The texture sheet is 64 by 64, and each texOffs picks the top-left corner of a box's
     * unwrapped faces in it.
     */
    public static LayerDefinition layer() {
        MeshDefinition mesh = new MeshDefinition();
        PartDefinition root = mesh.getRoot();
        // Legs 4 + body 6 + head 5 = 15 pixels, about the 0.98-block hitbox; the antenna sticks
        // out above it.
        PartDefinition body = root.addOrReplaceChild("body", CubeListBuilder.create()
                .texOffs(0, 13).addBox(-4F, -6F, -3F, 8F, 6F, 6F), PartPose.offset(0F, 20F, 0F));
        // The head pivot sits 6 pixels up, on top of the 6-pixel body. Its second box, 2 by 3 by 2
        // at z -6 to -4, sticks out of the head's front face at z -4 as the nose.
        PartDefinition head = body.addOrReplaceChild("head", CubeListBuilder.create()
                .texOffs(0, 0).addBox(-4F, -5F, -4F, 8F, 5F, 8F)
                .texOffs(32, 0).addBox(-1F, -3F, -6F, 2F, 3F, 2F), PartPose.offset(0F, -6F, 0F));
        // The antenna pivots at y -5, the top of the head. A 2-pixel stalk carries a 3-pixel bulb,
        // reaching 5 pixels above the head.
        head.addOrReplaceChild("antenna", CubeListBuilder.create()
                .texOffs(40, 0).addBox(-1F, -2F, -1F, 2F, 2F, 2F)
                .texOffs(48, 0).addBox(-1.5F, -5F, -1.5F, 3F, 3F, 3F), PartPose.offset(0F, -5F, 0F));
        // Arms pivot one pixel below the top of the body at its side faces, x -4 and 4, and hang 6
        // pixels below the pivot.
        body.addOrReplaceChild("right_arm", CubeListBuilder.create()
                .texOffs(28, 13).addBox(-2F, -1F, -1F, 2F, 7F, 2F), PartPose.offset(-4F, -5F, 0F));
        body.addOrReplaceChild("left_arm", CubeListBuilder.create()
                .texOffs(36, 13).addBox(0F, -1F, -1F, 2F, 7F, 2F), PartPose.offset(4F, -5F, 0F));
        // Legs are children of root, not body, so a body lean such as RUNNING's does not tilt
        // them. Their 4-pixel boxes run from y 20 to 24, the ground in model space.
        root.addOrReplaceChild("right_leg", CubeListBuilder.create()
                .texOffs(44, 13).addBox(-1.5F, 0F, -1.5F, 3F, 4F, 3F), PartPose.offset(-2F, 20F, 0F));
        root.addOrReplaceChild("left_leg", CubeListBuilder.create()
                .texOffs(44, 20).addBox(-1.5F, 0F, -1.5F, 3F, 4F, 3F), PartPose.offset(2F, 20F, 0F));
        return LayerDefinition.create(mesh, 64, 64);
    }

    @Override
    public ModelPart root() {
        return root;
    }

    @Override
    public void setupAnim(CopperGolem golem, float limb, float speed, float age, float yaw, float pitch) {
        // statue() writes offsets and zRot that this method never sets. Without the reset, a pose
        // left on these parts would carry into the animated golem.
        root.getAllParts().forEach(ModelPart::resetPose);
        // age minus tickCount is the partial tick; a head spin turns the head once round in 20
        // ticks.
        head.yRot = yaw * Mth.DEG_TO_RAD + golem.headSpinProgress(age - golem.tickCount) * 2F * Mth.PI;
        head.xRot = pitch * Mth.DEG_TO_RAD;
        // Walk swing is the cosine of the limb distance times 0.6662, up to 1.4 rad scaled by
        // speed. At speed 0.5 the legs swing up to ±0.7 rad and the arms ±0.35 rad, each arm
        // opposite the leg on its side.
        float swing = Mth.cos(limb * 0.6662F) * 1.4F * speed;
        rightLeg.xRot = swing;
        leftLeg.xRot = -swing;
        rightArm.xRot = -swing * 0.5F;
        leftArm.xRot = swing * 0.5F;
        // Both arms reach out to a chest it is working at (action 1 or 2), or carry the held item.
        if (golem.action() != 0) {
            // -1.4 rad raises both arms nearly level in front and replaces the walk swing, so the
            // arms stay still while it walks.
            rightArm.xRot = leftArm.xRot = -1.4F;
        } else if (!golem.getMainHandItem().isEmpty()) {
            // -0.9 rad holds the item lower, in front of the chest, again replacing the swing.
            rightArm.xRot = leftArm.xRot = -0.9F;
        }
    }

    /** Resets the parts and sets the fixed pose of a statue; setupAnim is never run for statues. */
    public void statue(GolemStatueBlock.StatuePose pose) {
        // Each pose starts from the layer() pose, so the default case leaves the statue standing
        // as built.
        root.getAllParts().forEach(ModelPart::resetPose);
        switch (pose) {
            case SITTING -> {
                // The body drops by the leg length onto the ground, the legs point forward lying
                // flat and the hands rest on them, clear of the ground.
                body.y += 4F;
                // Rotated a quarter turn, a leg's 3-pixel width spans 1.5 pixels either side of
                // the pivot, so 22.5 + 1.5 = 24 rests it on the ground. z -2 moves the legs
                // forward under the lowered body.
                rightLeg.y = leftLeg.y = 22.5F;
                rightLeg.z = leftLeg.z = -2F;
                rightLeg.xRot = leftLeg.xRot = -Mth.PI / 2F;
                rightArm.xRot = leftArm.xRot = -0.8F;
            }
            case RUNNING -> {
                // The body leans forward 0.25 rad while the legs, not being its children, stay
                // upright. Each leg is paired with the opposite arm, mid-stride.
                body.xRot = 0.25F;
                rightLeg.xRot = leftArm.xRot = -0.9F;
                leftLeg.xRot = rightArm.xRot = 0.9F;
            }
            case STAR -> {
                // 2.3 rad, about 132 degrees, swings each arm out and up past level, with the sign
                // flipped for the left side. The legs spread 0.4 rad, about 23 degrees.
                rightArm.zRot = 2.3F;
                leftArm.zRot = -2.3F;
                rightLeg.zRot = 0.4F;
                leftLeg.zRot = -0.4F;
            }
            default -> {
            }
        }
    }

    /** Moves the pose stack to just above the antenna bulb, where a flower sits. */
    public void antenna(PoseStack pose) {
        // Applies root, body, head and antenna in the order the parts nest, so the flower follows
        // head turns, spins and a sitting statue's lowered body.
        root.translateAndRotate(pose);
        body.translateAndRotate(pose);
        head.translateAndRotate(pose);
        antenna.translateAndRotate(pose);
        // 0.5 is in blocks: 8 pixels above the antenna pivot, where the bulb reaches 5 pixels.
        pose.translate(0F, -0.5F, 0F);
    }

    @Override
    public void translateToHand(HumanoidArm side, PoseStack pose) {
        // Same chain as the render, root then body then the arm, so the item follows the arm's
        // swing or statue pose.
        root.translateAndRotate(pose);
        body.translateAndRotate(pose);
        (side == HumanoidArm.LEFT ? leftArm : rightArm).translateAndRotate(pose);
        // ItemInHandLayer then moves 10 pixels down a 12-pixel arm; the lift and the 0.7 scale
        // bring the item to the end of this 7-pixel arm and size it for the golem.
        pose.translate(0F, -0.1F, 0F);
        // Scaling after the lift also shrinks ItemInHandLayer's later 10-pixel move to 7 pixels.
        // The item then ends 7 - 1.6 = 5.4 pixels below the arm pivot, near the bottom of the
        // arm's 6 pixels.
        pose.scale(0.7F, 0.7F, 0.7F);
    }
}
