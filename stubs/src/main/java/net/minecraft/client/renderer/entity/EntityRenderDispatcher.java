// Stand-in for Minecraft's EntityRenderDispatcher (not the game): only what futurebackport calls.
package net.minecraft.client.renderer.entity;

import net.minecraft.client.Minecraft;
import net.minecraft.world.entity.Entity;

public class EntityRenderDispatcher {
    public double distanceToSqr(Entity entity) { return Minecraft.getInstance().gameRenderer.getMainCamera().getPosition().distanceToSqr(entity.position()); }
}
