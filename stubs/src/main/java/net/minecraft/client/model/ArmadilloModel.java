// Stand-in for Minecraft's ArmadilloModel (not the game): the baked part tree, posed by HierarchicalModel.
package net.minecraft.client.model;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.world.entity.animal.armadillo.Armadillo;

/**
 * Lacks the game model's own animation.
 */
public class ArmadilloModel extends HierarchicalModel<Armadillo> {
    private final ModelPart root;
    public ArmadilloModel(ModelPart root) { this.root = root; }
    @Override public ModelPart root() { return root; }
}
