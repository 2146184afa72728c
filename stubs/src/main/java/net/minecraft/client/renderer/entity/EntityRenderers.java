// Stand-in for Minecraft's EntityRenderers (not the game): renderer providers by entity type, the vanilla ones the mod's client jobs draw and those the mod registers.
package net.minecraft.client.renderer.entity;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.client.model.ChickenModel;
import net.minecraft.client.model.CowModel;
import net.minecraft.client.model.EntityModel;
import net.minecraft.client.model.HierarchicalModel;
import net.minecraft.client.model.PigModel;
import net.minecraft.client.model.RabbitModel;
import net.minecraft.client.model.SheepFurModel;
import net.minecraft.client.model.SheepModel;
import net.minecraft.client.model.ZombieModel;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.renderer.entity.player.PlayerRenderer;
import net.minecraft.client.renderer.entity.layers.HumanoidArmorLayer;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.animal.Salmon;
import net.minecraft.world.entity.animal.Sheep;
import net.minecraft.world.entity.monster.Zombie;

public final class EntityRenderers {
    public static final Map<EntityType<?>, EntityRendererProvider<?>> PROVIDERS = new HashMap<>();

    static {
        register(EntityType.COW, c -> mob(c, new CowModel<>(c.bakeLayer(main("cow"))), "cow/cow"));
        register(EntityType.PIG, c -> mob(c, new PigModel<>(c.bakeLayer(main("pig"))), "pig/pig"));
        register(EntityType.CHICKEN, c -> mob(c, new ChickenModel<>(c.bakeLayer(main("chicken"))), "chicken"));
        register(EntityType.SALMON, c -> {
            ModelPart root = c.bakeLayer(main("salmon"));
            return mob(c, new HierarchicalModel<Salmon>() {
                @Override public ModelPart root() { return root; }
                // No tail swing, unlike Minecraft's salmon model, which waves its tail.
                @Override public void setupAnim(Salmon entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) { }
            }, "fish/salmon");
        });
        register(EntityType.SHEEP, c -> {
            MobRenderer<Sheep, SheepModel<Sheep>> sheep = mob(c, new SheepModel<>(c.bakeLayer(main("sheep"))), "sheep/sheep");
            SheepFurModel<Sheep> fur = new SheepFurModel<>(c.bakeLayer(ModelLayers.SHEEP_FUR));
            sheep.addLayer(new RenderLayer<>(sheep) {
                @Override
                public void render(com.mojang.blaze3d.vertex.PoseStack pose, net.minecraft.client.renderer.MultiBufferSource buffer, int light, Sheep entity,
                        float limbSwing, float limbSwingAmount, float partialTick, float ageInTicks, float netHeadYaw, float headPitch) {
                    // Fur is drawn white on every sheep, sheared or not, unlike Minecraft, which
                    // skips sheared sheep and tints by wool colour.
                    coloredCutoutModelCopyLayerRender(getParentModel(), fur, ResourceLocation.withDefaultNamespace("textures/entity/sheep/sheep_fur.png"),
                            pose, buffer, light, entity, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch, partialTick, -1);
                }
            });
            return sheep;
        });
        register(EntityType.ZOMBIE, c -> {
            // A humanoid mob renderer, as the game's zombie renderer is: its elytra and held-item layers, then armour.
            MobRenderer<Zombie, ZombieModel<Zombie>> zombie = new HumanoidMobRenderer<>(c, new ZombieModel<>(c.bakeLayer(main("zombie"))), 0.5F) {
                @Override
                public ResourceLocation getTextureLocation(Zombie entity) { return ResourceLocation.withDefaultNamespace("textures/entity/zombie/zombie.png"); }
            };
            // Baked from the player armour layers, unlike Minecraft's zombie renderer, which uses
            // zombie armour layers.
            zombie.addLayer(new HumanoidArmorLayer<>(zombie, new ZombieModel<>(c.bakeLayer(ModelLayers.PLAYER_INNER_ARMOR)),
                    new ZombieModel<>(c.bakeLayer(ModelLayers.PLAYER_OUTER_ARMOR)), c.getModelManager()));
            return zombie;
        });
        // Brown texture for every rabbit, unlike Minecraft, which picks it by variant.
        register(EntityType.RABBIT, c -> mob(c, new RabbitModel<>(c.bakeLayer(main("rabbit"))), "rabbit/brown"));
        register(EntityType.PLAYER, c -> new PlayerRenderer(c, false));
        register(EntityType.BOAT, c -> new BoatRenderer(c, false));
    }

    private EntityRenderers() { }

    public static <T extends net.minecraft.world.entity.Entity> void register(EntityType<? extends T> type, EntityRendererProvider<T> provider) { PROVIDERS.put(type, provider); }

    private static ModelLayerLocation main(String model) { return new ModelLayerLocation(ResourceLocation.withDefaultNamespace(model), "main"); }

    /** A vanilla mob renderer: its model and textures/entity/<texture>.png. */
    private static <T extends Mob, M extends EntityModel<T>> MobRenderer<T, M> mob(EntityRendererProvider.Context context, M model, String texture) {
        // Every mob gets a 0.5 shadow radius, unlike Minecraft, where it differs by mob, 0.7 for
        // cows for example.
        return new MobRenderer<>(context, model, 0.5F) {
            @Override
            public ResourceLocation getTextureLocation(T entity) { return ResourceLocation.withDefaultNamespace("textures/entity/" + texture + ".png"); }
        };
    }
}
