// Stand-in for Minecraft's Camera (not the game): only what futurebackport calls.
package net.minecraft.client;

import net.minecraft.core.BlockPos;
import net.minecraft.tags.FluidTags;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.level.material.FogType;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.client.event.CalculateDetachedCameraDistanceEvent;
import net.neoforged.neoforge.common.NeoForge;

public class Camera {
    private Vec3 position = Vec3.ZERO;
    private float xRot, yRot;
    private Entity entity;

    public void setup(Entity entity, float partialTick) { setup(entity, false, partialTick); }

    /** Detached (third person), the camera backs off by the distance NeoForge asks its listeners for. */
    public void setup(Entity entity, boolean detached, float partialTick) {
        this.entity = entity; position = entity.getEyePosition(partialTick); xRot = entity.getXRot(); yRot = entity.getYRot();
        // The camera backs off the full event distance, without Minecraft's shortening at blocks
        // in the way or its mirrored front view.
        if (detached) position = position.subtract(Vec3.directionFromRotation(xRot, yRot)
                .scale(NeoForge.EVENT_BUS.post(new CalculateDetachedCameraDistanceEvent(this, 4.0F)).getDistance()));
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
