// Stand-in for Minecraft's DamageType (not the game): only what futurebackport calls.
package net.minecraft.world.damagesource;

public record DamageType(String msgId, float exhaustion) {
}
