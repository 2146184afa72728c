// Stand-in for Minecraft's RenderLayerParent (not the game): only what futurebackport calls.
package net.minecraft.client.renderer.entity;

import net.minecraft.client.model.EntityModel;
import net.minecraft.world.entity.Entity;

public interface RenderLayerParent<T extends Entity, M extends EntityModel<T>> {
    /**
     * Lacks the game's getTextureLocation method.
     */
    M getModel();
}
