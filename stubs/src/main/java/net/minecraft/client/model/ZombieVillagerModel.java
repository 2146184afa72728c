// Stand-in for Minecraft's ZombieVillagerModel (not the game): a humanoid model.
package net.minecraft.client.model;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.world.entity.LivingEntity;

public class ZombieVillagerModel<T extends LivingEntity> extends HumanoidModel<T> {
    public ZombieVillagerModel(ModelPart root) { super(root); }
}
