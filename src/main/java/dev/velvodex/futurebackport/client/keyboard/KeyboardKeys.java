/*
 * Declares the single key mapping used to repeat the last recipe or trade, and registers it with
 * the game on the mod event bus. KeyboardNavigation.handle tests key presses against this mapping.
 * The player can rebind it like any other key under the inventory category.
 */
package dev.velvodex.futurebackport.client.keyboard;

import com.mojang.blaze3d.platform.InputConstants;

import net.minecraft.client.KeyMapping;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.RegisterKeyMappingsEvent;
import net.neoforged.neoforge.client.settings.KeyConflictContext;

/**
 * Registration events fire on the mod bus rather than the game bus, hence the explicit bus.
 */
@EventBusSubscriber(modid = "futurebackport", value = Dist.CLIENT, bus = EventBusSubscriber.Bus.MOD)
public final class KeyboardKeys {
    /** Repeats the last recipe or trade; defaults to R and only fires inside GUIs. */
    public static final KeyMapping REPEAT = new KeyMapping(
        "key.futurebackport.repeat_recipe_trade",
        KeyConflictContext.GUI,
        InputConstants.Type.KEYSYM,
        InputConstants.KEY_R,
        "key.categories.inventory");

    @SubscribeEvent
    public static void register(RegisterKeyMappingsEvent event) {
        // Must happen during this event; a mapping not registered here does not show in the
        // controls menu.
        event.register(REPEAT);
    }

    private KeyboardKeys() {
    }
}
