// Stand-in for Minecraft's StreamDecoder (not the game): only what futurebackport calls.
package net.minecraft.network.codec;

@FunctionalInterface
public interface StreamDecoder<I, T> {
    T decode(I buffer);
}
