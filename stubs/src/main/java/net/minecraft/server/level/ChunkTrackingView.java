// Stand-in for Minecraft's ChunkTrackingView (not the game): only what futurebackport calls.
package net.minecraft.server.level;

public interface ChunkTrackingView {
    boolean contains(int chunkX, int chunkZ);

    static ChunkTrackingView of(int centerX, int centerZ, int viewDistance) {
        // Square range; Minecraft's view is round.
        return (x, z) -> Math.max(Math.abs(x - centerX), Math.abs(z - centerZ)) <= viewDistance;
    }
}
