// Stand-in for Minecraft's EntityDataAccessor (not the game): only what futurebackport calls.
package net.minecraft.network.syncher;

public record EntityDataAccessor<T>(int id, EntityDataSerializer<T> serializer) {
}
