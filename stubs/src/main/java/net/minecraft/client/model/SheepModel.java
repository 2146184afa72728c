// Stand-in for Minecraft's SheepModel (not the game): a quadruped model.
package net.minecraft.client.model;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.world.entity.Entity;

public class SheepModel<T extends Entity> extends QuadrupedModel<T> {
    public SheepModel(ModelPart root) { super(root); }
}
