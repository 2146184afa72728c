/*
 * Supplies the Frostbite's humanoid meshes and animation. Every layer comes from one table of
 * humanoid parts in mesh(), which scales cubes and pivots for the baby so that HumanoidModel's own
 * baby scaling is not needed. This covers the body, the shell and armor at any inflation.
 * setupAnim runs the humanoid animation, puts the baby pivots back and clears young. It then
 * overrides the arms with the zombie reach and with a throw wind-up driven by throwPoseTicks.
 */
package dev.velvodex.futurebackport.client.winter;

import dev.velvodex.futurebackport.winter.Frostbite;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeDeformation;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.HumanoidArm;

/**
 * Zombie-shaped Frostbite body, outer shell and armor. The baby is its own mesh, so the model never
 * lets HumanoidModel shrink it a second time.
 */
public final class FrostbiteModel extends HumanoidModel<Frostbite> {
    /**
     * Index i here matches row i of PARTS. Indices 0 and 1, the head and hat, get the baby head
     * scale.
     */
    private static final String[] NAMES = {
        "head", "hat", "body", "right_arm", "left_arm", "right_leg", "left_leg"};
    /**
     * Per part: texture u, v, adult pivot x, y, z, box origin x, y, z and size w, h, d. These are
     * the standard humanoid UVs, so zombie-layout skins and vanilla armor textures fit.
     */
    private static final float[][] PARTS = {
        {0, 0, 0, 0, 0, -4, -8, -4, 8, 8, 8},
        {32, 0, 0, 0, 0, -4, -8, -4, 8, 8, 8},
        {16, 16, 0, 0, 0, -4, 0, -2, 8, 12, 4},
        {40, 16, -5, 2, 0, -3, -2, -2, 4, 12, 4},
        {40, 16, 5, 2, 0, -1, -2, -2, 4, 12, 4},
        {0, 16, -1.9F, 12, 0, -2, 0, -2, 4, 12, 4},
        {0, 16, 1.9F, 12, 0, -2, 0, -2, 4, 12, 4}};

    /**
     * The root must hold the seven parts named in NAMES, because HumanoidModel looks each of them
     * up.
     */
    public FrostbiteModel(ModelPart root) {
        super(root);
    }

    /** The body (64 x 64 skin) or, with outer, the adult's shell drawn 0.25 pixels outside it. */
    public static LayerDefinition layer(boolean baby, boolean outer) {
        return LayerDefinition.create(mesh(baby, outer ? 0.25F : 0F), 64, 64);
    }

    /** Armor pieces for a 64 x 32 armor texture, grown by inflation pixels. */
    public static LayerDefinition armorLayer(boolean baby, float inflation) {
        return LayerDefinition.create(mesh(baby, inflation), 64, 32);
    }

    /**
     * A baby keeps the adult UVs but shrinks each cube around its centre by negative deformation:
     * the head to 3/4, everything else and all positions to 1/2, standing on y = 24. Inflation
     * shrinks with the cube, so baby armor hugs the baby body as adult armor does the adult.
     */
    private static MeshDefinition mesh(boolean baby, float inflation) {
        MeshDefinition mesh = new MeshDefinition();
        // at scales every pivot and, for a baby, every cube except the head and hat.
        float at = baby ? 0.5F : 1F;
        for (int i = 0; i < NAMES.length; i++) {
            float[] p = PARTS[i];
            // s is the cube scale: 0.75 for a baby head and hat, at otherwise. g is the per-side
            // inflation, half a pixel larger for the hat, and it is scaled along with the cube.
            float s = baby && i < 2 ? 0.75F : at, g = (inflation + (i == 1 ? 0.5F : 0F)) * s;
            // Left parts are mirrored so they reuse the right-hand UVs. Pivots scale toward the
            // feet at y = 24: a baby leg pivot is 24 − (24 − 12) × 0.5 = 18, and an arm pivot is
            // 24 − 22 × 0.5 = 13.
            mesh.getRoot().addOrReplaceChild(NAMES[i], CubeListBuilder.create()
                    .texOffs((int) p[0], (int) p[1]).mirror(NAMES[i].startsWith("left"))
                    .addBox(origin(p[5], p[8], s), origin(p[6], p[9], s), origin(p[7], p[10], s),
                            p[8], p[9], p[10], new CubeDeformation(
                                    grow(p[8], s, g), grow(p[9], s, g), grow(p[10], s, g))),
                    PartPose.offset(p[2] * at, 24F - (24F - p[3]) * at, p[4] * at));
        }
        return mesh;
    }

    /**
     * Places a box of unscaled size so that, once grow() shrinks it evenly, its centre lands at
     * scale × the adult centre. Example for a baby head with origin −8, size 8 and scale 0.75: (−8
     * + 4) × 0.75 − 4 = −7.
     */
    private static float origin(float origin, float size, float scale) {
        return (origin + size / 2F) * scale - size / 2F;
    }

    /**
     * Gives the per-side deformation. Example: grow(8, 0.75, 0) = −1, so the head box starting at
     * −7 spans −6 to 0, a height of 6 centred on −3 = 0.75 × −4.
     */
    private static float grow(float size, float scale, float inflation) {
        return size * (scale - 1F) / 2F + inflation;
    }

    @Override
    public void setupAnim(Frostbite mob, float limb, float speed, float age, float yaw, float pitch) {
        super.setupAnim(mob, limb, speed, age, yaw, pitch);
        // The renderer sets young for babies; cleared here, and copied on to the armor and shell.
        if (young) {
            // In 1.21.1 super sets adult pivots, so the baby mesh takes its own back.
            for (ModelPart part : new ModelPart[] {head, hat, body, rightArm, leftArm, rightLeg, leftLeg}) {
                // getInitialPose holds the pivot built by mesh(), which is already scaled for the
                // baby.
                PartPose p = part.getInitialPose();
                part.x = p.x;
                part.y = p.y;
                part.z = p.z;
            }
        }
        young = false;
        // Zombie arms: held out, raised higher when aggressive, and jabbed by the attack swing.
        float reach = (mob.isAggressive() ? -1.9F : -1.4F) - Mth.sin(attackTime * Mth.PI) * 0.6F
                + Mth.cos(age * 0.09F) * 0.05F;
        // reach is −1.4 radians at rest and −1.9 when aggressive. The attack swing adds up to 0.6
        // more at its peak, and a ±0.05 idle sway rides on top. Both arms share this value.
        rightArm.xRot = leftArm.xRot = reach;
        rightArm.yRot = -0.1F;
        leftArm.yRot = 0.1F;
        // The throw pose counts down from 12: the throwing arm winds up over the head until the
        // ball leaves at 5, then swings down through the throw.
        int throwing = mob.throwPoseTicks();
        // Only the main arm moves. Example: at 12 it sits at reach, at 5 it is at −2.9 over the
        // head, and at 2 it has come 3/5 of the way to −0.8. Both formulas give −2.9 at 5, so
        // there is no jump between them.
        if (throwing > 0) {
            (mob.getMainArm() == HumanoidArm.LEFT ? leftArm : rightArm).xRot = throwing >= 5
                    ? Mth.lerp((12 - throwing) / 7F, reach, -2.9F)
                    : Mth.lerp((5 - throwing) / 5F, -2.9F, -0.8F);
        }
    }
}
