// Stand-in for NeoForge's RegisterKeyMappingsEvent (not the real one): only what futurebackport calls.
package net.neoforged.neoforge.client.event;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.client.KeyMapping;
import net.neoforged.bus.api.Event;
import net.neoforged.fml.event.IModBusEvent;

public class RegisterKeyMappingsEvent extends Event implements IModBusEvent {
    public final List<KeyMapping> keyMappings = new ArrayList<>();
    /**
     * The key is only listed here, while NeoForge adds it to the game options.
     */
    public void register(KeyMapping key) { keyMappings.add(key); }
}
