// Stand-in for Minecraft's PiglinModel (not the game): a wide player model.
package net.minecraft.client.model;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.world.entity.Mob;

public class PiglinModel<T extends Mob> extends PlayerModel<T> {
    public PiglinModel(ModelPart root) { super(root, false); }
}
