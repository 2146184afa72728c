/*
 * Picks a replacement model and texture for adult cows, pigs and chickens that have a farm
 * variant. model returns null whenever the vanilla model should stay: for babies, unsupported
 * entities, a model class other than the exact vanilla class, or head or body parts whose tree
 * contains a ModelPart subclass. Replacement models are built once per species and variant, then
 * cached. begin and restore bracket the rendering of one entity on the current thread, so texture
 * can tell whether it is being asked about that entity.
 */
package dev.velvodex.futurebackport.spring.client;

import dev.velvodex.futurebackport.spring.FarmVariants;
import dev.velvodex.futurebackport.spring.mixin.ChickenPartsAccessor;
import dev.velvodex.futurebackport.spring.mixin.QuadrupedPartsAccessor;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.client.model.ChickenModel;
import net.minecraft.client.model.CowModel;
import net.minecraft.client.model.EntityModel;
import net.minecraft.client.model.PigModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;

public final class FarmModelRouter {
    /**
     * A plain HashMap keyed by species/variant and shared by all callers.
     */
    private static final Map<String, EntityModel<?>> MODELS = new HashMap<>();
    /**
     * Holds the entity that begin marked as being rendered on this thread.
     */
    private static final ThreadLocal<LivingEntity> ACTIVE = new ThreadLocal<>();
    private FarmModelRouter() {
    }
    private static boolean vanillaParts(ModelPart part) {
        // True only when the part and every part below it are plain ModelPart instances, so a
        // model whose parts were replaced by a subclass keeps its current model.
        return part.getAllParts().allMatch(child -> child.getClass() == ModelPart.class);
    }
    public static EntityModel<?> model(LivingEntity entity, EntityModel<?> current) {
        if (entity.isBaby() || !FarmVariants.supports(entity)) {
            return null;
        }
        String species;
        // The exact class comparison rejects subclasses of the vanilla models and leaves them
        // untouched.
        if (entity.getType() == EntityType.COW && current.getClass() == CowModel.class) {
            species = "cow";
        } else if (entity.getType() == EntityType.PIG && current.getClass() == PigModel.class) {
            species = "pig";
        } else if (entity.getType() == EntityType.CHICKEN && current.getClass() == ChickenModel.class) {
            species = "chicken";
        } else {
            return null;
        }
        if (current instanceof QuadrupedPartsAccessor parts
                && (!vanillaParts(parts.futurebackport$head()) || !vanillaParts(parts.futurebackport$body()))) {
            return null;
        }
        if (current instanceof ChickenPartsAccessor parts
                && (!vanillaParts(parts.futurebackport$head()) || !vanillaParts(parts.futurebackport$body()))) {
            return null;
        }
        String variant = FarmVariants.get(entity);
        // The key includes the variant, so each species and variant pair is baked at most once.
        // The default branch covers chicken, the only other species that reaches here.
        return MODELS.computeIfAbsent(species + "/" + variant, key -> switch (species) {
            case "cow" -> new CowModel(FarmModelGeometry.cow(variant).bakeRoot());
            case "pig" -> new PigModel(FarmModelGeometry.pig(variant).bakeRoot());
            default -> new ChickenModel(FarmModelGeometry.chicken(variant).bakeRoot());
        });
    }
    /**
     * Returns the previous entity so the caller can hand it back to restore, which lets rendering
     * nest.
     */
    public static LivingEntity begin(LivingEntity entity) {
        LivingEntity previous = ACTIVE.get();
        ACTIVE.set(entity);
        return previous;
    }
    public static void restore(LivingEntity previous) {
        if (previous == null) {
            // remove clears the thread's value instead of storing null.
            ACTIVE.remove();
        } else {
            ACTIVE.set(previous);
        }
    }
    public static ResourceLocation texture(LivingEntity entity, String species, ResourceLocation fallback) {
        // Identity check: only the entity set by begin gets the variant texture. For example, a
        // cow with variant v maps to textures/entity/cow/cow_v.png in the minecraft namespace, and
        // any other entity gets the fallback.
        return ACTIVE.get() == entity
                ? ResourceLocation.withDefaultNamespace("textures/entity/" + species + "/" + species + "_" + FarmVariants.get(entity) + ".png")
                : fallback;
    }
}
