// Stand-in for Minecraft's Input (not the game): only what futurebackport calls.
package net.minecraft.client.player;

public class Input {
    public float leftImpulse, forwardImpulse;
    public boolean jumping;
}
