/*
 * Loads voice variants for each animal species from JSON data in the tiny_sound_variant folder and
 * uses them to swap the sounds of cats, pigs, cows, mooshrooms and chickens, and also baby wolf
 * and baby horse sounds. apply rebuilds an immutable map of species to variant id to adult and
 * baby sound tables, and publishes it through one volatile field on each reload. Each entity's
 * chosen variant lives in its persistent data. The server picks a variant on join or on first
 * lookup, and read and write carry it to and from a save tag. resolve maps an original sound to
 * its replacement and returns the original whenever nothing matches.
 */
package dev.velvodex.futurebackport.tiny.audio;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mojang.logging.LogUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.Tag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.server.packs.resources.SimpleJsonResourceReloadListener;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.util.profiling.ProfilerFiller;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.event.entity.EntityJoinLevelEvent;

public final class TinyVoices extends SimpleJsonResourceReloadListener {
    private static final String SAVE_KEY = "futurebackport:TinyVoice";
    /**
     * The map is replaced whole and never changed in place, so readers see either the old complete
     * map or the new one.
     */
    private static volatile Map<String, Map<ResourceLocation, VoiceSet>> variants = Map.of();

    /**
     * Maps action keys such as ambient_sound to sound registry ids; baby may be the same map
     * object as adult.
     */
    private record VoiceSet(Map<String, ResourceLocation> adult, Map<String, ResourceLocation> baby) {
    }

    public TinyVoices() {
        // Gson parses each JSON file found in this folder of the loaded data packs.
        super(new Gson(), "tiny_sound_variant");
    }

    @Override
    protected void apply(Map<ResourceLocation, JsonElement> files, ResourceManager resources, ProfilerFiller profiler) {
        Map<String, Map<ResourceLocation, VoiceSet>> loaded = new TreeMap<>();
        files.forEach((id, element) -> {
            try {
                // File paths are "<species>/<variant>".
                int slash = id.getPath().indexOf('/');
                // A path without a slash, or one that starts with a slash, has no species part and
                // is skipped silently.
                if (slash < 1) return;
                String species = id.getPath().substring(0, slash);
                // Folders for other species are ignored without any log entry.
                if (!List.of("cat", "pig", "cow", "chicken").contains(species)) return;
                JsonObject data = element.getAsJsonObject();
                // Without an adult_sounds object, the whole file is read as the adult table.
                Map<String, ResourceLocation> adult = readSounds(data.has("adult_sounds") ? data.getAsJsonObject("adult_sounds") : data);
                // Babies reuse the adult table when no baby_sounds object is given.
                Map<String, ResourceLocation> baby = data.has("baby_sounds") ? readSounds(data.getAsJsonObject("baby_sounds")) : adult;
                // The variant id keeps the file's namespace and drops the species folder, so
                // cat/royal in namespace x becomes x:royal.
                loaded.computeIfAbsent(species, ignored -> new TreeMap<>()).put(
                        ResourceLocation.fromNamespaceAndPath(id.getNamespace(), id.getPath().substring(slash + 1)),
                        new VoiceSet(adult, baby));
            } catch (RuntimeException exception) {
                // A bad file is logged and dropped, and the other files still load.
                LogUtils.getLogger().error("Invalid Tiny animal voice {}", id, exception);
            }
        });
        Map<String, Map<ResourceLocation, VoiceSet>> frozen = new HashMap<>();
        // Each inner map is copied to an immutable one, and the whole map is then published in a
        // single write.
        loaded.forEach((key, value) -> frozen.put(key, Map.copyOf(value)));
        variants = Map.copyOf(frozen);
    }

    private static Map<String, ResourceLocation> readSounds(JsonObject object) {
        Map<String, ResourceLocation> result = new HashMap<>();
        object.entrySet().forEach(entry -> {
            // A non-string value, a malformed id or an id missing from the sound registry throws,
            // so one bad entry discards the whole file through the catch in apply.
            ResourceLocation id = ResourceLocation.parse(entry.getValue().getAsString());
            if (!BuiltInRegistries.SOUND_EVENT.containsKey(id)) throw new IllegalArgumentException("Unknown sound " + id);
            result.put(entry.getKey(), id);
        });
        return Map.copyOf(result);
    }

    public static String species(Entity entity) {
        EntityType<?> type = entity.getType();
        // Mooshrooms share the cow voices. Any other type returns null, which each caller here
        // takes to mean no voice swap.
        return type == EntityType.CAT ? "cat" : type == EntityType.PIG ? "pig" : type == EntityType.CHICKEN ? "chicken"
                : type == EntityType.COW || type == EntityType.MOOSHROOM ? "cow" : null;
    }

