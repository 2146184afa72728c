// Stand-in for Minecraft's Packet (not the game): only what futurebackport calls.
package net.minecraft.network.protocol;

import net.minecraft.network.PacketListener;

/**
 * Declares no methods, unlike Minecraft's Packet, which has handle and type.
 */
public interface Packet<T extends PacketListener> {
}
