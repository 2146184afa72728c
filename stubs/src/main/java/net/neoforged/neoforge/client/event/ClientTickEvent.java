// Stand-in for NeoForge's ClientTickEvent (not the real one): only what futurebackport calls.
package net.neoforged.neoforge.client.event;

import net.neoforged.bus.api.Event;

public abstract class ClientTickEvent extends Event {
    public static class Pre extends ClientTickEvent { }
    public static class Post extends ClientTickEvent { }
}
