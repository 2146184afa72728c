/*
 * Decides, for each client render, whether a vanilla entity model, layer model or texture is
 * swapped for pack baby or tiny variants. `begin` and `restore` bracket a render by setting the
 * thread-local active entity. The texture, layer and age helpers act only while that entity is
 * active. Built adapters are cached by key in `MODELS`, and every resource reload clears both that
 * cache and the debug observations. Whenever geometry or textures are missing, or the model's
 * parts are not plain `ModelPart`s, the vanilla value is kept.
 */
package dev.velvodex.futurebackport.tiny.client;

import dev.velvodex.futurebackport.spring.FarmVariants;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.EntityModel;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.ResourceManagerReloadListener;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.RegisterClientReloadListenersEvent;

/**
 * Listens on the mod bus, client side only, so the reload listener gets registered.
 */
@EventBusSubscriber(value = Dist.CLIENT, modid = "futurebackport", bus = EventBusSubscriber.Bus.MOD)
public final class TinyRouting {
    /**
     * Keys are either "layer/<id>" or "<model class simple name>/<geometry>"; the values hold
     * baked parts.
     */
    private static final Map<String, EntityModel<?>> MODELS = new HashMap<>();
    /**
     * Each render thread tracks its own active entity.
     */
    private static final ThreadLocal<LivingEntity> ACTIVE = new ThreadLocal<>();

    private TinyRouting() {}

    @SubscribeEvent
    public static void reload(RegisterClientReloadListenersEvent event) {
        // Cached adapters hold parts built from the previous resources, so a reload drops them.
        event.registerReloadListener((ResourceManagerReloadListener) manager -> { MODELS.clear(); RENDER_OBSERVATIONS.clear(); });
    }

    /**
     * Compares by identity, so a null argument matches when no entity is active.
     */
    public static boolean active(LivingEntity entity) { return ACTIVE.get() == entity; }

    private record RenderObservation(WeakReference<LivingEntity> entity, Map<String, Object> data) {}
    /**
     * Keyed by entity UUID and kept in insertion order so the oldest entry can be evicted; the
     * weak reference lets the entity be collected.
     */
    private static final Map<UUID, RenderObservation> RENDER_OBSERVATIONS = new LinkedHashMap<>();

    public static void observe(LivingEntity entity, EntityModel<?> model, RenderType renderType) {
        // Recording happens only when the JVM is started with the system property
        // futurebackport.packPreview set to true.
        boolean probe = Boolean.getBoolean("futurebackport.packPreview");
        if (!probe || !entity.isBaby() || renderType == null) return;
        // An entry is evicted only once there are more than 256, so the map holds at most 257
        // entries. Putting an existing UUID again does not move it in the order.
        if (RENDER_OBSERVATIONS.size() > 256) RENDER_OBSERVATIONS.remove(RENDER_OBSERVATIONS.keySet().iterator().next());
        RENDER_OBSERVATIONS.put(entity.getUUID(), new RenderObservation(
                new WeakReference<>(entity),
                Map.of("model", model.getClass().getName(), "tiny_active", active(entity),
                        "render_type", renderType.toString())));
    }

    public static Map<String, Object> observation(LivingEntity entity) {
        RenderObservation observed = RENDER_OBSERVATIONS.get(entity.getUUID());
        // Returns null when there is no record, when the entity was collected, or when a different
        // object carries the same UUID.
        return observed == null || observed.entity.get() != entity ? null : observed.data;
    }
    /**
     * While a replaced parent model renders, a layer model that was not replaced
     * takes its child state from the active entity.
     */
    public static void inheritLayerAge(EntityModel<?> parent, EntityModel<?> layer) {
        LivingEntity active = ACTIVE.get();
        // This applies only when a swapped parent draws a layer model that is still vanilla.
        if (active != null && parent instanceof TinyModelAdapters.Adapted && !(layer instanceof TinyModelAdapters.Adapted)) {
            layer.young = active.isBaby();
        }
    }

    /**
     * The previous entity is returned so that nested renders can hand it back to `restore`.
     */
    public static LivingEntity begin(LivingEntity entity) {
        LivingEntity previous = ACTIVE.get();
        ACTIVE.set(entity);
        return previous;
    }

