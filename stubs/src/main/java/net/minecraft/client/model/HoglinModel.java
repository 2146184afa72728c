// Stand-in for Minecraft's HoglinModel (not the game): the baked part tree, posed by HierarchicalModel.
package net.minecraft.client.model;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.world.entity.Entity;

/**
 * Lacks the game model's own animation.
 */
public class HoglinModel<T extends Entity> extends HierarchicalModel<T> {
    private final ModelPart root;
    public HoglinModel(ModelPart root) { this.root = root; }
    @Override public ModelPart root() { return root; }
}
