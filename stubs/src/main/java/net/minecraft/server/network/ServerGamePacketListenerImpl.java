// Stand-in for Minecraft's ServerGamePacketListenerImpl (not the game): only what futurebackport calls.
package net.minecraft.server.network;

import net.minecraft.network.protocol.common.custom.CustomPacketPayload;

public class ServerGamePacketListenerImpl {
    /**
     * These are always true. The game checks the live connection and the channels the client
     * agreed to.
     */
    public boolean isAcceptingMessages() { return true; }
    public boolean hasChannel(CustomPacketPayload.Type<?> type) { return true; }
}
