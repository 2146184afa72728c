// Stand-in for Minecraft's GoatModel (not the game): a quadruped model.
package net.minecraft.client.model;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.world.entity.Entity;

public class GoatModel<T extends Entity> extends QuadrupedModel<T> {
    public GoatModel(ModelPart root) { super(root); }
}
