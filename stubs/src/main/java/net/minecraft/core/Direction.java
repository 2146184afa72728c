// Stand-in for Minecraft's Direction (not the game): only what futurebackport calls.
package net.minecraft.core;

import java.util.Arrays;
import java.util.Iterator;
import java.util.function.Predicate;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.util.StringRepresentable;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;

public enum Direction implements StringRepresentable {
    DOWN(1, -1, "down", AxisDirection.NEGATIVE, Axis.Y, 0, -1, 0),
    UP(0, -1, "up", AxisDirection.POSITIVE, Axis.Y, 0, 1, 0),
    NORTH(3, 2, "north", AxisDirection.NEGATIVE, Axis.Z, 0, 0, -1),
    SOUTH(2, 0, "south", AxisDirection.POSITIVE, Axis.Z, 0, 0, 1),
    WEST(5, 1, "west", AxisDirection.NEGATIVE, Axis.X, -1, 0, 0),
    EAST(4, 3, "east", AxisDirection.POSITIVE, Axis.X, 1, 0, 0);

    private static final Direction[] BY_2D = {SOUTH, WEST, NORTH, EAST};
    private final int opposite;
    private final int data2d;
    private final String name;
    private final AxisDirection axisDirection;
    private final Axis axis;
    private final int x;
    private final int y;
    private final int z;

    Direction(int opposite, int data2d, String name, AxisDirection axisDirection, Axis axis, int x, int y, int z) {
        this.opposite = opposite;
        this.data2d = data2d;
        this.name = name;
        this.axisDirection = axisDirection;
        this.axis = axis;
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public int get3DDataValue() { return ordinal(); }
    public Axis getAxis() { return axis; }
    public Direction getOpposite() { return values()[opposite]; }
    public int getStepX() { return x; }
    public int getStepY() { return y; }
    public int getStepZ() { return z; }
    public String getName() { return name; }
    @Override public String getSerializedName() { return name; }
    @Override public String toString() { return name; }
    public float toYRot() { return (data2d & 3) * 90.0F; }

    public Direction getClockWise() {
        if (axis == Axis.Y) throw new IllegalStateException("Unable to get Y-rotated facing of " + this);
        return BY_2D[(data2d + 1) & 3];
    }

    public Direction getCounterClockWise() {
        if (axis == Axis.Y) throw new IllegalStateException("Unable to get CCW facing of " + this);
        return BY_2D[(data2d + 3) & 3];
    }

    public static Direction from2DDataValue(int value) { return BY_2D[Math.floorMod(value, 4)]; }
    public static Direction fromYRot(double yRot) { return from2DDataValue(Mth.floor(yRot / 90.0 + 0.5) & 3); }
    public static Direction getRandom(RandomSource random) { return values()[random.nextInt(6)]; }

    public static Direction fromAxisAndDirection(Axis axis, AxisDirection dir) {
        return Arrays.stream(values()).filter(d -> d.axis == axis && d.axisDirection == dir).findFirst().orElseThrow();
    }

    public static Direction getNearest(double x, double y, double z) {
        // For the zero vector every score ties and this returns DOWN, the first constant, unlike
        // Minecraft, which returns NORTH there.
        return Arrays.stream(values()).max((a, b) -> Double.compare(a.x * x + a.y * y + a.z * z, b.x * x + b.y * y + b.z * z)).orElseThrow();
    }

    public static Direction[] orderedByNearest(Entity entity) {
        Vec3 v = Vec3.directionFromRotation(entity.getXRot(), entity.getYRot());
        return Arrays.stream(values()).sorted((a, b) -> Double.compare(b.x * v.x + b.y * v.y + b.z * v.z, a.x * v.x + a.y * v.y + a.z * v.z)).toArray(Direction[]::new);
    }

    public enum AxisDirection { POSITIVE, NEGATIVE }

    public enum Axis implements StringRepresentable, Predicate<Direction> {
        X, Y, Z;

        public String getName() { return getSerializedName(); }
        @Override public String getSerializedName() { return name().toLowerCase(java.util.Locale.ROOT); }
        public boolean isVertical() { return this == Y; }
        public boolean isHorizontal() { return this != Y; }
        @Override public boolean test(Direction d) { return d != null && d.getAxis() == this; }
    }

    public enum Plane implements Iterable<Direction>, Predicate<Direction> {
        HORIZONTAL(NORTH, EAST, SOUTH, WEST),
        VERTICAL(UP, DOWN);

        private final Direction[] faces;

        Plane(Direction... faces) { this.faces = faces; }

        @Override public boolean test(Direction d) { return Arrays.asList(faces).contains(d); }
        @Override public Iterator<Direction> iterator() { return Arrays.asList(faces).iterator(); }
    }
}
