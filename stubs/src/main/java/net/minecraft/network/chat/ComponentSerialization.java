// Stand-in for Minecraft's ComponentSerialization (not the game): only what futurebackport calls.
package net.minecraft.network.chat;

import com.mojang.datafixers.util.Pair;
import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.DynamicOps;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;

public final class ComponentSerialization {
    public static final Codec<Component> CODEC = new Codec<>() {
        @Override
        public <T> DataResult<T> encode(Component input, DynamicOps<T> ops, T prefix) {
            MutableComponent c = input instanceof MutableComponent m ? m : Component.literal(input.getString());
            // Only plain text, translation keys, fallbacks, arguments and siblings are written.
            // Minecraft's codec also writes style fields such as color or bold and other content
            // types.
            if (c.key == null && c.getSiblings().isEmpty()) return DataResult.success(ops.createString(c.text));
            Map<String, T> map = new LinkedHashMap<>();
            if (c.key == null) map.put("text", ops.createString(c.text));
            else map.put("translate", ops.createString(c.key));
            if (c.fallback != null) map.put("fallback", ops.createString(c.fallback));
            if (c.args.length > 0) map.put("with", ops.createList(java.util.Arrays.stream(c.args).map(arg -> arg instanceof Component a
                    ? encodeStart(ops, a).getOrThrow() : arg instanceof Number n ? ops.createNumeric(n) : ops.createString(String.valueOf(arg)))));
            if (!c.getSiblings().isEmpty()) map.put("extra", ops.createList(c.getSiblings().stream().map(s -> encodeStart(ops, s).getOrThrow())));
            return DataResult.success(ops.createMap(map));
        }

        @Override
        public <T> DataResult<Pair<Component, T>> decode(DynamicOps<T> ops, T input) { return read(ops, input).map(c -> Pair.of(c, ops.empty())); }

        private <T> DataResult<Component> read(DynamicOps<T> ops, T input) {
            DataResult<String> string = ops.getStringValue(input);
            if (string.isSuccess()) return DataResult.success(Component.literal(string.getOrThrow()));
            // A JSON array is rejected here as not a component. Minecraft reads an array as its
            // first component with the rest appended as siblings.
            DataResult<Map<String, T>> result = ops.getMap(input);
            if (result.isError()) return DataResult.error(() -> "Not a component: " + input);
            Map<String, T> map = result.getOrThrow();
            MutableComponent c;
            if (map.containsKey("translate")) {
                List<Object> args = new ArrayList<>();
                for (T arg : list(ops, map.get("with"))) {
                    Optional<Number> number = ops.getNumberValue(arg).result();
                    if (number.isPresent()) args.add(number.get());
                    else ops.getStringValue(arg).result().<Object>map(s -> s).or(() -> read(ops, arg).result()).ifPresent(args::add);
                }
                c = MutableComponent.create(null, string(ops, map.get("translate")), map.containsKey("fallback") ? string(ops, map.get("fallback")) : null, args.toArray());
            } else if (map.containsKey("text")) {
                c = Component.literal(string(ops, map.get("text")));
            } else {
                return DataResult.error(() -> "Unknown component: " + input);
            }
            // A sibling that fails to decode is dropped and the parent still succeeds. Minecraft
            // fails the whole component.
            for (T part : list(ops, map.get("extra"))) read(ops, part).ifSuccess(c::append);
            return DataResult.success(c);
        }

        private <T> String string(DynamicOps<T> ops, T value) { return ops.getStringValue(value).result().orElse(""); }

        private <T> List<T> list(DynamicOps<T> ops, T value) {
            return value == null ? List.of() : ops.getStream(value).result().map(s -> s.toList()).orElse(List.of());
        }
    };
    public static final StreamCodec<RegistryFriendlyByteBuf, Component> STREAM_CODEC = ByteBufCodecs.fromCodecWithRegistries(CODEC);
    public static final StreamCodec<RegistryFriendlyByteBuf, Optional<Component>> OPTIONAL_STREAM_CODEC = ByteBufCodecs.optional(STREAM_CODEC);
}
