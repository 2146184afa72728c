// Stand-in for Minecraft's PlayerRideableJumping (not the game): only what futurebackport calls.
package net.minecraft.world.entity;

public interface PlayerRideableJumping {
    void onPlayerJump(int strength);

    boolean canJump();

    void handleStartJump(int strength);

    void handleStopJump();

    default int getJumpCooldown() { return 0; }
}
