// Stand-in for Minecraft's ZombieModel (not the game): a humanoid model.
package net.minecraft.client.model;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.world.entity.LivingEntity;

public class ZombieModel<T extends LivingEntity> extends HumanoidModel<T> {
    public ZombieModel(ModelPart root) { super(root); }
}