    public static void restore(LivingEntity previous) {
        // Removing the entry, rather than setting it to null, clears this thread's value.
        if (previous == null) ACTIVE.remove(); else ACTIVE.set(previous);
    }

    public static ResourceLocation layerTexture(EntityModel<?> model, ResourceLocation base) {
        // Only swapped models get baby layer textures.
        return model instanceof TinyModelAdapters.Adapted ? layerTexture(base) : base;
    }

    /**
     * Maps a vanilla layer texture to its baby counterpart while an entity is
     * active, falling back to the original when no such resource exists.
     */
    public static ResourceLocation layerTexture(ResourceLocation base) {
        LivingEntity active = ACTIVE.get();
        // Textures from other namespaces are never remapped.
        if (active == null || !base.getNamespace().equals("minecraft")) return base;
        String appearance = base.getPath();
        // For example, ".../villager/type/plains.png" becomes ".../villager/baby/plains.png" with
        // no suffix added, while ".../sheep/sheep_fur.png" becomes
        // ".../sheep/sheep_wool_baby.png".
        if (appearance.equals("textures/entity/llama/decor/trader_llama.png")) appearance = "textures/entity/equipment/llama_body/trader_llama_baby.png";
        else if (appearance.contains("/villager/type/") || appearance.contains("/zombie_villager/type/")) appearance = appearance.replace("/type/", "/baby/");
        else appearance = appearance.replace("sheep_fur.png", "sheep_wool.png").replace(".png", "_baby.png");
        // The file is looked up through the class loader, not through the resource manager.
        if (TinyRouting.class.getResource("/assets/minecraft/" + appearance) == null) return base;
        return ResourceLocation.withDefaultNamespace(appearance);
    }

    /**
     * Replaces known vanilla layer models with baby geometry built on the
     * adult layer's baked skeleton, chosen by the layer texture.
     */
    public static EntityModel<?> layerModel(LivingEntity entity, EntityModel<?> base, ResourceLocation texture) {
        // Only active entities with vanilla model classes and plain parts are replaced.
        if (!active(entity) || !base.getClass().getPackageName().equals("net.minecraft.client.model") || !ordinaryParts(base)) return base;
        // The layer id is chosen by the first texture-path test that matches; an unrecognised
        // texture keeps the vanilla model.
        String id = texture.getPath().contains("sheep_fur") ? "sheep_baby/wool"
                : texture.getPath().contains("cat_collar") ? "cat_baby/collar"
                : texture.getPath().contains("drowned_outer_layer") ? "drowned_baby/outer"
                : texture.getPath().equals("textures/entity/llama/decor/trader_llama.png") ? "llama_baby/decor"
                : texture.getPath().equals("textures/entity/elytra.png") ? "elytra_baby/main"
                : null;
        if (id == null) return base;
        return MODELS.computeIfAbsent("layer/" + id, ignored -> {
            // The drowned branch is the fallback and is reached only for "drowned_baby/outer".
            ModelLayerLocation layer = id.startsWith("sheep") ? ModelLayers.SHEEP_FUR
                    : id.startsWith("cat") ? ModelLayers.CAT_COLLAR
                    : id.startsWith("llama") ? ModelLayers.LLAMA_DECOR
                    : id.startsWith("elytra") ? ModelLayers.ELYTRA
                    : ModelLayers.DROWNED_OUTER_LAYER;
            // The pack geometry is loaded against the vanilla adult layer's freshly baked
            // skeleton.
            ModelPart root = TinyModels.load(id, Minecraft.getInstance().getEntityModels().bakeLayer(layer));
            return id.startsWith("sheep") ? new TinyModelAdapters.SheepFur(root)
                    : id.startsWith("cat") ? new TinyModelAdapters.Cat(root)
                    : id.startsWith("llama") ? new TinyModelAdapters.Llama(root)
                    : id.startsWith("elytra") ? new TinyModelAdapters.Elytra(root)
                    : new TinyModelAdapters.Drowned(root);
        });
    }

