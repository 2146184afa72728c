// Stand-in for Minecraft's StringRepresentable (not the game): only what futurebackport calls.
package net.minecraft.util;

public interface StringRepresentable {
    String getSerializedName();
}
