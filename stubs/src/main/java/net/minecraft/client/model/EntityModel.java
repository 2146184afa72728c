// Stand-in for Minecraft's EntityModel (not the game): only what futurebackport calls.
package net.minecraft.client.model;

import net.minecraft.world.entity.Entity;

public abstract class EntityModel<T extends Entity> extends Model {
    public float attackTime;
    public boolean riding, young = true;
    public abstract void setupAnim(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch);
    public void prepareMobModel(T entity, float limbSwing, float limbSwingAmount, float partialTick) { }
    public void copyPropertiesTo(EntityModel<T> other) { other.attackTime = attackTime; other.riding = riding; other.young = young; }
}
