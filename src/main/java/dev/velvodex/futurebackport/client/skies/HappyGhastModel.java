/*
 * Builds and animates the happy ghast's geometry. layer builds an adult or baby mesh. The
 * constructor looks up the body and its nine tentacle children by the names layer gives them, so
 * the two must agree. setupAnim shrinks a harnessed body and sways each tentacle with age, and
 * renderToBuffer draws the whole root.
 */
package dev.velvodex.futurebackport.client.skies;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import dev.velvodex.futurebackport.skies.HappyGhast;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeDeformation;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;
import net.minecraft.util.Mth;

/**
 * Happy ghast model: a cube body plus nine independently swaying tentacles.
 */
public final class HappyGhastModel extends EntityModel<HappyGhast> {
    private final ModelPart root;
    private final ModelPart body;
    private final ModelPart[] tentacles = new ModelPart[9];

    public HappyGhastModel(ModelPart root) {
        this.root = root;
        body = root.getChild("body");
        // Looks up the children tentacle_0 to tentacle_8, matching the names created in layer.
        for (int i = 0; i < tentacles.length; i++) tentacles[i] = body.getChild("tentacle_" + i);
    }

    public static LayerDefinition layer(boolean baby) {
        MeshDefinition mesh = new MeshDefinition();
        PartDefinition root = mesh.getRoot();
        // The body cube is 16 units on a side for a baby and 32 for an adult.
        int size = baby ? 16 : 32;
        // The offset 24 - size/2 puts the cube's bottom at y 24. For an adult the offset is 8 and
        // the box spans -16 to 16.
        PartDefinition body = root.addOrReplaceChild("body", CubeListBuilder.create()
                .texOffs(0, 0).addBox(-size / 2F, -size / 2F, -size / 2F, size, size, size),
                PartPose.offset(0F, 24F - size / 2F, 0F));
        // Only the baby mesh gets an inner 16-unit cube, shrunk by 0.5 on every face and textured
        // from row 32.
        if (baby) body.addOrReplaceChild("inner_body", CubeListBuilder.create()
                .texOffs(0, 32).addBox(-8F, -16F, -8F, 16F, 16F, 16F, new CubeDeformation(-0.5F)),
                PartPose.offset(0F, 8F, 0F));
        // The three arrays are indexed by tentacle number, giving each tentacle its own length and
        // x position.
        int[] lengths = {5, 7, 4, 5, 5, 7, 8, 8, 5};
        float[] xs = {-3.75F, 1.25F, 6.25F, -6.25F, -1.25F, 3.75F, -3.75F, 1.25F, 6.25F};
        float unit = baby ? 1F : 2F;
        for (int i = 0; i < 9; i++) {
            // Integer division i / 3 puts tentacles 0-2, 3-5 and 6-8 in rows at z -5, 0 and 5
            // times unit. Adult tentacle 4 sits at x -2.5, z 0, with width 4 and length 10.
            float x = xs[i] * unit, z = (i / 3 - 1) * 5F * unit, width = 2F * unit;
            body.addOrReplaceChild("tentacle_" + i, CubeListBuilder.create()
                    .texOffs(0, 0).addBox(-width / 2F, 0F, -width / 2F, width, lengths[i] * unit, width),
                    PartPose.offset(x, size / 2F - unit, z));
        }
        // The texture sheet is 64 pixels square for the baby and 128 for the adult.
        return LayerDefinition.create(mesh, baby ? 64 : 128, baby ? 64 : 128);
    }

    @Override
    public void setupAnim(HappyGhast entity, float limb, float speed,
            float age, float yaw, float pitch) {
        // young is forced false every frame, so size differences come only from the mesh in use
        // and the renderer's scaling.
        young = false;
        // A harnessed ghast's body, with its child tentacles, is scaled to 15/16.
        float stretch = entity.hasHarness() ? 15F / 16F : 1F;
        body.zScale = body.yScale = body.xScale = stretch;
        for (int i = 0; i < tentacles.length; i++) {
            // The phase offset i * 0.8 keeps the tentacles out of step. xRot swings between -0.06
            // and 0.30 rad.
            tentacles[i].xRot = 0.12F + 0.18F * Mth.sin(age * 0.075F + i * 0.8F);
            tentacles[i].zRot = 0.035F * Mth.sin(age * 0.06F + i);
        }
    }

    @Override
    public void renderToBuffer(PoseStack pose, VertexConsumer buffer, int packedLight,
            int packedOverlay, int color) {
        root.render(pose, buffer, packedLight, packedOverlay, color);
    }
}
