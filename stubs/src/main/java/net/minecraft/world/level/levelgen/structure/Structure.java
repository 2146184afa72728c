// Stand-in for Minecraft's Structure (not the game): only what futurebackport calls.
package net.minecraft.world.level.levelgen.structure;

public abstract class Structure {
    protected Structure() {
    }
}
