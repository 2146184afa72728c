// Stand-in for Minecraft's Path (not the game): only what futurebackport calls.
package net.minecraft.world.level.pathfinder;

import java.util.List;
import net.minecraft.core.BlockPos;

public class Path {
    private final List<Node> nodes;
    private final BlockPos target;
    private final boolean reached;

    public Path(List<Node> nodes, BlockPos target, boolean reached) {
        this.nodes = nodes;
        this.target = target;
        this.reached = reached;
    }

    public BlockPos getTarget() { return target; }
    public boolean canReach() { return reached; }
    /**
     * Here a path is done only when it has no nodes; Minecraft compares a next-node index with the
     * node count.
     */
    public boolean isDone() { return nodes.isEmpty(); }
}
