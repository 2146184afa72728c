/*
 * Draws nautiluses and zombie nautiluses. Before each render it swaps between adult, baby and
 * coral models, and picks a matching texture. An equipment layer adds body armor and a saddle: it
 * keeps its own armor and saddle models, copies the parent's state into each, reruns the animation
 * and draws them with equipment textures.
 */
package dev.velvodex.futurebackport.client.mayhem;

import com.mojang.blaze3d.vertex.PoseStack;

import dev.velvodex.futurebackport.mayhem.Nautilus;
import dev.velvodex.futurebackport.mayhem.NautilusArmorItem;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;

public final class NautilusRenderer extends MobRenderer<Nautilus, NautilusModel> {
    /**
     * Field initialisers run after the super constructor, so this.model already holds the adult
     * model passed to super here.
     */
    private final NautilusModel adult = this.model;
    private final NautilusModel baby = new NautilusModel("nautilus_baby");
    private final NautilusModel coral = new NautilusModel("zombie_nautilus_coral");

    public NautilusRenderer(EntityRendererProvider.Context context) {
        super(context, new NautilusModel("nautilus"), 0.5F);
        this.addLayer(new EquipmentLayer(this, context));
    }

    @Override
    public void render(Nautilus entity, float yaw, float partialTick, PoseStack pose, MultiBufferSource buffers, int light) {
        // The model must be chosen before super.render, which draws this.model. A coral zombie
        // gets the coral model, any other baby gets the baby model, and everything else the adult
        // model. A baby zombie without coral therefore uses the baby model, while the texture
        // method gives it the zombie texture.
        this.model = entity.zombie() && entity.coral() ? this.coral : entity.isBaby() ? this.baby : this.adult;
        super.render(entity, yaw, partialTick, pose, buffers, light);
    }

    @Override
    public ResourceLocation getTextureLocation(Nautilus entity) {
        // Zombie state is checked before age: a zombie gets the coral or plain zombie texture
        // whether or not it is a baby, and only a non-zombie baby gets the baby texture.
        String asset = "nautilus";
        if (entity.zombie()) {
            asset = entity.coral() ? "zombie_nautilus_coral" : "zombie_nautilus";
        } else if (entity.isBaby()) {
            asset = "nautilus_baby";
        }
        return ResourceLocation.withDefaultNamespace("textures/entity/nautilus/" + asset + ".png");
    }

    private static final class EquipmentLayer extends RenderLayer<Nautilus, NautilusModel> {
        private final NautilusModel armor = new NautilusModel("nautilus_armor");
        private final NautilusModel saddle = new NautilusModel("nautilus_saddle");

        EquipmentLayer(NautilusRenderer parent, EntityRendererProvider.Context context) {
            super(parent);
        }

        @Override
        public void render(
                PoseStack pose, MultiBufferSource buffers, int light, Nautilus entity,
                float limbSwing, float limbSwingAmount, float partialTick, float age,
                float yaw, float pitch) {
            // Babies and invisible nautiluses get neither armor nor saddle.
            if (entity.isBaby() || entity.isInvisible()) {
                return;
            }
            if (entity.getBodyArmorItem().getItem() instanceof NautilusArmorItem armorItem) {
                // The material "golden" maps to the texture folder "gold", and any other material
                // is used as given, so "iron" draws nautilus_body/iron.
                String material = armorItem.material().equals("golden") ? "gold" : armorItem.material();
                draw(this.armor, "nautilus_body/" + material, pose, buffers, light, entity, limbSwing, limbSwingAmount, age, yaw, pitch);
            }
            // The saddle is checked separately from the armor, so a nautilus with both has both
            // drawn, armor first.
            if (entity.isSaddled()) {
                draw(this.saddle, "nautilus_saddle/saddle", pose, buffers, light, entity, limbSwing, limbSwingAmount, age, yaw, pitch);
            }
        }

        private void draw(
                NautilusModel model, String texture, PoseStack pose, MultiBufferSource buffers,
                int light, Nautilus entity, float limbSwing, float limbSwingAmount, float age,
                float yaw, float pitch) {
            // setupAnim resets every part before posing, so the equipment's pose comes only from
            // the shared inputs, while the copy carries flags such as young over from the parent.
            this.getParentModel().copyPropertiesTo(model);
            model.setupAnim(entity, limbSwing, limbSwingAmount, age, yaw, pitch);
            model.renderToBuffer(
                    pose,
                    buffers.getBuffer(RenderType.entityCutoutNoCull(
                            ResourceLocation.withDefaultNamespace(
                                    "textures/entity/equipment/" + texture + ".png"))),
                    light,
                    OverlayTexture.NO_OVERLAY,
                    0xFFFFFFFF);
        }
    }
}
