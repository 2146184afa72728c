// Stand-in for Minecraft's ClientGamePacketListener (not the game): only what futurebackport calls.
package net.minecraft.network.protocol.game;

import net.minecraft.network.PacketListener;

public interface ClientGamePacketListener extends PacketListener {
}
