// Stand-in for Minecraft's PandaModel (not the game): a quadruped model.
package net.minecraft.client.model;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.world.entity.Entity;

public class PandaModel<T extends Entity> extends QuadrupedModel<T> {
    public PandaModel(ModelPart root) { super(root); }
}
