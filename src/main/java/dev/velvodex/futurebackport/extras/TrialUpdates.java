/*
 * Adds a built-in, always-active server data pack for the trial chamber changes when the mod bus
 * fires AddPackFindersEvent.
 */
package dev.velvodex.futurebackport.extras;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.PackType;
import net.minecraft.server.packs.repository.Pack;
import net.minecraft.server.packs.repository.PackSource;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.event.AddPackFindersEvent;

public final class TrialUpdates {
    private TrialUpdates() {}

    public static void register(IEventBus modBus) {
        modBus.addListener((AddPackFindersEvent event) ->
                event.addPackFinders(ResourceLocation.fromNamespaceAndPath("futurebackport", "datapacks/trial_updates"),
                        PackType.SERVER_DATA, Component.literal("Future Backport native Trial Chamber updates"),
                        PackSource.BUILT_IN, true, Pack.Position.BOTTOM));
    }
}
