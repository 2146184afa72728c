// Stand-in for Minecraft's ChestedHorseModel (not the game): a horse model.
package net.minecraft.client.model;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.world.entity.Entity;

public class ChestedHorseModel<T extends Entity> extends HorseModel<T> {
    public ChestedHorseModel(ModelPart root) { super(root); }
}
