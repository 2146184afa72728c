/*
 * Renders zombie horses with the zombie horse model and texture, plus a layer that draws body
 * armor over them. The layer keeps a second horse model baked from the armor geometry. On each
 * render it copies the parent model's state into that model, poses it with the same animation
 * inputs and draws it with the armor item's texture. Dyeable armor is tinted with its dye colour;
 * other armor is drawn untinted.
 */
package dev.velvodex.futurebackport.client.mayhem;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.model.HorseModel;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.AbstractHorseRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.ItemTags;
import net.minecraft.util.FastColor;
import net.minecraft.world.entity.animal.horse.ZombieHorse;
import net.minecraft.world.item.AnimalArmorItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.DyedItemColor;

public final class ArmoredZombieHorseRenderer extends
        AbstractHorseRenderer<ZombieHorse,
        HorseModel<ZombieHorse>> {
    public ArmoredZombieHorseRenderer(EntityRendererProvider.Context context) {
        // The 1.0F scale keeps the horse at normal size.
        super(
                context, new HorseModel<>(context.bakeLayer(ModelLayers.ZOMBIE_HORSE)), 1.0F);
        // The layer is an anonymous class so it can capture the context and bake the armor model
        // once, when the renderer is built.
        this.addLayer(new RenderLayer<ZombieHorse,
                HorseModel<ZombieHorse>>(this) {
            private final HorseModel<ZombieHorse> armor = new HorseModel<>(
                    context.bakeLayer(ModelLayers.HORSE_ARMOR));

            @Override
            public void render(
                    PoseStack pose,
                    MultiBufferSource buffers,
                    int light,
                    ZombieHorse horse,
                    float limbSwing,
                    float limbSwingAmount,
                    float partialTick,
                    float age,
                    float yRotation,
                    float xRotation) {
                ItemStack stack = horse.getBodyArmorItem();
                // A stack whose item is not animal armor, including an empty slot, draws nothing;
                // the pattern also binds the item that supplies the texture.
                if (!(stack.getItem() instanceof AnimalArmorItem armorItem)) {
                    return;
                }
                // Copying first carries over shared state such as young and riding, so the armor
                // sits on the horse the same way. Prepare and setup then pose the armor's legs and
                // head to match the horse.
                this.getParentModel().copyPropertiesTo(this.armor);
                this.armor.prepareMobModel(horse, limbSwing, limbSwingAmount, partialTick);
                this.armor.setupAnim(horse, limbSwing, limbSwingAmount, age, yRotation, xRotation);
                // A dyeable stack uses its dye colour, or 0xFFa06540 if it has none, with alpha
                // forced to full. Any other stack uses opaque white, which leaves the texture
                // unchanged.
                int color = stack.is(ItemTags.DYEABLE)
                        ? FastColor.ARGB32.opaque(DyedItemColor.getOrDefault(stack, 0xFFa06540))
                        : 0xFFFFFFFF;
                // Cutout without culling draws both faces of the armor texture and drops its
                // transparent pixels.
                this.armor.renderToBuffer(
                        pose,
                        buffers.getBuffer(RenderType.entityCutoutNoCull(armorItem.getTexture())),
                        light,
                        OverlayTexture.NO_OVERLAY,
                        color);
            }
        });
    }

    @Override
    public ResourceLocation getTextureLocation(ZombieHorse horse) {
        return ResourceLocation.withDefaultNamespace(
                "textures/entity/horse/horse_zombie.png");
    }
}
