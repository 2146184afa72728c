// Stand-in for Minecraft's Component (not the game): only what futurebackport calls.
package net.minecraft.network.chat;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.mojang.brigadier.Message;
import com.mojang.serialization.JsonOps;
import java.util.List;
import net.minecraft.core.HolderLookup;
import net.minecraft.resources.RegistryOps;

public interface Component extends Message {
    List<Component> getSiblings();

    String getString();

    MutableComponent plainCopy();

    default MutableComponent copy() {
        MutableComponent copy = plainCopy();
        getSiblings().forEach(copy::append);
        return copy;
    }

    static MutableComponent empty() { return literal(""); }

    static MutableComponent literal(String text) { return MutableComponent.create(text, null, null, new Object[0]); }

    static MutableComponent translatable(String key) { return MutableComponent.create(null, key, null, new Object[0]); }

    static MutableComponent translatable(String key, Object... args) { return MutableComponent.create(null, key, null, args); }

    static MutableComponent translatableWithFallback(String key, String fallback) {
        return MutableComponent.create(null, key, fallback, new Object[0]);
    }

    static MutableComponent translatableWithFallback(String key, String fallback, Object... args) {
        return MutableComponent.create(null, key, fallback, args);
    }

    class Serializer {
        private Serializer() {
        }

        public static String toJson(Component component, HolderLookup.Provider registries) {
            return ComponentSerialization.CODEC.encodeStart(RegistryOps.create(JsonOps.INSTANCE, registries), component)
                    .getOrThrow(IllegalArgumentException::new).toString();
        }

        public static MutableComponent fromJson(String json, HolderLookup.Provider registries) {
            JsonElement element = JsonParser.parseString(json);
            return element == null || element.isJsonNull() ? null : ComponentSerialization.CODEC
                    .parse(RegistryOps.create(JsonOps.INSTANCE, registries), element)
                    .getOrThrow(IllegalArgumentException::new).copy();
        }
    }
}
