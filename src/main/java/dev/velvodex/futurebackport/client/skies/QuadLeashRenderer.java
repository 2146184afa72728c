/*
 * Draws four straight cords between a towed entity and the adult happy ghast holding it. The cords
 * run from points near the top corners of the entity's box to points near the bottom corners of
 * the ghast's box. render returns false without drawing anything unless the holder is a non-baby
 * HappyGhast and GhastTowing.quad accepts the subject, so the caller can use its own leash drawing
 * instead. Vertex positions are relative to the subject's interpolated position and go through the
 * current top pose matrix.
 */
package dev.velvodex.futurebackport.client.skies;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import dev.velvodex.futurebackport.skies.GhastTowing;
import dev.velvodex.futurebackport.skies.HappyGhast;

import net.minecraft.client.renderer.LevelRenderer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.core.BlockPos;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;

import org.joml.Matrix4f;

/** Four leash cords from the corners of a towed entity to the adult happy ghast holding it. */
public final class QuadLeashRenderer {
    private QuadLeashRenderer() {
    }

    public static boolean render(final Entity subject, final Entity holder, final float pt, final PoseStack pose, final MultiBufferSource buffers) {
        if (!(holder instanceof HappyGhast ghast) || ghast.isBaby() || !GhastTowing.quad(subject)) return false;
        final Vec3 start = subject.getPosition(pt);
        // The holder's position minus the subject's, so the far attach points are also measured
        // from the subject.
        final Vec3 end = holder.getPosition(pt).subtract(start);
        final VertexConsumer consumer = buffers.getBuffer(RenderType.leash());
        final Matrix4f matrix = pose.last().pose();
        // Light is sampled once at the subject's block and shared by all four cords.
        final int light = LevelRenderer.getLightColor(subject.level(), BlockPos.containing(start));
        for (int cord = 0; cord < 4; cord++) {
            // The two signs pick each corner once: cord 0 gives (-1,-1), 1 gives (1,-1), 2 gives
            // (-1,1), 3 gives (1,1).
            final double sx = cord % 2 == 0 ? -1.0 : 1.0;
            final double sz = cord / 2 == 0 ? -1.0 : 1.0;
            // 0.4 of the box width out on each axis at 0.8 of its height, turned by the subject's
            // yaw; a width of 1.0 puts it 0.4 from centre.
            final Vec3 side = new Vec3(
                sx * subject.getBbWidth() * 0.4,
                subject.getBbHeight() * 0.8,
                sz * subject.getBbWidth() * 0.4
            ).yRot(-subject.getYRot() * Mth.DEG_TO_RAD);
            // Same corner on the holder at 0.42 of its width and 0.15 above its feet, turned by
            // the holder's yaw, then shifted by end into subject-relative space.
            final Vec3 other = new Vec3(
                sx * holder.getBbWidth() * 0.42,
                0.15,
                sz * holder.getBbWidth() * 0.42
            ).yRot(-holder.getYRot() * Mth.DEG_TO_RAD).add(end);
            // Plane 0 widens the cord along x and y, plane 1 along z and y, so it keeps some width
            // from most viewing angles.
            for (int plane = 0; plane < 2; plane++) {
                vertex(consumer, matrix, side, plane, -0.025F, 1.0F, light);
                // Points i/24 for i from 0 to 24 give 25 evenly spaced points on a straight line,
                // with no sag.
                for (int i = 0; i <= 24; i++) {
                    final Vec3 point = side.lerp(other, i / 24.0);
                    // Alternating full and 0.75 brightness stripes the cord along its length.
                    final float shade = i % 2 == 0 ? 1.0F : 0.75F;
                    // Each point emits a pair at -0.025 and +0.025, making the cord 0.05 wide.
                    for (int width = 0; width < 2; width++) vertex(consumer, matrix, point, plane, width == 0 ? -0.025F : 0.025F, shade, light);
                }
                vertex(consumer, matrix, other, plane, 0.025F, 1.0F, light);
            }
        }
        return true;
    }

    private static void vertex(final VertexConsumer consumer, final Matrix4f matrix, final Vec3 point, final int plane, final float off, final float shade, final int light) {
        // For shade 0.75 the colour is (0.375, 0.3, 0.225) at full alpha; off moves y in both
        // planes but only x or z, depending on the plane.
        consumer.addVertex(matrix, (float) point.x + (plane == 0 ? off : 0.0F), (float) point.y + off, (float) point.z + (plane == 1 ? off : 0.0F))
            .setColor(0.5F * shade, 0.4F * shade, 0.3F * shade, 1.0F)
            .setLight(light);
    }
}
