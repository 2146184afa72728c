// Stand-in for Minecraft's VoxelShape (not the game): only what futurebackport calls.
package net.minecraft.world.phys.shapes;

import java.util.List;
import java.util.Optional;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

public class VoxelShape {
    private final List<AABB> boxes;

    VoxelShape(List<AABB> boxes) { this.boxes = List.copyOf(boxes); }

    public boolean isEmpty() { return boxes.isEmpty(); }
    public List<AABB> toAabbs() { return boxes; }
    public AABB bounds() { return boxes.stream().reduce(AABB::minmax).orElseThrow(() -> new UnsupportedOperationException("No bounds for empty shape.")); }
    public VoxelShape move(double dx, double dy, double dz) { return new VoxelShape(boxes.stream().map(b -> b.move(dx, dy, dz)).toList()); }

    /**
     * A ray that starts inside a box gives no hit here, while the game's VoxelShape.clip returns a
     * hit with inside set to true.
     */
    public BlockHitResult clip(Vec3 from, Vec3 to, BlockPos pos) {
        BlockHitResult best = null;
        for (AABB box : boxes) {
            AABB b = box.move(pos);
            Optional<Vec3> hit = b.clip(from, to);
            if (hit.isPresent() && (best == null || from.distanceToSqr(hit.get()) < from.distanceToSqr(best.getLocation()))) {
                Vec3 c = hit.get().subtract(b.getCenter());
                best = new BlockHitResult(hit.get(), Direction.getNearest(c.x / b.getXsize(), c.y / b.getYsize(), c.z / b.getZsize()), pos, false);
            }
        }
        return best;
    }

    @Override public String toString() { return "VoxelShape" + boxes; }
}
