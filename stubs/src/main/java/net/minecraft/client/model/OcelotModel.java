// Stand-in for Minecraft's OcelotModel (not the game): the baked part tree, posed by HierarchicalModel.
package net.minecraft.client.model;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.world.entity.Entity;

/**
 * Lacks the game model's own animation.
 */
public class OcelotModel<T extends Entity> extends HierarchicalModel<T> {
    private final ModelPart root;
    public OcelotModel(ModelPart root) { this.root = root; }
    @Override public ModelPart root() { return root; }
}
