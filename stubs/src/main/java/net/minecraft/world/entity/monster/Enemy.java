// Stand-in for Minecraft's Enemy (not the game): only what futurebackport calls.
package net.minecraft.world.entity.monster;

public interface Enemy {
}
