/*
 * Registers this mod's sound events under its own namespace and swaps vanilla chest open and close
 * sounds for copper chest variants. Each holder below is created when the class loads, but
 * `register` must be given the mod event bus before any of them can resolve. After `register`, a
 * listener on the global game bus sees every positioned sound. It rewrites only `CHEST_OPEN` and
 * `CHEST_CLOSE`, and only when the block at the sound's position is a `CopperChestBlock`.
 */
package dev.velvodex.futurebackport.copper;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.PlayLevelSoundEvent;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public final class CopperSounds {

    private static final String NAMESPACE = "futurebackport_copper_storage";

    private static final DeferredRegister<SoundEvent> SOUNDS = DeferredRegister.create(Registries.SOUND_EVENT, NAMESPACE);

    public static final DeferredHolder<SoundEvent, SoundEvent> ACTIVATE = sound("block.shelf.activate");
    public static final DeferredHolder<SoundEvent, SoundEvent> DEACTIVATE = sound("block.shelf.deactivate");
    public static final DeferredHolder<SoundEvent, SoundEvent> PLACE = sound("block.shelf.place_item");
    public static final DeferredHolder<SoundEvent, SoundEvent> TAKE = sound("block.shelf.take_item");
    public static final DeferredHolder<SoundEvent, SoundEvent> SINGLE = sound("block.shelf.single_swap");
    public static final DeferredHolder<SoundEvent, SoundEvent> MULTI = sound("block.shelf.multi_swap");
    public static final DeferredHolder<SoundEvent, SoundEvent> EQUIP = sound("item.armor.equip_copper");

    private static final DeferredHolder<SoundEvent, SoundEvent> OPEN = sound("block.copper_chest.open");
    private static final DeferredHolder<SoundEvent, SoundEvent> CLOSE = sound("block.copper_chest.close");
    private static final DeferredHolder<SoundEvent, SoundEvent> WEATHERED_OPEN = sound("block.copper_chest_weathered.open");
    private static final DeferredHolder<SoundEvent, SoundEvent> WEATHERED_CLOSE = sound("block.copper_chest_weathered.close");
    private static final DeferredHolder<SoundEvent, SoundEvent> OXIDIZED_OPEN = sound("block.copper_chest_oxidized.open");
    private static final DeferredHolder<SoundEvent, SoundEvent> OXIDIZED_CLOSE = sound("block.copper_chest_oxidized.close");

    private CopperSounds() {
    }

    /**
     * The same name serves as the registry path and as the sound id in this namespace, so the ids
     * in resource files must match these strings exactly.
     */
    private static DeferredHolder<SoundEvent, SoundEvent> sound(String name) {
        return SOUNDS.register(name, () -> SoundEvent.createVariableRangeEvent(
                ResourceLocation.fromNamespaceAndPath(NAMESPACE, name)));
    }

    public static void register(IEventBus bus) {
        SOUNDS.register(bus);
        NeoForge.EVENT_BUS.addListener(CopperSounds::chestSound);
    }

    /**
     * A null sound is possible here, so it is checked before `value()` is read.
     */
    private static void chestSound(PlayLevelSoundEvent.AtPosition event) {
        if (event.getSound() == null) {
            return;
        }
        SoundEvent original = event.getSound().value();
        boolean opening = original == SoundEvents.CHEST_OPEN;
        if (!opening && original != SoundEvents.CHEST_CLOSE) {
            return;
        }
        // The event position is a double vector; `containing` floors it to the block that holds
        // the sound source.
        BlockPos position = BlockPos.containing(event.getPosition());
        // `hasChunkAt` stops a sound in an unloaded chunk from forcing that chunk to load.
        if (!event.getLevel().hasChunkAt(position)
                || !(event.getLevel().getBlockState(position).getBlock() instanceof CopperChestBlock chest)) {
            return;
        }
        // For example, `age()` 2 with `opening` true picks `WEATHERED_OPEN`. Any age other than 2
        // or 3 falls back to the plain copper sounds.
        event.setSound(switch (chest.age()) {
            case 2 -> opening ? WEATHERED_OPEN : WEATHERED_CLOSE;
            case 3 -> opening ? OXIDIZED_OPEN : OXIDIZED_CLOSE;
            default -> opening ? OPEN : CLOSE;
        });
    }

}
