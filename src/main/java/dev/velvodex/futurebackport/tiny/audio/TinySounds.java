/*
 * Declares a fixed catalogue of sound events under its own namespace and registers them through a
 * deferred register. The static block builds each event once, records it in an insertion-ordered
 * map keyed by its path, and queues that same instance for registration. Lookups by path therefore
 * return the object the registry holds. register must be called with the mod event bus for these
 * entries to reach the game registry. get and find work as soon as the class is loaded.
 */
package dev.velvodex.futurebackport.tiny.audio;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredRegister;

public final class TinySounds {
    public static final String NAMESPACE = "futurebackport_tiny_audio";
    private static final DeferredRegister<SoundEvent> REGISTER = DeferredRegister.create(Registries.SOUND_EVENT, NAMESPACE);
    /**
     * Insertion order is kept, so ids() lists paths in the order they are added below.
     */
    private static final Map<String, SoundEvent> EVENTS = new LinkedHashMap<>();

    static {
        add("block.note_block.trumpet");
        add("block.note_block.trumpet_exposed");
        add("block.note_block.trumpet_oxidized");
        add("block.note_block.trumpet_weathered");
        add("entity.baby_cat.ambient");
        add("entity.baby_cat.beg_for_food");
        add("entity.baby_cat.death");
        add("entity.baby_cat.eat");
        add("entity.baby_cat.hiss");
        add("entity.baby_cat.hurt");
        add("entity.baby_cat.purr");
        add("entity.baby_cat.purreow");
        add("entity.baby_cat.stray_ambient");
        add("entity.baby_chicken.ambient");
        add("entity.baby_chicken.death");
        add("entity.baby_chicken.hurt");
        add("entity.baby_chicken.step");
        add("entity.baby_horse.ambient");
        add("entity.baby_horse.angry");
        add("entity.baby_horse.breathe");
        add("entity.baby_horse.death");
        add("entity.baby_horse.eat");
        add("entity.baby_horse.hurt");
        add("entity.baby_horse.land");
        add("entity.baby_horse.step");
        add("entity.baby_pig.ambient");
        add("entity.baby_pig.death");
        add("entity.baby_pig.eat");
        add("entity.baby_pig.hurt");
        add("entity.baby_pig.step");
        add("entity.baby_wolf.ambient");
        add("entity.baby_wolf.death");
        add("entity.baby_wolf.growl");
        add("entity.baby_wolf.hurt");
        add("entity.baby_wolf.pant");
        add("entity.baby_wolf.step");
        add("entity.baby_wolf.whine");
        add("entity.cat_royal.ambient");
        add("entity.cat_royal.beg_for_food");
        add("entity.cat_royal.death");
        add("entity.cat_royal.eat");
        add("entity.cat_royal.hiss");
        add("entity.cat_royal.hurt");
        add("entity.cat_royal.purr");
        add("entity.cat_royal.purreow");
        add("entity.cat_royal.stray_ambient");
        add("entity.chicken_picky.ambient");
        add("entity.chicken_picky.death");
        add("entity.chicken_picky.hurt");
        add("entity.chicken_picky.step");
        add("entity.cow_moody.ambient");
        add("entity.cow_moody.death");
        add("entity.cow_moody.hurt");
        add("entity.cow_moody.step");
        add("entity.pig.eat");
        add("entity.pig_big.ambient");
        add("entity.pig_big.death");
        add("entity.pig_big.eat");
        add("entity.pig_big.hurt");
        add("entity.pig_mini.ambient");
        add("entity.pig_mini.death");
        add("entity.pig_mini.eat");
        add("entity.pig_mini.hurt");
    }

    private TinySounds() {
    }

    private static void add(String id) {
        // Each id becomes a location in the futurebackport_tiny_audio namespace with the id as its
        // path; a variable-range event has no fixed audible distance.
        SoundEvent sound = SoundEvent.createVariableRangeEvent(ResourceLocation.fromNamespaceAndPath(NAMESPACE, id));
        EVENTS.put(id, sound);
        // The supplier returns the instance already built rather than creating a new one, so the
        // map and the registry refer to the same object.
        REGISTER.register(id, () -> sound);
    }

    public static SoundEvent get(String id) {
        // Fails at once with a NullPointerException naming the id when it is not in the catalogue;
        // use find when a missing id is expected.
        return Objects.requireNonNull(EVENTS.get(id), "Unknown official Tiny sound: " + id);
    }

    public static SoundEvent find(String id) {
        // Returns null for an unknown id, which resolve treats as keeping the original sound.
        return EVENTS.get(id);
    }

    public static Set<String> ids() {
        // This is a read-only view of the live map; the map is filled only in the static block, so
        // the view stays fixed afterwards.
        return Collections.unmodifiableSet(EVENTS.keySet());
    }

    public static void register(IEventBus bus) {
        REGISTER.register(bus);
    }
}
