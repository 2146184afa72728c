/*
 * Manages the climate variant stored on cows, pigs and chickens, along with the shared voice list
 * used for wolves. Variants are kept as plain strings in an entity attachment. The accessors route
 * every read and write through normalize, so only the three known names are ever stored or
 * returned. The biome tags give the climate at an entity's position. Egg type and sheep wool
 * colour are derived from the stored variant and the biome climate respectively.
 */
package dev.velvodex.futurebackport.spring;

import java.util.Set;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.animal.Chicken;
import net.minecraft.world.item.DyeColor;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.biome.Biome;

public final class FarmVariants {
    public static final TagKey<Biome> COLD = TagKey.create(Registries.BIOME,
            ResourceLocation.withDefaultNamespace("spawns_cold_variant_farm_animals"));
    public static final TagKey<Biome> WARM = TagKey.create(Registries.BIOME,
            ResourceLocation.withDefaultNamespace("spawns_warm_variant_farm_animals"));
    /**
     * Wolf voice names. SpringEvents indexes this array at random when assigning voices.
     */
    public static final String[] VOICES = {"classic", "big", "cute", "puglin", "angry", "grumpy", "sad"};
    public static final Set<String> VARIANTS = Set.of("temperate", "warm", "cold");

    private FarmVariants() {
    }

    public static boolean supports(Entity entity) {
        return entity.getType() == EntityType.COW || entity.getType() == EntityType.PIG
                || entity.getType() == EntityType.CHICKEN;
    }

    public static String get(Entity entity) {
        // Normalizing on read means a stored value that is not recognized comes back as
        // "temperate".
        return normalize(entity.getData(SpringContent.FARM_VARIANT));
    }

    public static void set(Entity entity, String variant) {
        entity.setData(SpringContent.FARM_VARIANT, normalize(variant));
    }

    // Strips an optional "minecraft:" prefix and falls back to "temperate" for unknown values.
    public static String normalize(String variant) {
        // The prefix is ten characters long, so "minecraft:cold" becomes "cold", while
        // "minecraft:hot" becomes "hot" and then falls back to "temperate".
        String plain = variant.startsWith("minecraft:") ? variant.substring(10) : variant;
        return VARIANTS.contains(plain) ? plain : "temperate";
    }

    public static String climate(Entity entity) {
        Holder<Biome> biome = entity.level().getBiome(entity.blockPosition());
        // The cold tag is checked first, so a biome carrying both tags counts as cold.
        return biome.is(COLD) ? "cold" : biome.is(WARM) ? "warm" : "temperate";
    }

    public static Item egg(Chicken chicken) {
        // Reads the stored variant rather than the current biome, so a chicken keeps its egg type
        // when it moves to another biome.
        return switch (get(chicken)) {
            case "cold" -> SpringContent.BLUE_EGG.get();
            case "warm" -> SpringContent.BROWN_EGG.get();
            default -> Items.EGG;
        };
    }

    /**
     * Takes the sheep's colour for a temperate biome and swaps it by the current biome. In a cold
     * biome white becomes black and black becomes white; in a warm biome white and brown swap.
     * Every other colour stays the same.
     */
    public static DyeColor sheepColor(Entity sheep, DyeColor temperate) {
        return switch (climate(sheep)) {
            case "cold" -> temperate == DyeColor.WHITE ? DyeColor.BLACK
                    : temperate == DyeColor.BLACK ? DyeColor.WHITE : temperate;
            case "warm" -> temperate == DyeColor.WHITE ? DyeColor.BROWN
                    : temperate == DyeColor.BROWN ? DyeColor.WHITE : temperate;
            default -> temperate;
        };
    }
}