    public static ResourceLocation variant(Entity entity) {
        String kind = species(entity);
        // classic is the result whenever no loaded variant can be used.
        if (kind == null) return ResourceLocation.withDefaultNamespace("classic");
        Map<ResourceLocation, VoiceSet> choices = variants.getOrDefault(kind, Map.of());
        ResourceLocation stored = ResourceLocation.tryParse(entity.getPersistentData().getString(SAVE_KEY));
        // A stored id counts only if it is still among the loaded variants, so one removed by a
        // reload is chosen again on the server.
        if (stored != null && choices.containsKey(stored)) return stored;
        // Server side picks a random variant and stores it on the entity.
        if (!choices.isEmpty() && !entity.level().isClientSide) {
            // Sorting fixes the list order so the draw does not depend on map iteration order;
            // with 3 variants, nextInt(3) picks index 0, 1 or 2.
            List<ResourceLocation> ids = choices.keySet().stream().sorted().toList();
            ResourceLocation selected = ids.get(entity.getRandom().nextInt(ids.size()));
            entity.getPersistentData().putString(SAVE_KEY, selected.toString());
            return selected;
        }
        return ResourceLocation.withDefaultNamespace("classic");
    }

    public static void read(Entity entity, CompoundTag tag) {
        // Copies the saved variant into persistent data without checking it, and variant validates
        // it on its next use.
        if (species(entity) != null && tag.contains("sound_variant", Tag.TAG_STRING)) entity.getPersistentData().putString(SAVE_KEY, tag.getString("sound_variant"));
    }

    public static void write(Entity entity, CompoundTag tag) {
        // Calling variant here may pick and store a variant on the server when none was set yet.
        if (species(entity) != null) tag.putString("sound_variant", variant(entity).toString());
    }

    public static SoundEvent event(LivingEntity entity, String action, SoundEvent fallback) {
        String kind = species(entity);
        if (kind == null) return fallback;
        // choice is null when the species has no data or when no file defines the entity's
        // variant, for example classic, and the fallback is then used.
        VoiceSet choice = variants.getOrDefault(kind, Map.of()).get(variant(entity));
        if (choice == null) return fallback;
        // Babies use the baby table, which may be the adult table itself.
        ResourceLocation id = (entity.isBaby() ? choice.baby() : choice.adult()).get(action);
        // Ids were checked against the sound registry when the file was loaded.
        return id == null ? fallback : BuiltInRegistries.SOUND_EVENT.get(id);
    }

    public static SoundEvent resolve(Entity entity, SoundEvent original) {
        if (!(entity instanceof LivingEntity living)) return original;
        ResourceLocation id = original.getLocation();
        String path = id.getPath();
        // Only sounds in the minecraft namespace and the futurebackport_spring namespace are
        // considered.
        if (!id.getNamespace().equals("minecraft") && !id.getNamespace().equals("futurebackport_spring")) return original;
        if (living.isBaby() && entity.getType() == EntityType.WOLF && (path.startsWith("entity.wolf.") || path.startsWith("entity.wolf_"))) {
            // Takes the last dot segment as the action, so entity.wolf.growl becomes
            // entity.baby_wolf.growl; an action with no baby counterpart keeps the original.
            SoundEvent baby = TinySounds.find("entity.baby_wolf." + path.substring(path.lastIndexOf('.') + 1));
            return baby == null ? original : baby;
        }
        if (living.isBaby() && entity.getType() == EntityType.HORSE && path.startsWith("entity.horse.")) {
            String action = path.substring("entity.horse.".length());
            // The catalogue has no baby step_wood sound, so that action maps to the plain baby
            // step.
            if (action.equals("step_wood")) action = "step";
            SoundEvent baby = TinySounds.find("entity.baby_horse." + action);
            return baby == null ? original : baby;
        }
        String kind = species(entity);
        // Voice files key their sounds as "<action>_sound".
        if (kind != null && id.getNamespace().equals("minecraft") && path.startsWith("entity." + kind + ".")) {
            // For example, entity.pig.ambient on a pig becomes a lookup of ambient_sound in the
            // table of the pig's variant.
            return event(living, path.substring(path.lastIndexOf('.') + 1) + "_sound", original);
        }
        return original;
    }

    @SubscribeEvent
    public static void chooseOnJoin(EntityJoinLevelEvent event) {
        // Choosing a variant on join stores it server-side, so it is saved with the entity.
        if (!event.getLevel().isClientSide && species(event.getEntity()) != null) variant(event.getEntity());
    }
}
