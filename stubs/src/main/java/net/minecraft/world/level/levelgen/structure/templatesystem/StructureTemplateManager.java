// Stand-in for Minecraft's StructureTemplateManager (not the game): only what futurebackport calls.
package net.minecraft.world.level.levelgen.structure.templatesystem;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.NbtIo;
import net.minecraft.resources.ResourceLocation;

public class StructureTemplateManager {
    /** The data folders on the classpath that templates are read from (data/ and the always-on packs); the launcher fills it, later ones win. */
    public static final List<String> ROOTS = new ArrayList<>();
    private final Map<ResourceLocation, StructureTemplate> templates = new HashMap<>();

    /** A template made in the world, or else read from structure/<path>.nbt of the data folders. */
    public Optional<StructureTemplate> get(ResourceLocation id) {
        if (!templates.containsKey(id)) templates.put(id, load(id));
        return Optional.ofNullable(templates.get(id));
    }

    /**
     * Never reads files; Minecraft's first tries get and makes an empty template only when none is
     * found.
     */
    public StructureTemplate getOrCreate(ResourceLocation id) { return templates.computeIfAbsent(id, key -> new StructureTemplate()); }

    private static StructureTemplate load(ResourceLocation id) {
        for (String root : ROOTS.reversed()) {
            try (InputStream in = ClassLoader.getSystemResourceAsStream(root + "/" + id.getNamespace() + "/structure/" + id.getPath() + ".nbt")) {
                if (in != null) {
                    StructureTemplate template = new StructureTemplate();
                    template.load(BuiltInRegistries.BLOCK.asLookup(), NbtIo.readCompressed(in));
                    return template;
                }
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        return null;
    }
}
