// Stand-in for Minecraft's BlockPos (not the game): only what futurebackport calls.
package net.minecraft.core;

import java.util.Iterator;
import net.minecraft.util.Mth;
import net.minecraft.world.phys.Vec3;

public class BlockPos extends Vec3i {
    public static final BlockPos ZERO = new BlockPos(0, 0, 0);

    public BlockPos(int x, int y, int z) { super(x, y, z); }
    public BlockPos(Vec3i v) { this(v.getX(), v.getY(), v.getZ()); }

    public static long asLong(int x, int y, int z) { return ((long) x & 0x3FFFFFFL) << 38 | ((long) z & 0x3FFFFFFL) << 12 | (long) y & 0xFFFL; }
    public static BlockPos of(long p) { return new BlockPos((int) (p >> 38), (int) (p << 52 >> 52), (int) (p << 26 >> 38)); }
    public long asLong() { return asLong(getX(), getY(), getZ()); }
    public static BlockPos containing(double x, double y, double z) { return new BlockPos(Mth.floor(x), Mth.floor(y), Mth.floor(z)); }
    public static BlockPos containing(Position p) { return containing(p.x(), p.y(), p.z()); }

    /**
     * Always builds a new BlockPos, even for a zero offset, where a plain BlockPos in Minecraft
     * returns itself.
     */
    @Override public BlockPos offset(int dx, int dy, int dz) { return new BlockPos(getX() + dx, getY() + dy, getZ() + dz); }
    public BlockPos offset(Vec3i v) { return offset(v.getX(), v.getY(), v.getZ()); }
    public BlockPos subtract(Vec3i v) { return offset(-v.getX(), -v.getY(), -v.getZ()); }
    /**
     * Always builds a new BlockPos; Minecraft's BlockPos returns itself for a factor of 1 and ZERO
     * for 0.
     */
    @Override public BlockPos multiply(int f) { return new BlockPos(getX() * f, getY() * f, getZ() * f); }
    @Override public BlockPos above() { return relative(Direction.UP); }
    public BlockPos above(int n) { return relative(Direction.UP, n); }
    @Override public BlockPos below() { return relative(Direction.DOWN); }
    public BlockPos below(int n) { return relative(Direction.DOWN, n); }
    public BlockPos north() { return relative(Direction.NORTH); }
    public BlockPos south() { return relative(Direction.SOUTH); }
    public BlockPos west() { return relative(Direction.WEST); }
    public BlockPos east() { return relative(Direction.EAST); }
    public BlockPos relative(Direction d) { return relative(d, 1); }
    /**
     * Also never returns itself for n of 0, unlike Minecraft.
     */
    @Override public BlockPos relative(Direction d, int n) { return offset(d.getStepX() * n, d.getStepY() * n, d.getStepZ() * n); }
    public BlockPos immutable() { return this; }
    public MutableBlockPos mutable() { return new MutableBlockPos(getX(), getY(), getZ()); }
    public Vec3 getCenter() { return Vec3.atCenterOf(this); }

    public static Iterable<BlockPos> betweenClosed(BlockPos a, BlockPos b) {
        return betweenClosed(Math.min(a.getX(), b.getX()), Math.min(a.getY(), b.getY()), Math.min(a.getZ(), b.getZ()),
                Math.max(a.getX(), b.getX()), Math.max(a.getY(), b.getY()), Math.max(a.getZ(), b.getZ()));
    }

    public static Iterable<BlockPos> betweenClosed(int x0, int y0, int z0, int x1, int y1, int z1) {
        long w = x1 - x0 + 1, h = y1 - y0 + 1, total = w * h * (z1 - z0 + 1);
        return () -> new Iterator<>() {
            private final MutableBlockPos cursor = new MutableBlockPos();
            private long i;
            @Override public boolean hasNext() { return i < total; }
            @Override public BlockPos next() {
                long n = i++;
                return cursor.set(x0 + (int) (n % w), y0 + (int) (n / w % h), z0 + (int) (n / w / h));
            }
        };
    }

    public static class MutableBlockPos extends BlockPos {
        public MutableBlockPos() { this(0, 0, 0); }
        public MutableBlockPos(int x, int y, int z) { super(x, y, z); }

        @Override public BlockPos immutable() { return new BlockPos(this); }
        public MutableBlockPos set(int x, int y, int z) {
            setXYZ(x, y, z);
            return this;
        }
        public MutableBlockPos set(Vec3i v) { return set(v.getX(), v.getY(), v.getZ()); }
        public MutableBlockPos move(Direction d) { return move(d, 1); }
        public MutableBlockPos move(Direction d, int n) { return move(d.getStepX() * n, d.getStepY() * n, d.getStepZ() * n); }
        public MutableBlockPos move(int dx, int dy, int dz) { return set(getX() + dx, getY() + dy, getZ() + dz); }
    }
}
