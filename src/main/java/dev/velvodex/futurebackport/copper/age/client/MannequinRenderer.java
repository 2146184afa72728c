/*
 * Renders a mannequin entity as a player-shaped mesh, picking the wide or slim arm model per frame
 * from the entity's profile data or its resolved skin. Textures for the skin, cape and elytra come
 * from that skin, but a non-empty entry in the entity's profile data can override each one. A
 * custom layer replaces the inherited elytra layer and draws either elytra wings or a cape.
 * Sleeping, swimming and gliding poses get their own rotations. The name tag can show a
 * description line with the custom name above it.
 */
package dev.velvodex.futurebackport.copper.age.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import dev.velvodex.futurebackport.copper.age.Mannequin;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.ElytraModel;
import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.HumanoidMobRenderer;
import net.minecraft.client.renderer.entity.ItemRenderer;
import net.minecraft.client.renderer.entity.layers.ElytraLayer;
import net.minecraft.client.renderer.entity.layers.HumanoidArmorLayer;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.client.resources.PlayerSkin;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.Pose;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

/** Humanoid mesh with the mannequin's profile skin, cape and elytra. */
public final class MannequinRenderer extends HumanoidMobRenderer<Mannequin, PlayerModel<Mannequin>> {
    /**
     * Both meshes are built once in the constructor; render swaps the inherited model field
     * between them, so getParentModel() in the layers returns whichever mesh is active this frame.
     */
    private final PlayerModel<Mannequin> wide;
    private final PlayerModel<Mannequin> slim;

    public MannequinRenderer(EntityRendererProvider.Context context) {
        super(context, new PlayerModel<>(context.bakeLayer(ModelLayers.PLAYER), false), 0.5F);
        // The superclass stores the mesh passed to it as the wide, non-slim player model; keeping
        // that reference lets render switch back to it after using the slim one.
        this.wide = (PlayerModel<Mannequin>) model;
        this.slim = new PlayerModel<>(context.bakeLayer(ModelLayers.PLAYER_SLIM), true);
        addLayer(new HumanoidArmorLayer<>(this,
                new HumanoidModel<>(context.bakeLayer(ModelLayers.PLAYER_INNER_ARMOR)),
                new HumanoidModel<>(context.bakeLayer(ModelLayers.PLAYER_OUTER_ARMOR)),
                context.getModelManager()));
        // Drops any elytra layer the superclass added, so wings are drawn only by the layer below,
        // using the profile-aware texture lookup.
        layers.removeIf(ElytraLayer.class::isInstance);
        // Chest elytra takes priority over the cape, so at most one of the two is drawn per frame.
        addLayer(new RenderLayer<Mannequin, PlayerModel<Mannequin>>(this) {
            private final ElytraModel<Mannequin> wings = new ElytraModel<>(context.bakeLayer(ModelLayers.ELYTRA));

            @Override
            public void render(PoseStack stack, MultiBufferSource buffers, int light, Mannequin entity,
                    float limb, float amount, float partial, float age, float yaw, float pitch) {
                ItemStack equipped = entity.getItemBySlot(EquipmentSlot.CHEST);
                PlayerSkin skin = skin(entity);
                if (equipped.is(Items.ELYTRA)) {
                    ResourceLocation cape = override(entity, "cape", skin.capeTexture());
                    ResourceLocation texture = override(entity, "elytra",
                            skin.elytraTexture() != null ? skin.elytraTexture() : cape);
                    // Reached only when no override, elytra texture or cape exists, so the stock
                    // elytra texture is used.
                    if (texture == null) texture = ResourceLocation.withDefaultNamespace("textures/entity/elytra.png");
                    stack.pushPose();
                    stack.translate(0.0, 0.0, 0.125D);
                    // Copies shared pose properties from the active player mesh so the wings match
                    // it before their own animation runs.
                    getParentModel().copyPropertiesTo(wings);
                    wings.setupAnim(entity, limb, amount, age, yaw, pitch);
                    // The foil buffer adds the enchantment glint when the chest elytra has foil.
                    wings.renderToBuffer(stack, ItemRenderer.getArmorFoilBuffer(
                            buffers, RenderType.armorCutoutNoCull(texture), equipped.hasFoil()),
                            light, OverlayTexture.NO_OVERLAY);
                    stack.popPose();
                } else if (!entity.isInvisible() && entity.layerVisible("cape")) {
                    ResourceLocation cape = override(entity, "cape", skin.capeTexture());
                    // No skin cape and no override means there is nothing to draw.
                    if (cape == null) return;
                    stack.pushPose();
                    stack.translate(0.0, 0.0, 0.125D);
                    // Turns the cloak to face backward and tilts it 6 degrees about X before
                    // drawing the active mesh's cloak part.
                    stack.mulPose(Axis.YP.rotationDegrees(180.0F));
                    stack.mulPose(Axis.XP.rotationDegrees(6.0F));
                    getParentModel().renderCloak(stack,
                            buffers.getBuffer(RenderType.entitySolid(cape)), light, OverlayTexture.NO_OVERLAY);
                    stack.popPose();
                }
            }
        });
    }

