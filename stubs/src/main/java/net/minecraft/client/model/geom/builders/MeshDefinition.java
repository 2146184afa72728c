// Stand-in for Minecraft's MeshDefinition (not the game): holds the root part definition.
package net.minecraft.client.model.geom.builders;

import net.minecraft.client.model.geom.PartPose;

public class MeshDefinition {
    private final PartDefinition root = new PartDefinition(CubeListBuilder.create(), PartPose.ZERO);
    public PartDefinition getRoot() { return root; }
}
