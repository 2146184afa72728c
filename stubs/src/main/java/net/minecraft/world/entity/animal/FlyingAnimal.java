// Stand-in for Minecraft's FlyingAnimal (not the game): only what futurebackport calls.
package net.minecraft.world.entity.animal;

public interface FlyingAnimal {
    boolean isFlying();
}
