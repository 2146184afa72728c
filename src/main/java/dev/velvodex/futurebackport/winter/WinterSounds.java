/*
 * Creates one deferred SoundEvent for each sound path, registered in the minecraft namespace, and
 * builds block SoundTypes from those events. Keys are cached in a map, so a path that is requested
 * twice shares one registration. The register and the map are declared before the SoundType fields
 * because material runs during static initialization and needs both to exist already.
 */
package dev.velvodex.futurebackport.winter;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.level.block.SoundType;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.common.util.DeferredSoundType;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

/** One deferred event per sound path plus block sound type helpers. */
public final class WinterSounds {
    private static final DeferredRegister<SoundEvent> REGISTER = DeferredRegister.create(Registries.SOUND_EVENT, "minecraft");
    /**
     * LinkedHashMap keeps the insertion order, which is also the order in which entries are
     * registered.
     */
    private static final Map<String, DeferredHolder<SoundEvent, SoundEvent>> EVENTS = new LinkedHashMap<>();
    public static final SoundType ICE = material("ice"), PACKED_ICE = material("packed_ice"), BLUE_ICE = material("blue_ice"), FROSTED_ICE = material("frosted_ice"), BRITTLE_ICE = material("brittle_ice"), ICICLE = material("icicle"), ICE_CRYSTAL = material("ice_crystal");

    static {
        // Registers the sounds that are not part of any block SoundType.
        for (String event : new String[] { "block.ice.ambient", "block.ice_crystal.ambient", "block.brittle_ice.crack", "block.icicle.land",
                "entity.frostbite.ambient", "entity.frostbite.hurt", "entity.frostbite.death", "entity.frostbite.step", "entity.frostbite.throw",
                "entity.frostbite.converted_to_zombie", "entity.zombie.converted_to_frostbite", "entity.ice_ball.throw", "entity.ice_ball.break", "music_disc.flurry" }) {
            sound(event);
        }
    }

    private WinterSounds() { }

    private static DeferredHolder<SoundEvent, SoundEvent> sound(String key) {
        // computeIfAbsent keeps one register call per key; the id of the event is the key in the
        // default namespace.
        return EVENTS.computeIfAbsent(key, unused -> REGISTER.register(key, () -> SoundEvent.createVariableRangeEvent(ResourceLocation.withDefaultNamespace(key))));
    }

    private static SoundType material(String name) {
        // For example, "ice" produces block.ice.break, block.ice.step, block.ice.place,
        // block.ice.hit and block.ice.fall, each at volume 1 and pitch 1.
        String prefix = "block." + name + ".";
        return new DeferredSoundType(1F, 1F, sound(prefix + "break"), sound(prefix + "step"), sound(prefix + "place"), sound(prefix + "hit"), sound(prefix + "fall"));
    }
    /**
     * The key must already have been added through sound; the returned holder is resolved only
     * once registration has run.
     */
    public static SoundEvent get(String key) { return EVENTS.get(key).get(); }
    public static void register(IEventBus bus) { REGISTER.register(bus); }
}
