/*
 * Builds the Mayhem sound events once, when the class loads. The static block runs add for each
 * id, which puts the same SoundEvent instance both into a lookup map and into a deferred register
 * under the futurebackport_mayhem_audio namespace. register hands that deferred register to the
 * mod bus. get looks events up by bare id. Because everything is created during class
 * initialisation, the first touch of the class, whether by get or register, fills both structures.
 */
package dev.velvodex.futurebackport.mayhem;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredRegister;

public final class MayhemSounds {
    /**
     * Every sound lives under this namespace, so full ids look like
     * futurebackport_mayhem_audio:item.spear.hit.
     */
    private static final DeferredRegister<SoundEvent> REGISTER = DeferredRegister.create(Registries.SOUND_EVENT,
            "futurebackport_mayhem_audio");
    /**
     * Keyed by the bare path without a namespace. LinkedHashMap keeps the order the ids were
     * added.
     */
    private static final Map<String, SoundEvent> EVENTS = new LinkedHashMap<>();

    private MayhemSounds() {
    }

    /**
     * Variable-range events have a hearing distance that scales with volume. The registry supplier
     * returns the prebuilt instance, so the object get hands out is the one that gets registered.
     */
    private static void add(String id) {
        SoundEvent event = SoundEvent.createVariableRangeEvent(
                ResourceLocation.fromNamespaceAndPath("futurebackport_mayhem_audio", id));
        EVENTS.put(id, event);
        REGISTER.register(id, () -> event);
    }

    /**
     * The key must be the exact bare path, for example "item.spear.lunge_2", with no namespace
     * prefix. Any other string throws rather than returning null.
     */
    public static SoundEvent get(String exactMinecraftId) {
        SoundEvent event = EVENTS.get(exactMinecraftId);
        if (event == null) {
            throw new IllegalArgumentException("Unknown official Mayhem sound: " + exactMinecraftId);
        }
        return event;
    }

    public static void register(IEventBus bus) {
        REGISTER.register(bus);
    }

    static {
        // Static initialisers run in source order, so REGISTER and EVENTS, declared above, already
        // exist when these calls run. If this block moved above those fields, add would hit null.
        add("entity.baby_nautilus.ambient"); add("entity.baby_nautilus.ambient_land");
        add("entity.baby_nautilus.dash"); add("entity.baby_nautilus.dash_land");
        add("entity.baby_nautilus.dash_ready"); add("entity.baby_nautilus.dash_ready_land");
        add("entity.baby_nautilus.death"); add("entity.baby_nautilus.death_land");
        add("entity.baby_nautilus.eat"); add("entity.baby_nautilus.hurt");
        add("entity.baby_nautilus.hurt_land"); add("entity.baby_nautilus.swim");
        add("entity.camel_husk.ambient"); add("entity.camel_husk.dash");
        add("entity.camel_husk.dash_ready"); add("entity.camel_husk.death");
        add("entity.camel_husk.eat"); add("entity.camel_husk.hurt");
        add("entity.camel_husk.saddle"); add("entity.camel_husk.sit");
        add("entity.camel_husk.stand"); add("entity.camel_husk.step");
        add("entity.camel_husk.step_sand"); add("entity.nautilus.ambient");
        add("entity.nautilus.ambient_land"); add("entity.nautilus.dash");
        add("entity.nautilus.dash_land"); add("entity.nautilus.dash_ready");
        add("entity.nautilus.dash_ready_land"); add("entity.nautilus.death");
        add("entity.nautilus.death_land"); add("entity.nautilus.eat");
        add("entity.nautilus.hurt"); add("entity.nautilus.hurt_land");
        add("entity.nautilus.riding"); add("entity.nautilus.swim");
        add("entity.parched.ambient"); add("entity.parched.death");
        add("entity.parched.hurt"); add("entity.parched.step");
        add("entity.parrot.imitate.camel_husk"); add("entity.parrot.imitate.parched");
        add("entity.parrot.imitate.zombie_nautilus"); add("entity.zombie_nautilus.ambient");
        add("entity.zombie_nautilus.ambient_land"); add("entity.zombie_nautilus.dash");
        add("entity.zombie_nautilus.dash_land"); add("entity.zombie_nautilus.dash_ready");
        add("entity.zombie_nautilus.dash_ready_land"); add("entity.zombie_nautilus.death");
        add("entity.zombie_nautilus.death_land"); add("entity.zombie_nautilus.eat");
        add("entity.zombie_nautilus.hurt"); add("entity.zombie_nautilus.hurt_land");
        add("entity.zombie_nautilus.riding"); add("entity.zombie_nautilus.swim");
        add("item.armor.equip_nautilus"); add("item.armor.unequip_nautilus");
        add("item.nautilus_saddle_equip"); add("item.nautilus_saddle_underwater_equip");
        add("item.spear.attack"); add("item.spear.hit"); add("item.spear.lunge_1");
        add("item.spear.lunge_2"); add("item.spear.lunge_3"); add("item.spear.use");
        add("item.spear_wood.attack"); add("item.spear_wood.hit"); add("item.spear_wood.use");
    }
}
