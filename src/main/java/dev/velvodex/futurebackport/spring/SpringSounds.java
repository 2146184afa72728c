/*
 * Builds the spring sound events when the class loads. The static block adds wolf voice sounds,
 * leaf litter and cactus flower sounds and a few ambient block sounds to one DeferredRegister, and
 * keeps each holder in EVENTS under its name. The two SoundType constants are built from those
 * holders, so they must stay below the static block in source order. get and wolf look holders up
 * by name, and register attaches the register to the mod event bus.
 */
package dev.velvodex.futurebackport.spring;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.entity.animal.Wolf;
import net.minecraft.world.level.block.SoundType;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.common.util.DeferredSoundType;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public final class SpringSounds {
    private static final DeferredRegister<SoundEvent> SOUNDS = DeferredRegister.create(
            Registries.SOUND_EVENT, "futurebackport_spring");
    /**
     * Maps a name to its holder. The key is the same string used as the sound path in the
     * futurebackport_spring namespace.
     */
    private static final Map<String, DeferredHolder<SoundEvent, SoundEvent>> EVENTS = new HashMap<>();

    static {
        for (String voice : FarmVariants.VOICES) {
            // The classic voice gets no sounds of its own, so wolf() finds no entry for it and
            // returns the fallback.
            if (voice.equals("classic")) {
                continue;
            }
            for (String action : new String[] {"ambient", "death", "growl", "hurt", "pant", "whine"}) {
                // Names take the form entity.wolf_<voice>.<action>, six per voice other than
                // classic.
                add("entity.wolf_" + voice + "." + action);
            }
        }
        for (String action : new String[] {"break", "fall", "hit", "place", "step"}) {
            add("block.leaf_litter." + action);
        }
        for (String action : new String[] {"break", "place"}) {
            add("block.cactus_flower." + action);
        }
        add("block.firefly_bush.idle");
        add("block.dry_grass.ambient");
        add("block.sand.idle");
    }

    /**
     * Static initialisers run in source order, so EVENTS is filled before these lookups run;
     * declaring these fields above the static block would hand null holders to the sound type.
     * Volume and pitch are 1.0, and the holders are passed in the order break, step, place, hit,
     * fall.
     */
    public static final SoundType LEAF_LITTER = new DeferredSoundType(1.0F, 1.0F,
            EVENTS.get("block.leaf_litter.break"), EVENTS.get("block.leaf_litter.step"),
            EVENTS.get("block.leaf_litter.place"), EVENTS.get("block.leaf_litter.hit"),
            EVENTS.get("block.leaf_litter.fall"));
    /**
     * Cactus flowers have only break and place sounds; step, hit and fall use the empty sound
     * event.
     */
    public static final SoundType CACTUS_FLOWER = new DeferredSoundType(1.0F, 1.0F,
            EVENTS.get("block.cactus_flower.break"), () -> SoundEvents.EMPTY,
            EVENTS.get("block.cactus_flower.place"), () -> SoundEvents.EMPTY, () -> SoundEvents.EMPTY);

    private SpringSounds() {
    }

    private static void add(String name) {
        EVENTS.put(name, SOUNDS.register(name, () -> SoundEvent.createVariableRangeEvent(
                ResourceLocation.fromNamespaceAndPath("futurebackport_spring", name))));
    }

    public static void register(IEventBus bus) {
        SOUNDS.register(bus);
    }

    public static SoundEvent get(String name) {
        // A name that was never added gives a null holder, so this call throws
        // NullPointerException.
        return EVENTS.get(name).get();
    }

    public static SoundEvent wolf(Wolf wolf, String action, SoundEvent fallback) {
        // The voice is read from the wolf's attached data. A voice with no sound registered for
        // the action, including classic, yields the fallback.
        String voice = wolf.getData(SpringContent.WOLF_VOICE);
        DeferredHolder<SoundEvent, SoundEvent> sound = EVENTS.get("entity.wolf_" + voice + "." + action);
        return sound == null ? fallback : sound.get();
    }
}
