// Stand-in for Minecraft's TurtleModel (not the game): a quadruped model.
package net.minecraft.client.model;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.world.entity.Entity;

public class TurtleModel<T extends Entity> extends QuadrupedModel<T> {
    public TurtleModel(ModelPart root) { super(root); }
}
