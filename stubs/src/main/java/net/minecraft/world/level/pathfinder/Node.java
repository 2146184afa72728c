// Stand-in for Minecraft's Node (not the game): only what futurebackport calls.
package net.minecraft.world.level.pathfinder;

public class Node {
    public final int x;
    public final int y;
    public final int z;

    public Node(int x, int y, int z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }
}
