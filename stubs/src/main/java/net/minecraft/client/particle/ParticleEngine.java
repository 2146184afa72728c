// Stand-in for Minecraft's ParticleEngine (not the game): only what futurebackport calls.
package net.minecraft.client.particle;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import java.io.Reader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleType;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.Resource;
import net.minecraft.util.RandomSource;

public class ParticleEngine {
    private final Map<ParticleType<?>, ParticleProvider<?>> providers = new HashMap<>();
    public final List<Particle> particles = new ArrayList<>();

    @FunctionalInterface
    public interface SpriteParticleRegistration<T extends ParticleOptions> {
        ParticleProvider<T> create(SpriteSet sprites);
    }

    public <T extends ParticleOptions> void register(ParticleType<T> type, ParticleProvider<T> provider) { providers.put(type, provider); }
    /**
     * This stub reads the particle's JSON from the resource manager right when the provider is
     * registered, whereas the game fills sprite sets when resources reload.
     */
    public <T extends ParticleOptions> void register(ParticleType<T> type, SpriteParticleRegistration<T> registration) { register(type, registration.create(sprites(BuiltInRegistries.PARTICLE_TYPE.getKey(type)))); }

    @SuppressWarnings("unchecked")
    public Particle createParticle(ParticleOptions options, ClientLevel level, double x, double y, double z, double dx, double dy, double dz) {
        ParticleProvider<ParticleOptions> provider = (ParticleProvider<ParticleOptions>) providers.get(options.getType());
        Particle particle = provider == null ? null : provider.createParticle(options, level, x, y, z, dx, dy, dz);
        if (particle != null) particles.add(particle);
        return particle;
    }

    public void tick() { List.copyOf(particles).forEach(Particle::tick); particles.removeIf(p -> !p.isAlive()); }

    private static SpriteSet sprites(ResourceLocation id) {
        List<ResourceLocation> list = new ArrayList<>();
        Optional<Resource> json = Minecraft.getInstance().getResourceManager().getResource(id.withPrefix("particles/").withSuffix(".json"));
        if (json.isPresent()) try (Reader reader = json.get().openAsReader()) {
            for (JsonElement e : JsonParser.parseReader(reader).getAsJsonObject().getAsJsonArray("textures")) list.add(ResourceLocation.parse(e.getAsString()));
        } catch (Exception e) { throw new IllegalStateException("Bad particle description " + id, e); }
        if (list.isEmpty()) list.add(id);
        return new SpriteSet() {
            public ResourceLocation get(int age, int lifetime) { return list.get(Math.min(age, lifetime) * (list.size() - 1) / Math.max(1, lifetime)); }
            public ResourceLocation get(RandomSource random) { return list.get(random.nextInt(list.size())); }
        };
    }
}