    private static PlayerSkin skin(Mannequin entity) {
        return Minecraft.getInstance().getSkinManager().getInsecureSkin(entity.renderProfile().gameProfile());
    }

    /**
     * Turns a profile-data string into a texture location, adding a "textures/" prefix and ".png"
     * suffix when absent. For example, "skins/alex" parses with the default namespace and becomes
     * "minecraft:textures/skins/alex.png". An empty or unparsable string returns the fallback,
     * which may be null.
     */
    private static ResourceLocation override(Mannequin entity, String key, ResourceLocation fallback) {
        String name = entity.profileData().getString(key);
        if (name.isEmpty()) return fallback;
        ResourceLocation value = ResourceLocation.tryParse(name);
        if (value == null) return fallback;
        String path = value.getPath();
        if (!path.startsWith("textures/")) path = "textures/" + path;
        if (!path.endsWith(".png")) path = path + ".png";
        return ResourceLocation.fromNamespaceAndPath(value.getNamespace(), path);
    }

    @Override
    public ResourceLocation getTextureLocation(Mannequin entity) {
        return override(entity, "texture", skin(entity).texture());
    }

    @Override
    public void render(Mannequin entity, float yaw, float partial, PoseStack stack,
            MultiBufferSource buffers, int light) {
        String modelName = entity.profileData().getString("model");
        // && binds tighter than ||, so "slim" forces slim, "wide" forces wide, and any other
        // value, including empty, follows the skin's own model type.
        boolean thin = modelName.equals("slim") || !modelName.equals("wide") && skin(entity).model() == PlayerSkin.Model.SLIM;
        this.model = thin ? slim : wide;
        // The same two mesh instances serve every mannequin, so all parts are made visible again
        // before this entity's overlay toggles are applied.
        this.model.setAllVisible(true);
        model.crouching = entity.isCrouching();
        model.hat.visible = entity.layerVisible("hat");
        model.jacket.visible = entity.layerVisible("jacket");
        model.leftSleeve.visible = entity.layerVisible("left_sleeve");
        model.rightSleeve.visible = entity.layerVisible("right_sleeve");
        model.leftPants.visible = entity.layerVisible("left_pants_leg");
        model.rightPants.visible = entity.layerVisible("right_pants_leg");
        super.render(entity, yaw, partial, stack, buffers, light);
    }

    @Override
    protected void setupRotations(Mannequin entity, PoseStack stack, float age, float yaw,
            float partial, float scale) {
        // Sleeping replaces the inherited rotation entirely: the body is turned by 180 minus yaw,
        // laid flat about X and shifted into place.
        if (entity.getPose() == Pose.SLEEPING) {
            stack.mulPose(Axis.YP.rotationDegrees(180.0F - yaw));
            stack.mulPose(Axis.XP.rotationDegrees(90.0F));
            stack.translate(0.0, -0.1, -0.7);
        } else {
            super.setupRotations(entity, stack, age, yaw, partial, scale);
            // Swimming and gliding add a pitch on top of the normal rotation; with an X rotation
            // of 0 the body is tipped by -90 degrees, lying along its facing.
            if (entity.getPose() == Pose.SWIMMING || entity.getPose() == Pose.FALL_FLYING) {
                stack.mulPose(Axis.XP.rotationDegrees(-90.0F - entity.getXRot()));
                stack.translate(0.0, -0.9, 0.2);
            }
        }
    }

    @Override
    protected boolean shouldShowName(Mannequin entity) {
        // 4096 is 64 squared, so names show only within 64 blocks, and only if there is a custom
        // name or a visible description.
        return !entity.isInvisible()
                && (entity.hasCustomName() || !entity.descriptionHidden())
                && entityRenderDispatcher.distanceToSqr(entity) < 4096.0D;
    }

    @Override
    protected void renderNameTag(Mannequin entity, Component name, PoseStack stack,
            MultiBufferSource buffers, int light, float partial) {
        stack.pushPose();
        // The description is drawn first at the base height, then the stack is raised 0.25 so the
        // custom name sits above it; the push/pop pair undoes that shift afterward.
        if (!entity.descriptionHidden()) {
            super.renderNameTag(entity, entity.description(), stack, buffers, light, partial);
            stack.translate(0.0, 0.25D, 0.0);
        }
        if (entity.hasCustomName()) super.renderNameTag(entity, name, stack, buffers, light, partial);
        stack.popPose();
    }
}
