/*
 * Creates every sound event for golems and statue blocks, 24 in all. Each event is kept in a local
 * map so it can be read back synchronously while class initialization builds the statue SoundType.
 * Public helpers choose a golem sound by oxidation age or by item-transfer outcome. register hands
 * the deferred register to the mod bus.
 */
package dev.velvodex.futurebackport.copper.age;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.level.block.SoundType;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

/** Sound events and sound types for copper golems and statue blocks. */
public final class CopperAgeSounds {
    private CopperAgeSounds() {}

    /**
     * REGISTER and EVENTS must be declared before the holder fields below. Those fields call add
     * during static initialization, and earlier declaration order is what makes the map and
     * register non-null at that point.
     */
    private static final DeferredRegister<SoundEvent> REGISTER =
            DeferredRegister.create(Registries.SOUND_EVENT, "futurebackport_copper_age");
    private static final Map<String, SoundEvent> EVENTS = new LinkedHashMap<>();

    public static final DeferredHolder<SoundEvent, SoundEvent> STATUE = add("entity.copper_golem_become_statue");
    public static final DeferredHolder<SoundEvent, SoundEvent> SPAWN = add("entity.copper_golem.spawn");
    public static final DeferredHolder<SoundEvent, SoundEvent> SHEAR = add("entity.copper_golem.shear");
    /**
     * Assigned in the static block, after all statue block events exist in EVENTS.
     */
    public static final SoundType STATUE_BLOCK;

    static {
        // The empty string is the base group, so this yields ids such as
        // "entity.copper_golem.hurt" and "entity.copper_golem_oxidized.spin".
        for (String group : new String[]{"", "_weathered", "_oxidized"}) {
            for (String action : new String[]{"hurt", "death", "step", "spin"}) add("entity.copper_golem" + group + "." + action);
        }
        for (String action : new String[]{"item_drop", "item_no_drop", "no_item_get", "no_item_no_get"}) {
            add("entity.copper_golem." + action);
        }
        for (String action : new String[]{"break", "place", "step", "hit", "fall"}) {
            add("block.copper_golem_statue." + action);
        }
        // The SoundType takes the already-built event objects straight from the map, not the
        // deferred holders. This lets it exist before registry events fire.
        STATUE_BLOCK = new SoundType(1.0F, 1.0F,
                event("block.copper_golem_statue.break"), event("block.copper_golem_statue.step"),
                event("block.copper_golem_statue.place"), event("block.copper_golem_statue.hit"),
                event("block.copper_golem_statue.fall"));
    }

    private static DeferredHolder<SoundEvent, SoundEvent> add(String id) {
        // The event object is created eagerly and the supplier returns that same instance. As a
        // result, the map, the SoundType and the registry all share one object.
        SoundEvent event = SoundEvent.createVariableRangeEvent(
                ResourceLocation.fromNamespaceAndPath("futurebackport_copper_age", id));
        EVENTS.put(id, event);
        return REGISTER.register(id, () -> event);
    }

    private static SoundEvent event(String id) {
        return EVENTS.get(id);
    }

    private static SoundEvent aged(int age, String action) {
        // Ages 0 and 1 share the base group. For example, aged(2, "step") resolves to
        // "entity.copper_golem_weathered.step", and aged(3, "hurt") to
        // "entity.copper_golem_oxidized.hurt".
        String group = age == 3 ? "_oxidized" : age == 2 ? "_weathered" : "";
        return event("entity.copper_golem" + group + "." + action);
    }

    public static SoundEvent hurt(int age) { return aged(age, "hurt"); }
    public static SoundEvent death(int age) { return aged(age, "death"); }
    public static SoundEvent step(int age) { return aged(age, "step"); }
    public static SoundEvent spin(int age) { return aged(age, "spin"); }

    public static SoundEvent transfer(boolean incoming, boolean hasItem) {
        // incoming true with hasItem true picks "no_item_get". incoming false with hasItem false
        // picks "item_no_drop".
        return event("entity.copper_golem." + (incoming
                ? (hasItem ? "no_item_get" : "no_item_no_get")
                : (hasItem ? "item_drop" : "item_no_drop")));
    }

    public static void register(IEventBus bus) {
        REGISTER.register(bus);
    }
}
