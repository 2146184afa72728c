// Stand-in for Minecraft's Camera (not the game): only what futurebackport calls.
package net.minecraft.client;

import net.minecraft.core.BlockPos;
import net.minecraft.tags.FluidTags;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.level.material.FogType;
import net.minecraft.world.phys.Vec3;

public class Camera {
    private Vec3 position = Vec3.ZERO;
    private float xRot, yRot;
    private Entity entity;

    public void setup(Entity entity, float partialTick) {
        this.entity = entity; position = entity.getEyePosition(partialTick); xRot = entity.getXRot(); yRot = entity.getYRot();
    }
    public Vec3 getPosition() { return position; }
    public float getXRot() { return xRot; }
    public float getYRot() { return yRot; }
    public Entity getEntity() { return entity; }
    public FogType getFluidInCamera() {
        if (entity == null) return FogType.NONE;
        FluidState fluid = entity.level().getFluidState(BlockPos.containing(position));
        return fluid.is(FluidTags.WATER) ? FogType.WATER : fluid.is(FluidTags.LAVA) ? FogType.LAVA : FogType.NONE;
    }
}
