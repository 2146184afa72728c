/*
 * Loads a table of baby entity dimensions once, from a bundled JSON resource, keyed by entity type
 * id. dimensions answers only for standing babies, scaled by the entity's scale, and returns null
 * when vanilla sizing should apply. Any failure during loading happens during class
 * initialisation, so the first use of this class fails. reference exposes the whole table, which
 * cannot be modified.
 */
package dev.velvodex.futurebackport.tiny;

import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityAttachment;
import net.minecraft.world.entity.EntityAttachments;
import net.minecraft.world.entity.EntityDimensions;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Pose;

public final class TinyDimensions {
    /**
     * Filled during static initialisation, so a load failure surfaces as an
     * ExceptionInInitializerError on first access.
     */
    private static final Map<ResourceLocation, EntityDimensions> BABIES = load();

    private static Map<ResourceLocation, EntityDimensions> load() {
        final Map<ResourceLocation, EntityDimensions> result = new HashMap<>();
        // The leading slash makes the path absolute from the classpath root, not relative to this
        // package.
        try (final var stream = TinyDimensions.class.getResourceAsStream(
                "/data/futurebackport/tiny/baby_dimensions.json")) {
            if (stream == null) {
                throw new IllegalStateException("Missing baby dimensions");
            }
            try (final var reader = new InputStreamReader(stream, StandardCharsets.UTF_8)) {
                final var records = JsonParser.parseReader(reader).getAsJsonObject();
                for (final var record : records.entrySet()) {
                    final var value = record.getValue().getAsJsonObject();
                    final var attachments = EntityAttachments.builder();
                    // Each entry needs width, height, eyeHeight and an attachments object mapping
                    // EntityAttachment constant names to arrays of [x, y, z] triples. Only
                    // IOException is wrapped; malformed JSON, missing fields or unknown attachment
                    // names propagate as runtime exceptions.
                    for (final var points : value.getAsJsonObject("attachments").entrySet()) {
                        for (final var point : points.getValue().getAsJsonArray()) {
                            final var xyz = point.getAsJsonArray();
                            attachments.attach(EntityAttachment.valueOf(points.getKey()),
                                    xyz.get(0).getAsFloat(), xyz.get(1).getAsFloat(), xyz.get(2).getAsFloat());
                        }
                    }
                    // scalable dimensions let the later scale call multiply width and height by
                    // the entity's scale.
                    final var size = EntityDimensions.scalable(
                                    value.get("width").getAsFloat(), value.get("height").getAsFloat())
                            .withEyeHeight(value.get("eyeHeight").getAsFloat())
                            .withAttachments(attachments);
                    // Keys are parsed as resource locations such as "minecraft:cow" to match
                    // entity type registry keys.
                    result.put(ResourceLocation.parse(record.getKey()), size);
                }
            }
        } catch (IOException failure) {
            throw new IllegalStateException("Could not load baby dimensions", failure);
        }
        // Map.copyOf makes the table unmodifiable, so callers of reference cannot change it.
        return Map.copyOf(result);
    }

    public static EntityDimensions dimensions(final LivingEntity entity, final Pose pose) {
        // Adults and babies in any pose other than STANDING get null and keep vanilla dimensions.
        if (!entity.isBaby() || pose != Pose.STANDING) {
            return null;
        }
        final var value = BABIES.get(BuiltInRegistries.ENTITY_TYPE.getKey(entity.getType()));
        // Types missing from the table give null. Otherwise a stored width of 0.45 at entity scale
        // 2 becomes 0.9.
        return value == null ? null : value.scale(entity.getScale());
    }

    public static Map<ResourceLocation, EntityDimensions> reference() {
        return BABIES;
    }
}
