// Stand-in for Minecraft's StructureManager (not the game): only what futurebackport calls.
package net.minecraft.world.level;

/**
 * Empty in this stub; the game's class looks up structure starts and references in a level.
 */
public class StructureManager {
}