    public static EntityModel<?> model(LivingEntity entity, EntityModel<?> base) {
        // A null result means "keep the vanilla model". Adult rabbits are the only adults routed
        // here.
        if (!entity.isBaby() && !(entity.getType() == EntityType.RABBIT)) return null;
        if (!base.getClass().getPackageName().equals("net.minecraft.client.model")) return null;
        // Entities that `TinyForeignRenderers` claims are left to that renderer.
        if (TinyForeignRenderers.usesEpicFightMesh(entity)) return null;
        ResourceLocation id = BuiltInRegistries.ENTITY_TYPE.getKey(entity.getType());
        if (!id.getNamespace().equals("minecraft")) return null;
        // A baby pig gives "pig_baby/main". For cows, the "temperate" variant maps to
        // "cow_baby/main" and any other variant v maps to "v_cow_baby/main".
        String geometry = id.getPath() + "_baby/main";
        if (entity.getType() == EntityType.RABBIT && !entity.isBaby()) geometry = "rabbit/main";
        if (entity.getType() == EntityType.COW) geometry = (FarmVariants.get(entity).equals("temperate") ? "cow" : FarmVariants.get(entity) + "_cow") + "_baby/main";
        String resource = "/assets/futurebackport/models/entity_geometry/tiny/" + geometry + ".json";
        // This costs only a class-path lookup, so it runs before the reflective part scan.
        if (TinyRouting.class.getResource(resource) == null) return null;
        if (!ordinaryParts(base)) return null;
        // The model class is part of the key, so one geometry used by two model classes gets
        // separate adapters. `selected` exists because the lambda needs an effectively final copy
        // of `geometry`.
        String key = base.getClass().getSimpleName() + "/" + geometry;
        String selected = geometry;
        // If `adapter` returns null, `HashMap.computeIfAbsent` stores nothing and null is
        // returned.
        return MODELS.computeIfAbsent(key, ignored -> {
            ModelPart skeleton = Minecraft.getInstance().getEntityModels().bakeLayer(new ModelLayerLocation(id, "main"));
            ModelPart root = TinyModels.load(selected, skeleton);
            return adapter(base, root, entity);
        });
    }

    /** True when every ModelPart field of the model holds only plain ModelPart instances. */
    private static boolean ordinaryParts(EntityModel<?> base) {
        try {
            // Walks up the class chain, so private fields declared in superclasses are checked
            // too.
            for (Class<?> c = base.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
                for (Field field : c.getDeclaredFields()) {
                    if (field.getType() != ModelPart.class) continue;
                    field.setAccessible(true);
                    ModelPart part = (ModelPart) field.get(base);
                    // A null field is skipped. A single `ModelPart` subclass anywhere under a
                    // field rejects the model, and any reflection or runtime error also counts as
                    // not plain.
                    if (part != null && part.getAllParts().anyMatch(child -> child.getClass() != ModelPart.class)) return false;
                }
            }
            return true;
        } catch (ReflectiveOperationException | RuntimeException ignored) { return false; }
    }

    private static EntityModel<?> adapter(EntityModel<?> base, ModelPart root, LivingEntity entity) {
        // Dispatch is by simple class name; unlisted models give null. `HoglinModel` is shared, so
        // the entity type picks between the zoglin and hoglin adapters.
        return switch (base.getClass().getSimpleName()) {
            case "CowModel" -> new TinyModelAdapters.Cow(root);
            case "PigModel" -> new TinyModelAdapters.Pig(root);
            case "ChickenModel" -> new TinyModelAdapters.Chicken(root);
            case "SheepModel" -> new TinyModelAdapters.Sheep(root);
            case "GoatModel" -> new TinyModelAdapters.Goat(root);
            case "PolarBearModel" -> new TinyModelAdapters.PolarBear(root);
            case "PandaModel" -> new TinyModelAdapters.Panda(root);
            case "WolfModel" -> new TinyModelAdapters.Wolf(root);
            case "CatModel" -> new TinyModelAdapters.Cat(root);
            case "OcelotModel" -> new TinyModelAdapters.Ocelot(root);
            case "FoxModel" -> new TinyModelAdapters.Fox(root);
            case "RabbitModel" -> new TinyModelAdapters.Rabbit(root);
            case "HorseModel" -> new TinyModelAdapters.Horse(root);
            case "ChestedHorseModel" -> new TinyModelAdapters.ChestedHorse(root);
            case "LlamaModel" -> new TinyModelAdapters.Llama(root);
            case "TurtleModel" -> new TinyModelAdapters.Turtle(root);
            case "AxolotlModel" -> new TinyModelAdapters.Axolotl(root);
            case "DolphinModel" -> new TinyModelAdapters.Dolphin(root);
            case "SquidModel" -> new TinyModelAdapters.Squid(root);
            case "BeeModel" -> new TinyModelAdapters.Bee(root);
            case "ArmadilloModel" -> new TinyModelAdapters.Armadillo(root);
            case "CamelModel" -> new TinyModelAdapters.Camel(root);
            case "SnifferModel" -> new TinyModelAdapters.Sniffer(root);
            case "HoglinModel" -> entity.getType() == EntityType.ZOGLIN ? new TinyModelAdapters.Zoglin(root) : new TinyModelAdapters.Hoglin(root);
            case "StriderModel" -> new TinyModelAdapters.Strider(root);
            case "ZombieModel" -> new TinyModelAdapters.Zombie(root);
            case "DrownedModel" -> new TinyModelAdapters.Drowned(root);
            case "ZombieVillagerModel" -> new TinyModelAdapters.ZombieVillager(root);
            case "PiglinModel" -> new TinyModelAdapters.Piglin(root);
            case "VillagerModel" -> new TinyModelAdapters.Villager(root);
            default -> null;
        };
    }

