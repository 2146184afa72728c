// Stand-in for Minecraft's BoatRenderer (not the game): one oak boat model (or chest boat) for every boat.
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.datafixers.util.Pair;
import com.mojang.math.Axis;
import net.minecraft.client.model.BoatModel;
import net.minecraft.client.model.ListModel;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.vehicle.Boat;

public class BoatRenderer extends EntityRenderer<Boat> {
    private final Pair<ResourceLocation, ListModel<Boat>> oak;

    public BoatRenderer(EntityRendererProvider.Context context, boolean chestBoat) {
        super(context);
        shadowRadius = 0.8F;
        String kind = chestBoat ? "chest_boat/" : "boat/";
        oak = Pair.of(ResourceLocation.withDefaultNamespace("textures/entity/" + kind + "oak.png"),
                new BoatModel(context.bakeLayer(new ModelLayerLocation(ResourceLocation.withDefaultNamespace(kind + "oak"), "main"))));
    }

    @Override
    public void render(Boat boat, float entityYaw, float partialTick, PoseStack poseStack, MultiBufferSource buffer, int packedLight) {
        poseStack.pushPose();
        poseStack.translate(0.0F, 0.375F, 0.0F);
        // No hurt wobble or water mask, unlike Minecraft, which rocks a damaged boat and draws a
        // water-mask pass so water does not show inside it.
        poseStack.mulPose(Axis.YP.rotationDegrees(180.0F - entityYaw));
        poseStack.scale(-1.0F, -1.0F, 1.0F);
        poseStack.mulPose(Axis.YP.rotationDegrees(90.0F));
        Pair<ResourceLocation, ListModel<Boat>> pair = getModelWithLocation(boat);
        pair.getSecond().setupAnim(boat, partialTick, 0.0F, -0.1F, 0.0F, 0.0F);
        pair.getSecond().renderToBuffer(poseStack, buffer.getBuffer(pair.getSecond().renderType(pair.getFirst())), packedLight, OverlayTexture.NO_OVERLAY, -1);
        poseStack.popPose();
        super.render(boat, entityYaw, partialTick, poseStack, buffer, packedLight);
    }

    public Pair<ResourceLocation, ListModel<Boat>> getModelWithLocation(Boat boat) { return oak; }

    @Override
    public ResourceLocation getTextureLocation(Boat boat) { return getModelWithLocation(boat).getFirst(); }
}
