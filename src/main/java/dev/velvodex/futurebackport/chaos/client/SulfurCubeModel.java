/*
 * Builds single-box cube meshes for the sulfur cube and keeps them at rest pose. layer() yields
 * one of four sizes; the renderer bakes each one and wraps it in this model.
 */
package dev.velvodex.futurebackport.chaos.client;

import dev.velvodex.futurebackport.chaos.SulfurCube;

import net.minecraft.client.model.HierarchicalModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;

public final class SulfurCubeModel extends HierarchicalModel<SulfurCube> {
    private final ModelPart root;
    public SulfurCubeModel(ModelPart root) { this.root = root; }
    public static LayerDefinition layer(boolean small, boolean outer) {
        MeshDefinition mesh = new MeshDefinition();
        // Widths are 8 and 10 for small inner and outer, and 16 and 18 for large. An outer box's
        // UV block is 2×width tall, so inner boxes start at v 20 (small) or 36 (large), just below
        // it.
        int width = small ? outer ? 10 : 8 : outer ? 18 : 16, v = outer ? 0 : small ? 20 : 36; float half = width * .5f;
        mesh.getRoot().addOrReplaceChild("cube", CubeListBuilder.create().texOffs(0, v).addBox(-half, -half, -half, width, width, width), PartPose.offset(0, small ? 20 : 16, 0));
        return LayerDefinition.create(mesh, small ? 64 : 128, small ? 64 : 128);
    }
    public ModelPart root() { return root; }
    /**
     * Every part is reset each frame, so the boxes never animate; squash and swell come only from
     * the renderer's pose scaling.
     */
    @Override public void setupAnim(SulfurCube entity, float limb, float amount, float age, float yaw, float pitch) { root.getAllParts().forEach(ModelPart::resetPose); }
}