    public static ResourceLocation texture(LivingEntity entity, ResourceLocation base) {
        if (!active(entity)) return base;
        String path = base.getPath();
        // For these three species, the path is rebuilt from the variant; a pig with variant "warm"
        // gives "textures/entity/pig/pig_warm.png".
        if (entity.getType() == EntityType.COW || entity.getType() == EntityType.PIG || entity.getType() == EntityType.CHICKEN) {
            String species = BuiltInRegistries.ENTITY_TYPE.getKey(entity.getType()).getPath();
            path = "textures/entity/" + species + "/" + species + "_" + FarmVariants.get(entity) + ".png";
        }
        // This splits the path after its last slash, so the directory keeps its trailing "/".
        String directory = path.substring(0, path.lastIndexOf('/') + 1);
        String file = path.substring(path.lastIndexOf('/') + 1);
        // A baby sniffer returns its fixed texture without any existence check.
        if (entity.getType() == EntityType.SNIFFER && entity.isBaby()) return ResourceLocation.withDefaultNamespace("textures/entity/sniffer/snifflet.png");
        if (directory.endsWith("/cat/") && !file.startsWith("cat_") && !file.startsWith("ocelot")) file = "cat_" + file;
        if (directory.endsWith("/rabbit/") && !file.startsWith("rabbit_")) file = "rabbit_" + file;
        if (directory.endsWith("/llama/") && !file.startsWith("llama_")) file = "llama_" + file;
        if (file.equals("red_mooshroom.png")) file = "mooshroom_red.png";
        if (file.equals("brown_mooshroom.png")) file = "mooshroom_brown.png";
        if (file.startsWith("snow_fox")) file = file.replace("snow_fox", "fox_snow");
        if (file.equals("dolphin.png")) directory = "textures/entity/dolphin/";
        if (file.equals("big_sea_turtle.png")) file = "turtle.png";
        if (file.equals("glow_squid.png") || file.equals("squid.png")) directory = "textures/entity/squid/";
        // For example, "textures/entity/cat/tabby.png" on a baby becomes
        // "textures/entity/cat/cat_tabby_baby.png"; adults keep the bare file name.
        String stylized = directory + (entity.isBaby() ? file.replace(".png", "_baby.png") : file);
        if (TinyRouting.class.getResource("/assets/minecraft/" + stylized) != null) return ResourceLocation.withDefaultNamespace(stylized);
        // The second candidate reuses the file name under a directory named after the entity type
        // id.
        String fallback = "textures/entity/" + BuiltInRegistries.ENTITY_TYPE.getKey(entity.getType()).getPath() + "/" + (entity.isBaby() ? file.replace(".png", "_baby.png") : file);
        if (TinyRouting.class.getResource("/assets/minecraft/" + fallback) != null) return ResourceLocation.withDefaultNamespace(fallback);
        // If neither candidate exists on the class path, the vanilla texture is used.
        return base;
    }
}
