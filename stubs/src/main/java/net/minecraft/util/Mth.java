// Stand-in for Minecraft's Mth (not the game): only what futurebackport calls.
package net.minecraft.util;

public final class Mth {
    public static final float PI = (float) Math.PI;
    public static final float DEG_TO_RAD = PI / 180.0F;
    public static final float RAD_TO_DEG = 180.0F / PI;

    private Mth() {
    }

    /**
     * Exact Math.sin here; the game reads a 65536-entry lookup table, so results differ slightly.
     */
    public static float sin(float v) { return (float) Math.sin(v); }
    /**
     * Exact Math.cos here, unlike the game's table lookup.
     */
    public static float cos(float v) { return (float) Math.cos(v); }
    public static int floor(double v) { return (int) Math.floor(v); }
    public static int ceil(double v) { return (int) Math.ceil(v); }
    public static int clamp(int v, int min, int max) { return Math.min(Math.max(v, min), max); }
    public static long clamp(long v, long min, long max) { return Math.min(Math.max(v, min), max); }
    public static float clamp(float v, float min, float max) { return v < min ? min : Math.min(v, max); }
    public static double clamp(double v, double min, double max) { return v < min ? min : Math.min(v, max); }
    public static float lerp(float t, float a, float b) { return a + t * (b - a); }
    public static double lerp(double t, double a, double b) { return a + t * (b - a); }
    /**
     * Exact Math.atan2, unlike the game's own approximation.
     */
    public static double atan2(double y, double x) { return Math.atan2(y, x); }
    public static boolean equal(float a, float b) { return Math.abs(b - a) < 1.0E-5F; }
    public static boolean equal(double a, double b) { return Math.abs(b - a) < 1.0E-5F; }
    public static float square(float v) { return v * v; }
    public static double square(double v) { return v * v; }
    public static double absMax(double a, double b) { return Math.max(Math.abs(a), Math.abs(b)); }
    public static float wrapDegrees(float deg) { return (float) wrapDegrees((double) deg); }
    public static int wrapDegrees(int deg) { return (int) wrapDegrees((double) deg); }

    public static double wrapDegrees(double deg) {
        double r = deg % 360.0;
        return r >= 180.0 ? r - 360.0 : r < -180.0 ? r + 360.0 : r;
    }

    public static float degreesDifference(float from, float to) { return wrapDegrees(to - from); }
    public static int nextInt(RandomSource random, int min, int max) { return min >= max ? min : random.nextInt(max - min + 1) + min; }

    public static int hsvToRgb(float hue, float saturation, float value) {
        float h = hue * 6.0F - (float) Math.floor(hue * 6.0F), p = value * (1 - saturation), q = value * (1 - h * saturation), t = value * (1 - (1 - h) * saturation);
        float[] rgb = switch ((int) Math.floor(hue * 6.0F) % 6) {
            case 0 -> new float[] {value, t, p};
            case 1 -> new float[] {q, value, p};
            case 2 -> new float[] {p, value, t};
            case 3 -> new float[] {p, q, value};
            case 4 -> new float[] {t, p, value};
            default -> new float[] {value, p, q};
        };
        return clamp((int) (rgb[0] * 255), 0, 255) << 16 | clamp((int) (rgb[1] * 255), 0, 255) << 8 | clamp((int) (rgb[2] * 255), 0, 255);
    }
}
