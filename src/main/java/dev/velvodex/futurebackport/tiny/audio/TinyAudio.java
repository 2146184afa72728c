/*
 * Registers the sound events on the given bus, the static event handlers of TinyVoices on the game
 * bus, and a fresh TinyVoices loader on each data reload.
 */
package dev.velvodex.futurebackport.tiny.audio;

import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.AddReloadListenerEvent;

public final class TinyAudio {
    private TinyAudio() {
    }

    public static void register(IEventBus bus) {
        TinySounds.register(bus);
        NeoForge.EVENT_BUS.register(TinyVoices.class);
        NeoForge.EVENT_BUS.addListener((AddReloadListenerEvent event) -> event.addListener(new TinyVoices()));
    }
}
