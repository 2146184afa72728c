// Stand-in for Minecraft's SkeletonRenderer (not the game): only what futurebackport calls.
package net.minecraft.client.renderer.entity;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.monster.Skeleton;

public class SkeletonRenderer<T extends Skeleton> extends HumanoidMobRenderer<T, HumanoidModel<T>> {
    private static final ResourceLocation SKELETON_LOCATION = ResourceLocation.withDefaultNamespace("textures/entity/skeleton/skeleton.png");

    public SkeletonRenderer(EntityRendererProvider.Context context) {
        // Uses a plain HumanoidModel and adds no armor layer, unlike the game's SkeletonRenderer.
        super(context, new HumanoidModel<>(context.bakeLayer(ModelLayers.SKELETON)), 0.5F);
    }

    @Override
    public ResourceLocation getTextureLocation(T entity) { return SKELETON_LOCATION; }
}
