// Stand-in for Minecraft's WorldBorder (not the game): only what futurebackport calls.
package net.minecraft.world.level.border;

import net.minecraft.core.BlockPos;
import net.minecraft.world.phys.AABB;

public class WorldBorder {
    private double size = 5.9999968E7;

    public void setSize(double size) { this.size = size; }

    public boolean isWithinBounds(BlockPos pos) {
        // The centre is fixed at the origin; Minecraft's border can be moved.
        return pos.getX() + 1 > -size / 2 && pos.getX() < size / 2 && pos.getZ() + 1 > -size / 2 && pos.getZ() < size / 2;
    }

    public boolean isWithinBounds(AABB box) {
        return box.maxX > -size / 2 && box.minX < size / 2 && box.maxZ > -size / 2 && box.minZ < size / 2;
    }
}
