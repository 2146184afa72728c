// Stand-in for Minecraft's PacketListener (not the game): only what futurebackport calls.
package net.minecraft.network;

/**
 * This stub declares no methods; Minecraft's interface declares some, such as onDisconnect.
 */
public interface PacketListener {
}
