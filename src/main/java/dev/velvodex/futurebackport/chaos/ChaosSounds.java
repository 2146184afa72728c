/*
 * Registers the chaos sound events under the futurebackport_chaos_audio namespace and builds two
 * block sound types from them. Each id becomes one event, which is kept in EVENTS for get and
 * handed to the deferred register. register(bus) must be called for the events to reach the game
 * registry.
 */
package dev.velvodex.futurebackport.chaos;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.level.block.SoundType;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredRegister;

public final class ChaosSounds {
    private static final DeferredRegister<SoundEvent> REGISTER = DeferredRegister.create(Registries.SOUND_EVENT, "futurebackport_chaos_audio");
    private static final Map<String, SoundEvent> EVENTS = new LinkedHashMap<>();

    // Must run before the sound types below look up their events
    static {
        add("block.potent_sulfur.break");
        add("block.potent_sulfur.fall");
        add("block.potent_sulfur.geyser_continuous_eruption");
        add("block.potent_sulfur.geyser_continuous_eruption_active");
        add("block.potent_sulfur.geyser_eruption");
        add("block.potent_sulfur.geyser_eruption_active");
        add("block.potent_sulfur.hit");
        add("block.potent_sulfur.noxious_gas");
        add("block.potent_sulfur.place");
        add("block.potent_sulfur.step");
        add("block.sulfur_spike.break");
        add("block.sulfur_spike.fall");
        add("block.sulfur_spike.hit");
        add("block.sulfur_spike.land");
        add("block.sulfur_spike.place");
        add("block.sulfur_spike.step");
        add("entity.small_sulfur_cube.death");
        add("entity.small_sulfur_cube.eat");
        add("entity.small_sulfur_cube.hurt");
        add("entity.small_sulfur_cube.jump");
        add("entity.small_sulfur_cube.squish");
        add("entity.sulfur_cube.absorb");
        add("entity.sulfur_cube.bounce");
        add("entity.sulfur_cube.bouncy.hit");
        add("entity.sulfur_cube.bouncy.push");
        add("entity.sulfur_cube.death");
        add("entity.sulfur_cube.eject");
        add("entity.sulfur_cube.explosive.hit");
        add("entity.sulfur_cube.explosive.push");
        add("entity.sulfur_cube.fast_flat.hit");
        add("entity.sulfur_cube.fast_flat.push");
        add("entity.sulfur_cube.fast_sliding.hit");
        add("entity.sulfur_cube.fast_sliding.push");
        add("entity.sulfur_cube.high_resistance.hit");
        add("entity.sulfur_cube.high_resistance.push");
        add("entity.sulfur_cube.hot.hit");
        add("entity.sulfur_cube.hot.push");
        add("entity.sulfur_cube.hurt");
        add("entity.sulfur_cube.jump");
        add("entity.sulfur_cube.light.hit");
        add("entity.sulfur_cube.light.push");
        add("entity.sulfur_cube.regular.hit");
        add("entity.sulfur_cube.regular.push");
        add("entity.sulfur_cube.slow_bouncy.hit");
        add("entity.sulfur_cube.slow_bouncy.push");
        add("entity.sulfur_cube.slow_flat.hit");
        add("entity.sulfur_cube.slow_flat.push");
        add("entity.sulfur_cube.slow_sliding.hit");
        add("entity.sulfur_cube.slow_sliding.push");
        add("entity.sulfur_cube.squish");
        add("entity.sulfur_cube.sticky.hit");
        add("entity.sulfur_cube.sticky.push");
        add("item.bucket.empty_sulfur_cube");
        add("item.bucket.fill_sulfur_cube");
    }

    /**
     * Both fields are built during class initialization, after the static block. Each needs its
     * break, step, place, hit and fall ids added above; otherwise get throws and the class fails
     * to load.
     */
    public static final SoundType POTENT_SULFUR = material("block.potent_sulfur");
    public static final SoundType SULFUR_SPIKE = material("block.sulfur_spike");

    /**
     * Appends the five suffixes in the order the SoundType constructor takes them, with volume and
     * pitch of 1. For example, block.sulfur_spike gives block.sulfur_spike.break first and
     * block.sulfur_spike.fall last.
     */
    private static SoundType material(String prefix) {
        return new SoundType(1F, 1F, get(prefix + ".break"), get(prefix + ".step"), get(prefix + ".place"), get(prefix + ".hit"), get(prefix + ".fall"));
    }

    private ChaosSounds() {}

    private static void add(String id) {
        // The event is created here rather than inside the supplier, so the map and the registry
        // hold the same object.
        SoundEvent event = SoundEvent.createVariableRangeEvent(ResourceLocation.fromNamespaceAndPath("futurebackport_chaos_audio", id));
        EVENTS.put(id, event);
        REGISTER.register(id, () -> event);
    }

    /**
     * The minecraft: prefix is removed before lookup, so minecraft:entity.sulfur_cube.jump and
     * entity.sulfur_cube.jump return the same event. An id not added above throws
     * IllegalArgumentException instead of returning null.
     */
    public static SoundEvent get(String exactMinecraftId) {
        SoundEvent event = EVENTS.get(exactMinecraftId.replace("minecraft:", ""));
        if (event == null) throw new IllegalArgumentException("Unknown official Chaos sound: " + exactMinecraftId);
        return event;
    }

    public static void register(IEventBus bus) { REGISTER.register(bus); }
}
