/*
 * Registers a server data pack bundled under the mod's datapacks/vanilla_recipes resources, shown
 * as recipe updates, marked built-in and always active, and placed at the top of the pack order so
 * its data overrides packs below it.
 */
package dev.velvodex.futurebackport.gameplay;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.PackType;
import net.minecraft.server.packs.repository.Pack;
import net.minecraft.server.packs.repository.PackSource;
import net.neoforged.neoforge.event.AddPackFindersEvent;

public final class VanillaRecipeUpdates {
    private VanillaRecipeUpdates() {
    }

    public static void addPack(AddPackFindersEvent event) {
        event.addPackFinders(
                ResourceLocation.fromNamespaceAndPath("futurebackport", "datapacks/vanilla_recipes"),
                PackType.SERVER_DATA,
                Component.literal("Future Backport recipe updates"),
                PackSource.BUILT_IN,
                true,
                Pack.Position.TOP
        );
    }
}
