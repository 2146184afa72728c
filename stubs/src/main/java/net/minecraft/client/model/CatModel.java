// Stand-in for Minecraft's CatModel (not the game): an ocelot model.
package net.minecraft.client.model;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.world.entity.Entity;

public class CatModel<T extends Entity> extends OcelotModel<T> {
    public CatModel(ModelPart root) { super(root); }
}
