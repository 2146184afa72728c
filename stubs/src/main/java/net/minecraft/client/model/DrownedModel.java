// Stand-in for Minecraft's DrownedModel (not the game): a humanoid model.
package net.minecraft.client.model;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.world.entity.LivingEntity;

public class DrownedModel<T extends LivingEntity> extends ZombieModel<T> {
    public DrownedModel(ModelPart root) { super(root); }
}
