// Stand-in for Minecraft's Abilities (not the game): only what futurebackport calls.
package net.minecraft.world.entity.player;

public class Abilities {
    public boolean invulnerable, flying, instabuild, mayBuild = true;
}
