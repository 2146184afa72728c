/*
 * Builds a humanoid armour model whose parts draw the adult armour cubes stretched to fit the baby
 * model's parts. build makes one child per standard humanoid part name, so HumanoidModel's
 * constructor finds the parts it expects. Each child wraps the adult cubes in FittedCube and takes
 * the matching baby part's initial pose. FittedCube keeps the target's bounds and draws its
 * original cube through a translated and scaled pose. renderToBuffer draws the built root
 * directly.
 */
package dev.velvodex.futurebackport.tiny.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import dev.velvodex.futurebackport.tiny.mixin.ModelPartChildrenAccessor;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.LinkedHashMap;
import java.util.List;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.core.Direction;
import net.minecraft.world.entity.LivingEntity;

public final class TinyFittedArmorModel extends HumanoidModel<LivingEntity> {
    private final ModelPart root;

    public TinyFittedArmorModel(final HumanoidModel<?> adultArmor, final HumanoidModel<?> babyTarget) {
        this(build(adultArmor, babyTarget));
    }

    private TinyFittedArmorModel(final ModelPart rig) {
        super(rig);
        this.root = rig;
    }

    private static ModelPart build(final HumanoidModel<?> adultArmor, final HumanoidModel<?> babyTarget) {
        final String[] names = { "head", "hat", "body", "right_arm", "left_arm", "right_leg", "left_leg" };
        final ModelPart[] adult = { adultArmor.head, adultArmor.hat, adultArmor.body, adultArmor.rightArm,
                adultArmor.leftArm, adultArmor.rightLeg, adultArmor.leftLeg };
        // The hat slot is paired with the baby head, so the hat layer is fitted into the head's
        // bounds.
        final ModelPart[] baby = { babyTarget.head, babyTarget.head, babyTarget.body, babyTarget.rightArm,
                babyTarget.leftArm, babyTarget.rightLeg, babyTarget.leftLeg };
        final LinkedHashMap<String, ModelPart> children = new LinkedHashMap<>();
        for (int index = 0; index < names.length; index++) {
            final List<ModelPart.Cube> targets = ((ModelPartChildrenAccessor) baby[index]).futurebackport$cubes();
            final List<ModelPart.Cube> cubes = new ArrayList<>();
            for (final ModelPart.Cube source : ((ModelPartChildrenAccessor) adult[index]).futurebackport$cubes()) {
                // If the baby part has no cubes, this part of the armour gets no cubes and draws
                // nothing.
                if (!targets.isEmpty()) {
                    // Each armour cube is stretched into the bounds of the baby part's first cube.
                    cubes.add(new FittedCube(source, targets.getFirst()));
                }
            }
            final ModelPart part = new ModelPart(cubes, new LinkedHashMap<>());
            // Using the baby part's initial pose places the fitted armour where that baby part
            // sits. resetPose then makes it the current pose.
            part.setInitialPose(baby[index].getInitialPose());
            part.resetPose();
            children.put(names[index], part);
        }
        // The root has no cubes of its own and only parents the seven fitted parts.
        return new ModelPart(List.of(), children);
    }

    public void renderToBuffer(final PoseStack pose, final VertexConsumer vertices, final int light,
            final int overlay, final int color) {
        this.root.render(pose, vertices, light, overlay, color);
    }

    /**
     * Wraps one adult cube so that its box lands exactly on a target cube's box.
     */
    private static final class FittedCube extends ModelPart.Cube {
        private final ModelPart.Cube original;
        private final float sx;
        private final float sy;
        private final float sz;
        private final float dx;
        private final float dy;
        private final float dz;

        FittedCube(final ModelPart.Cube original, final ModelPart.Cube target) {
            // The superclass box only gives this cube the target's bounds. Its own faces are never
            // drawn, because compile is overridden below.
            super(0, 0, target.minX, target.minY, target.minZ,
                    target.maxX - target.minX, target.maxY - target.minY, target.maxZ - target.minZ,
                    0.0F, 0.0F, 0.0F, false, 64.0F, 32.0F, EnumSet.allOf(Direction.class));
            this.original = original;
            // Scale factors map each original extent onto the target's. Offsets then move the
            // scaled original minimum onto the target minimum, divided by 16 to turn model units
            // into the pose's block units. Example: original x from -4 to 4 and target x from -2
            // to 2 give sx = 0.5 and dx = (-2 - (-4 × 0.5)) / 16 = 0.
            this.sx = ratio(target.maxX - target.minX, original.maxX - original.minX);
            this.sy = ratio(target.maxY - target.minY, original.maxY - original.minY);
            this.sz = ratio(target.maxZ - target.minZ, original.maxZ - original.minZ);
            this.dx = (target.minX - original.minX * this.sx) / 16.0F;
            this.dy = (target.minY - original.minY * this.sy) / 16.0F;
            this.dz = (target.minZ - original.minZ * this.sz) / 16.0F;
        }

        private static float ratio(final float target, final float original) {
            // A zero-width original extent keeps a scale of 1, which avoids dividing by zero. The
            // offset then simply shifts the flat cube to the target minimum.
            return original == 0.0F ? 1.0F : target / original;
        }

        @Override
        public void compile(final PoseStack.Pose pose, final VertexConsumer consumer, final int light,
                final int overlay, final int color) {
            // A fresh PoseStack is seeded from the caller's matrices so the extra translate and
            // scale do not alter the caller's pose. The translate comes before the scale so the
            // offset stays unscaled.
            final PoseStack adapted = new PoseStack();
            adapted.last().pose().set(pose.pose());
            adapted.last().normal().set(pose.normal());
            adapted.translate(this.dx, this.dy, this.dz);
            adapted.scale(this.sx, this.sy, this.sz);
            this.original.compile(adapted.last(), consumer, light, overlay, color);
        }
    }
}
