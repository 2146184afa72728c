// Stand-in for Minecraft's PolarBearModel (not the game): a quadruped model.
package net.minecraft.client.model;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.world.entity.Entity;

public class PolarBearModel<T extends Entity> extends QuadrupedModel<T> {
    public PolarBearModel(ModelPart root) { super(root); }
}
