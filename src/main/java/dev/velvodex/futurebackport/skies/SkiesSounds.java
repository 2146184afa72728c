/*
 * Registers the lead, dried ghast, ghastling and happy ghast sound events under the
 * futurebackport_skies namespace through a deferred register, and keeps each holder in a map keyed
 * by name. It also builds a block SoundType from the dried ghast holders. The static block fills
 * the map before the DRIED initializer reads it, because static initializers run in source order;
 * moving DRIED above the block would hand it nulls. register must be called with the mod event bus
 * before the holders can resolve.
 */
package dev.velvodex.futurebackport.skies;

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

/**
 * The lead, dried ghast, ghastling and happy-ghast sound events.
 */
public final class SkiesSounds {

    private static final DeferredRegister<SoundEvent> REGISTER =
            DeferredRegister.create(Registries.SOUND_EVENT, "futurebackport_skies");

    /**
     * LinkedHashMap keeps the entries in registration order.
     */
    private static final Map<String, DeferredHolder<SoundEvent, SoundEvent>> EVENTS = new LinkedHashMap<>();

    static {
        for (String name : new String[] {"item.lead.break", "item.lead.tied", "item.lead.untied"}) {
            // Each name serves as both the registry path and the sound event id.
            EVENTS.put(name, REGISTER.register(name,
                    () -> SoundEvent.createVariableRangeEvent(
                            ResourceLocation.fromNamespaceAndPath("futurebackport_skies", name))));
        }

        for (String name : new String[] {
                "block.dried_ghast.ambient",
                "block.dried_ghast.ambient_water",
                "block.dried_ghast.break",
                "block.dried_ghast.fall",
                "block.dried_ghast.place",
                "block.dried_ghast.place_in_water",
                "block.dried_ghast.step",
                "block.dried_ghast.transition",
                "entity.ghastling.ambient",
                "entity.ghastling.death",
                "entity.ghastling.hurt",
                "entity.ghastling.spawn",
                "entity.happy_ghast.ambient",
                "entity.happy_ghast.death",
                "entity.happy_ghast.equip",
                "entity.happy_ghast.harness_goggles_down",
                "entity.happy_ghast.harness_goggles_up",
                "entity.happy_ghast.hurt",
                "entity.happy_ghast.riding",
                "entity.happy_ghast.unequip"
        }) {
            EVENTS.put(name, REGISTER.register(name,
                    () -> SoundEvent.createVariableRangeEvent(
                            ResourceLocation.fromNamespaceAndPath("futurebackport_skies", name))));
        }
    }

    /**
     * The DeferredSoundType arguments are volume, pitch, break, step, place, hit and fall, so the
     * step sound also serves as the hit sound.
     */
    public static final SoundType DRIED = new DeferredSoundType(1.0F, 1.0F,
            EVENTS.get("block.dried_ghast.break"),
            EVENTS.get("block.dried_ghast.step"),
            EVENTS.get("block.dried_ghast.place"),
            EVENTS.get("block.dried_ghast.step"),
            EVENTS.get("block.dried_ghast.fall"));

    private SkiesSounds() {}

    /**
     * An unregistered name makes the map return null, and the following get then throws
     * NullPointerException.
     */
    public static SoundEvent get(String name) {
        return EVENTS.get(name).get();
    }

    public static void register(IEventBus bus) {
        REGISTER.register(bus);
    }
}
