/*
 * Registers wilderness sound events under the futurebackport_wilderness namespace and bundles some
 * of them into block SoundTypes. The static initializer first registers every name through add,
 * storing each holder in EVENTS. It then builds LEAVES, MUSHROOM and STRAW from those holders, so
 * the constants depend on add having run first. register attaches the deferred register to a bus,
 * and get resolves any name added here.
 */
package dev.velvodex.futurebackport.wilderness;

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

public final class WildernessSounds {
    private static final DeferredRegister<SoundEvent> REGISTER =
            DeferredRegister.create(Registries.SOUND_EVENT, "futurebackport_wilderness");
    /**
     * Keys are full event names such as block.straw_bed.step, kept in registration order.
     */
    private static final Map<String, DeferredHolder<SoundEvent, SoundEvent>> EVENTS = new LinkedHashMap<>();

    public static final SoundType LEAVES;
    public static final SoundType MUSHROOM;
    public static final SoundType STRAW;

    static {
        for (String family : new String[]{"block.poplar_leaves", "block.shelf_mushroom", "block.straw_bed"}) {
            // Three families times four suffixes gives twelve events, for example
            // block.shelf_mushroom.fall.
            for (String event : new String[]{"break", "fall", "place", "step"}) add(family + "." + event);
        }
        // These nine extra events fall outside the common four suffixes. Apart from the leaves and
        // straw hit and break_leave events, none feeds a SoundType built here.
        for (String event : new String[]{"block.poplar_leaves.hit", "block.poplar_leaves.ambient", "block.straw_bed.hit",
                "block.straw_bed.break_leave", "block.shelf_mushroom.bounce", "entity.cushion.break",
                "entity.cushion.get_up", "entity.cushion.place", "entity.cushion.sit"}) add(event);
        // The hit argument chooses the hit sound: leaves use their own .hit event, while the
        // mushroom reuses its .step event.
        LEAVES = type("block.poplar_leaves", "hit");
        MUSHROOM = type("block.shelf_mushroom", "step");
        // Built directly because the straw bed's break slot takes break_leave rather than break,
        // though block.straw_bed.break is still registered.
        STRAW = new DeferredSoundType(1f, 1f, EVENTS.get("block.straw_bed.break_leave"), EVENTS.get("block.straw_bed.step"),
                EVENTS.get("block.straw_bed.place"), EVENTS.get("block.straw_bed.hit"), EVENTS.get("block.straw_bed.fall"));
    }

    private static void add(String name) {
        // createVariableRangeEvent makes the hearing range scale with the played volume.
        EVENTS.put(name, REGISTER.register(name, () -> SoundEvent.createVariableRangeEvent(
                ResourceLocation.fromNamespaceAndPath("futurebackport_wilderness", name))));
    }

    private static SoundType type(String prefix, String hit) {
        // Sounds follow volume and pitch 1 in the order break, step, place, hit, fall; a name
        // missing from EVENTS would pass a null supplier.
        return new DeferredSoundType(1f, 1f, EVENTS.get(prefix + ".break"), EVENTS.get(prefix + ".step"),
                EVENTS.get(prefix + ".place"), EVENTS.get(prefix + "." + hit), EVENTS.get(prefix + ".fall"));
    }

    /**
     * Returns the registered event, valid only after the register has fired. A name never given to
     * add yields null from EVENTS.
     */
    public static SoundEvent get(String name) { return EVENTS.get(name).get(); }
    public static void register(IEventBus bus) { REGISTER.register(bus); }
}
