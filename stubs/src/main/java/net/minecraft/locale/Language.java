// Stand-in for Minecraft's Language (not the game): the translations that Component text reads.
package net.minecraft.locale;

import com.google.gson.JsonParser;
import java.io.IOException;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.util.HashMap;
import java.util.Map;
import net.minecraft.server.packs.resources.Resource;
import net.minecraft.server.packs.resources.ResourceManager;

public final class Language {
    /** Key to text; empty until the client loads its lang files, so a key no file holds stays the bare key. */
    private static final Map<String, String> TABLE = new HashMap<>();

    private Language() {
    }

    public static String getOrDefault(String key, String fallback) { return TABLE.getOrDefault(key, fallback); }

    /** Each namespace's lang/en_us.json of the client's resources, read as the client's language manager does on a resource reload. */
    public static void load(ResourceManager manager) {
        TABLE.clear();
        // Reads only en_us, taking just the top pack's file for each namespace. The game also
        // loads the selected language and merges every pack's file.
        for (Resource file : manager.listResources("lang", id -> id.getPath().equals("lang/en_us.json")).values()) {
            try (Reader reader = file.openAsReader()) {
                JsonParser.parseReader(reader).getAsJsonObject().entrySet().forEach(entry -> TABLE.put(entry.getKey(), entry.getValue().getAsString()));
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
    }
}
