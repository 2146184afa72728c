// Stand-in for Minecraft's ResolvableProfile (not the game): only what futurebackport calls.
package net.minecraft.world.item.component;

import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Optional;
import java.util.UUID;
import java.util.concurrent.CompletableFuture;

import com.mojang.authlib.GameProfile;
import com.mojang.authlib.properties.Property;
import com.mojang.authlib.properties.PropertyMap;
import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;

public record ResolvableProfile(Optional<String> name, Optional<UUID> id, PropertyMap properties, GameProfile gameProfile) {
    private static final Codec<Property> PROPERTY_CODEC = RecordCodecBuilder.create(instance -> instance.group(
            Codec.STRING.fieldOf("name").forGetter(Property::name),
            Codec.STRING.fieldOf("value").forGetter(Property::value),
            Codec.STRING.optionalFieldOf("signature").forGetter(property -> Optional.ofNullable(property.signature()))
    ).apply(instance, (name, value, signature) -> new Property(name, value, signature.orElse(null))));
    private static final Codec<PropertyMap> PROPERTIES_CODEC = PROPERTY_CODEC.listOf().xmap(list -> {
        PropertyMap map = new PropertyMap();
        list.forEach(property -> map.put(property.name(), property));
        return map;
    }, map -> List.copyOf(map.values()));
    /**
     * Unlike the game's codec, this takes only the object form, not a bare player name, and writes
     * the id as a UUID string.
     */
    public static final Codec<ResolvableProfile> CODEC = RecordCodecBuilder.create(instance -> instance.group(
            Codec.STRING.optionalFieldOf("name").forGetter(ResolvableProfile::name),
            Codec.STRING.xmap(UUID::fromString, UUID::toString).optionalFieldOf("id").forGetter(ResolvableProfile::id),
            PROPERTIES_CODEC.optionalFieldOf("properties", new PropertyMap()).forGetter(ResolvableProfile::properties)
    ).apply(instance, ResolvableProfile::new));
    public static final StreamCodec<RegistryFriendlyByteBuf, ResolvableProfile> STREAM_CODEC = ByteBufCodecs.fromCodecWithRegistries(CODEC);

    public ResolvableProfile(Optional<String> name, Optional<UUID> id, PropertyMap properties) {
        this(name, id, properties, new GameProfile(id.orElse(new UUID(0L, 0L)), name.orElse("")));
        gameProfile.getProperties().putAll(properties);
    }

    public CompletableFuture<ResolvableProfile> resolve() {
        if (!properties.isEmpty() || id.isPresent() == name.isPresent()) return CompletableFuture.completedFuture(this);
        // The game looks the profile up through its profile services; this stub never does, and
        // for a name alone derives the offline-mode UUID.
        UUID resolved = id.orElseGet(() -> UUID.nameUUIDFromBytes(("OfflinePlayer:" + name.get()).getBytes(StandardCharsets.UTF_8)));
        return CompletableFuture.completedFuture(new ResolvableProfile(name, Optional.of(resolved), properties));
    }
}
