// Stand-in for Minecraft's EntityRenderDispatcher (not the game): draws an entity through the renderer made from its type's provider.
package net.minecraft.client.renderer.entity;

import java.util.HashMap;
import java.util.Map;
import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.ItemInHandRenderer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;

public class EntityRenderDispatcher {
    private final Map<EntityType<?>, EntityRenderer<?>> renderers = new HashMap<>();
    private ItemInHandRenderer itemInHandRenderer;

    public double distanceToSqr(Entity entity) { return Minecraft.getInstance().gameRenderer.getMainCamera().getPosition().distanceToSqr(entity.position()); }

    public ItemInHandRenderer getItemInHandRenderer() {
        if (itemInHandRenderer == null) itemInHandRenderer = new ItemInHandRenderer(Minecraft.getInstance().getItemRenderer());
        return itemInHandRenderer;
    }

    @SuppressWarnings("unchecked")
    public <T extends Entity> EntityRenderer<? super T> getRenderer(T entity) {
        // Renderers are made lazily on first use, unlike Minecraft, which builds them all from the
        // providers on resource reload.
        return (EntityRenderer<? super T>) renderers.computeIfAbsent(entity.getType(), type -> {
            EntityRendererProvider<?> provider = EntityRenderers.PROVIDERS.get(type);
            if (provider == null) throw new IllegalStateException("No renderer for " + type);
            return provider.create(new EntityRendererProvider.Context(Minecraft.getInstance().getEntityModels()));
        });
    }

    public <E extends Entity> void render(E entity, double x, double y, double z, float rotationYaw, float partialTick, PoseStack poseStack,
            MultiBufferSource buffer, int packedLight) {
        poseStack.pushPose();
        // No shadow, fire or hitbox is drawn, and no render offset applied, unlike Minecraft's
        // render.
        poseStack.translate(x, y, z);
        getRenderer(entity).render(entity, rotationYaw, partialTick, poseStack, buffer, packedLight);
        poseStack.popPose();
    }
}
