// Stand-in for Minecraft's SheepFurModel (not the game): a quadruped model.
package net.minecraft.client.model;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.world.entity.Entity;

public class SheepFurModel<T extends Entity> extends QuadrupedModel<T> {
    public SheepFurModel(ModelPart root) { super(root); }
}
