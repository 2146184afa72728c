// Stand-in for NeoForge's ServerLifecycleEvent (not the real one): only what futurebackport calls.
package net.neoforged.neoforge.event.server;

import net.minecraft.server.MinecraftServer;
import net.neoforged.bus.api.Event;

public class ServerLifecycleEvent extends Event {
    private final MinecraftServer server;
    public ServerLifecycleEvent(MinecraftServer server) { this.server = server; }
    public MinecraftServer getServer() { return server; }
}
