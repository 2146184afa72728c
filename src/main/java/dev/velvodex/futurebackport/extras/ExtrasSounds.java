/*
 * Creates every extra sound event once at class load, registers each one under its own namespace,
 * and keeps it in a map keyed by the id string so callers fetch it with get. The four block sound
 * types are built in the static block after all add calls, because get throws for any id that has
 * not been added yet.
 */
package dev.velvodex.futurebackport.extras;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.level.block.SoundType;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredRegister;

public final class ExtrasSounds {
    private static final DeferredRegister<SoundEvent> REGISTER =
            DeferredRegister.create(Registries.SOUND_EVENT, "futurebackport_extras_audio");
    /**
     * Filled only by add; get reads only from here, so an id works only if its add ran first.
     */
    private static final Map<String, SoundEvent> EVENTS = new LinkedHashMap<>();

    public static final SoundType RESIN;
    public static final SoundType RESIN_BRICKS;
    public static final SoundType SOULSHALE;
    public static final SoundType HEART;

    static {
        add("block.chiseled_soulshale.break"); add("block.chiseled_soulshale.fall");
        add("block.chiseled_soulshale.hit"); add("block.chiseled_soulshale.place");
        add("block.chiseled_soulshale.step"); add("block.creaking_heart.break");
        add("block.creaking_heart.fall"); add("block.creaking_heart.hit");
        add("block.creaking_heart.hurt"); add("block.creaking_heart.idle");
        add("block.creaking_heart.place"); add("block.creaking_heart.spawn");
        add("block.creaking_heart.step"); add("block.eyeblossom.close");
        add("block.eyeblossom.close_long"); add("block.eyeblossom.idle");
        add("block.eyeblossom.open"); add("block.eyeblossom.open_long");
        add("block.pale_hanging_moss.idle"); add("block.resin.break");
        add("block.resin.fall"); add("block.resin.place"); add("block.resin.step");
        add("block.resin_bricks.break"); add("block.resin_bricks.fall");
        add("block.resin_bricks.hit"); add("block.resin_bricks.place");
        add("block.resin_bricks.step"); add("entity.creaking.activate");
        add("entity.creaking.ambient"); add("entity.creaking.attack");
        add("entity.creaking.deactivate"); add("entity.creaking.death");
        add("entity.creaking.freeze"); add("entity.creaking.spawn");
        add("entity.creaking.step"); add("entity.creaking.sway");
        add("entity.creaking.twitch"); add("entity.creaking.unfreeze");
        add("entity.parrot.imitate.creaking"); add("item.saddle.unequip");
        add("weather.end_flash");
        // No resin hit event is added, so resin's hit slot uses the silent SoundEvents.EMPTY;
        // volume and pitch are 1 for all four types.
        RESIN = new SoundType(1, 1,
                get("block.resin.break"), get("block.resin.step"), get("block.resin.place"),
                SoundEvents.EMPTY, get("block.resin.fall"));
        RESIN_BRICKS = material("block.resin_bricks");
        SOULSHALE = material("block.chiseled_soulshale");
        HEART = material("block.creaking_heart");
    }

    /**
     * Builds a type from five suffixed ids: for example, block.resin_bricks yields .break, .step,
     * .place, .hit and .fall, and any missing one throws.
     */
    private static SoundType material(String id) {
        return new SoundType(1, 1, get(id + ".break"), get(id + ".step"),
                get(id + ".place"), get(id + ".hit"), get(id + ".fall"));
    }

    private ExtrasSounds() {}

    private static void add(String id) {
        // The supplier returns the same instance the map holds, so lookups and the registry share
        // one event object per id.
        var event = SoundEvent.createVariableRangeEvent(ResourceLocation.fromNamespaceAndPath("futurebackport_extras_audio", id));
        EVENTS.put(id, event);
        REGISTER.register(id, () -> event);
    }

    /**
     * Fails fast with IllegalArgumentException instead of returning null for an id that was never
     * added.
     */
    public static SoundEvent get(String exactMinecraftId) {
        var event = EVENTS.get(exactMinecraftId);
        if (event == null) {
            throw new IllegalArgumentException("Unknown official Extras sound: " + exactMinecraftId);
        }
        return event;
    }

    public static void register(IEventBus modBus) {
        REGISTER.register(modBus);
    }
}
