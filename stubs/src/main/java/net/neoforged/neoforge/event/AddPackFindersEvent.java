// Stand-in for NeoForge's AddPackFindersEvent (not the real one): only what futurebackport calls.
package net.neoforged.neoforge.event;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.PackType;
import net.minecraft.server.packs.repository.Pack;
import net.minecraft.server.packs.repository.PackSource;
import net.neoforged.bus.api.Event;
import net.neoforged.fml.event.IModBusEvent;

public class AddPackFindersEvent extends Event implements IModBusEvent {
    private final PackType packType;
    private final List<PackFinder> packFinders = new ArrayList<>();
    public AddPackFindersEvent(PackType packType) { this.packType = packType; }

    public void addPackFinders(ResourceLocation packLocation, PackType packType, Component packNameDisplay,
            PackSource packSource, boolean alwaysActive, Pack.Position packPosition) {
        if (packType == this.packType) {
            // Only records the request, unlike NeoForge, which builds a pack source from the mod's
            // resources and adds it.
            packFinders.add(new PackFinder(packLocation, packType, packNameDisplay, packSource, alwaysActive, packPosition));
        }
    }

    public List<PackFinder> getPackFinders() { return Collections.unmodifiableList(packFinders); }

    public record PackFinder(ResourceLocation location, PackType packType, Component name, PackSource source,
            boolean alwaysActive, Pack.Position position) {
    }
}
