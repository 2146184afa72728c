// Stand-in for Minecraft's EntityRendererProvider (not the game): only what futurebackport calls.
package net.minecraft.client.renderer.entity;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.geom.EntityModelSet;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.renderer.ItemInHandRenderer;
import net.minecraft.client.resources.model.ModelManager;
import net.minecraft.world.entity.Entity;

@FunctionalInterface
public interface EntityRendererProvider<T extends Entity> {
    EntityRenderer<T> create(Context context);

    class Context {
        private final EntityModelSet modelSet;

        /**
         * Holds only the model set and fetches the dispatcher and renderers from
         * Minecraft.getInstance() on each call, unlike Minecraft's context, which is given them
         * when built.
         */
        public Context(EntityModelSet modelSet) { this.modelSet = modelSet; }
        public ModelPart bakeLayer(ModelLayerLocation layer) { return modelSet.bakeLayer(layer); }
        public EntityModelSet getModelSet() { return modelSet; }
        public EntityRenderDispatcher getEntityRenderDispatcher() { return Minecraft.getInstance().getEntityRenderDispatcher(); }
        public ItemInHandRenderer getItemInHandRenderer() { return getEntityRenderDispatcher().getItemInHandRenderer(); }
        public ItemRenderer getItemRenderer() { return Minecraft.getInstance().getItemRenderer(); }
        public ModelManager getModelManager() { return Minecraft.getInstance().getModelManager(); }
    }
}
