/*
 * Supplies the client tint for dry foliage. color first looks for a per-biome override, then
 * samples a 256 by 256 colormap using the biome's clamped temperature and downfall. reload runs on
 * resource reload; it reads the colormap and the JSON override table and swaps both static fields
 * only once both have loaded. Before any reload the pixel array is empty, so every lookup without
 * an override yields DEFAULT.
 */
package dev.velvodex.futurebackport.spring.client;

import com.google.gson.JsonParser;

import java.io.BufferedReader;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.resources.LegacyStuffWrapper;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.util.Mth;
import net.minecraft.world.level.ColorResolver;
import net.minecraft.world.level.biome.Biome;

public final class DryFoliageColors {
    public static final int DEFAULT = 0x5C3C32;
    public static final ColorResolver RESOLVER = (biome, x, z) -> color(biome);
    private static int[] pixels = new int[0];
    private static Map<ResourceLocation, Integer> overrides = Map.of();

    private DryFoliageColors() {
    }

    public static void reload(ResourceManager resources) {
        try {
            int[] loaded = LegacyStuffWrapper.getPixels(resources, ResourceLocation.withDefaultNamespace("textures/colormap/dry_foliage.png"));
            // Requiring exactly 65536 pixels means every index the colour math can produce, 0 to
            // 65535, lands inside the array.
            if (loaded.length != 256 * 256) {
                throw new IllegalStateException("Dry foliage palette must be 256 by 256 pixels");
            }
            Map<ResourceLocation, Integer> colors = new HashMap<>();
            try (BufferedReader reader = resources.openAsReader(
                    ResourceLocation.fromNamespaceAndPath("futurebackport_spring", "dry_foliage_overrides.json"))) {
                // Each entry maps a biome id to a colour string. substring(1) drops the first
                // character, so "#5C3C32" parses as hex 0x5C3C32.
                JsonParser.parseReader(reader).getAsJsonObject().entrySet().forEach(
                        entry -> colors.put(ResourceLocation.parse(entry.getKey()),
                                Integer.parseInt(entry.getValue().getAsString().substring(1), 16)));
            }
            // The fields are assigned only after both reads succeed, so a failure leaves the
            // previous palette and overrides in place.
            pixels = loaded;
            overrides = Map.copyOf(colors);
        } catch (IOException exception) {
            throw new IllegalStateException("Cannot load dry foliage palette", exception);
        }
    }

    public static int color(Biome biome) {
        ClientLevel level = Minecraft.getInstance().level;
        // Without a client level there is no registry to name the biome, so overrides are skipped.
        ResourceLocation id = level == null ? null : level.registryAccess()
                .registryOrThrow(Registries.BIOME).getKey(biome);
        if (id != null && overrides.containsKey(id)) {
            return overrides.get(id);
        }
        double temperature = Mth.clamp(biome.getBaseTemperature(), 0.0F, 1.0F);
        // Downfall is scaled by the clamped temperature before it is used as humidity.
        double humidity = Mth.clamp(biome.getModifiedClimateSettings().downfall(), 0.0F, 1.0F) * temperature;
        // The row comes from humidity and the column from temperature. For example, temperature
        // 0.5 and downfall 0.5 give humidity 0.25, row (int)191.25 = 191 and column (int)127.5 =
        // 127, so the index is 191 * 256 + 127 = 49023.
        int index = (int) ((1.0 - humidity) * 255.0) << 8 | (int) ((1.0 - temperature) * 255.0);
        // The mask drops the alpha byte. The bounds check returns DEFAULT while no palette has
        // been loaded.
        return index >= 0 && index < pixels.length ? pixels[index] & 0xFFFFFF : DEFAULT;
    }
}
