// Stand-in for Minecraft's AnimationChannel (not the game): keyframes for one target of a part, with linear and Catmull-Rom blending.
package net.minecraft.client.animation;

import net.minecraft.client.model.geom.ModelPart;
import org.joml.Vector3f;

public record AnimationChannel(Target target, Keyframe... keyframes) {
    public interface Target { void apply(ModelPart part, Vector3f value); }

    public interface Interpolation { Vector3f apply(Vector3f dest, float alpha, Keyframe[] keys, int left, int right, float scale); }

    public static class Targets {
        public static final Target POSITION = (p, v) -> { p.x += v.x; p.y += v.y; p.z += v.z; };
        public static final Target ROTATION = (p, v) -> { p.xRot += v.x; p.yRot += v.y; p.zRot += v.z; };
        public static final Target SCALE = (p, v) -> { p.xScale += v.x; p.yScale += v.y; p.zScale += v.z; };
    }

    public static class Interpolations {
        public static final Interpolation LINEAR = (d, a, k, l, r, s) -> k[l].target().lerp(k[r].target(), a, d).mul(s);
        public static final Interpolation CATMULLROM = (d, a, k, l, r, s) -> {
            Vector3f p0 = k[Math.max(0, l - 1)].target(), p1 = k[l].target(), p2 = k[r].target(), p3 = k[Math.min(k.length - 1, r + 1)].target();
            return d.set(c(a, p0.x, p1.x, p2.x, p3.x), c(a, p0.y, p1.y, p2.y, p3.y), c(a, p0.z, p1.z, p2.z, p3.z)).mul(s);
        };

        private static float c(float t, float a, float b, float c, float d) {
            return 0.5F * (2 * b + (c - a) * t + (2 * a - 5 * b + 4 * c - d) * t * t + (3 * b - a - 3 * c + d) * t * t * t);
        }
    }
}
