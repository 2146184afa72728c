// Stand-in for Minecraft's EntityRenderer (not the game): leash strips and name tags are recorded, not drawn by a GPU.
package net.minecraft.client.renderer.entity;

import java.util.ArrayList;
import java.util.List;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import net.minecraft.client.renderer.LevelRenderer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Leashable;
import net.minecraft.world.phys.Vec3;
import org.joml.Matrix4f;

public abstract class EntityRenderer<T extends Entity> {
    protected final EntityRenderDispatcher entityRenderDispatcher;
    protected float shadowRadius;
    public final List<Component> nameTags = new ArrayList<>();

    protected EntityRenderer(EntityRendererProvider.Context context) { entityRenderDispatcher = context.getEntityRenderDispatcher(); }

    public void render(T entity, float entityYaw, float partialTick, PoseStack poseStack, MultiBufferSource bufferSource, int packedLight) {
        if (entity instanceof Leashable leashable && leashable.getLeashHolder() != null) renderLeash(entity, partialTick, poseStack, bufferSource, leashable.getLeashHolder());
        if (shouldShowName(entity)) renderNameTag(entity, entity.getDisplayName(), poseStack, bufferSource, packedLight, partialTick);
    }

    private <E extends Entity> void renderLeash(T entity, float partialTick, PoseStack poseStack, MultiBufferSource bufferSource, E leashHolder) {
        Vec3 from = entity.getPosition(partialTick), to = leashHolder.getPosition(partialTick).add(0, leashHolder.getBbHeight() * 0.7, 0).subtract(from);
        VertexConsumer consumer = bufferSource.getBuffer(RenderType.leash());
        Matrix4f pose = poseStack.last().pose();
        // One light value serves the whole leash, unlike Minecraft, which blends the light of both
        // ends along it.
        int light = LevelRenderer.getLightColor(entity.level(), BlockPos.containing(from));
        float dx = (float) to.x, dy = (float) to.y, dz = (float) to.z, inv = (float) (1 / Math.max(1.0E-4, Math.sqrt(dx * dx + dz * dz)));
        float ox = dz * inv * 0.025F, oz = dx * inv * 0.025F;
        for (int strip = 0; strip < 2; strip++) {
            for (int i = 0; i <= 24; i++) {
                float t = i / 24.0F, y = dy * (t * t + t) * 0.5F, shade = i % 2 == 0 ? 0.7F : 1.0F;
                for (int side = -1; side <= 1; side += 2) {
                    consumer.addVertex(pose, dx * t + (strip == 0 ? side * ox : 0), y + (strip == 1 ? side * 0.025F : 0), dz * t - (strip == 0 ? side * oz : 0))
                            .setColor(0.5F * shade, 0.4F * shade, 0.3F * shade, 1.0F).setLight(light);
                }
            }
        }
    }

    /**
     * Any custom name shows here, unlike Minecraft, which shows it only when set visible or when
     * the entity is under the crosshair.
     */
    protected boolean shouldShowName(T entity) { return entity.hasCustomName(); }
    protected void renderNameTag(T entity, Component displayName, PoseStack poseStack, MultiBufferSource bufferSource, int packedLight, float partialTick) { nameTags.add(displayName); }
    public abstract ResourceLocation getTextureLocation(T entity);
}
