/*
 * A model cube that draws quads taken from data instead of its box faces. The superclass still
 * gets the bounds, but compile emits only the stored faces. It scales vertex positions from pixels
 * to blocks and transforms each face normal by the current pose. OfficialGeometry.parse creates
 * these cubes from JSON.
 */
package dev.velvodex.futurebackport.client.geometry;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import java.util.EnumSet;
import java.util.List;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.core.Direction;

import org.joml.Vector3f;

/**
 * A model cube drawn from explicit quads with their own vertices and normals
 * instead of the six box faces.
 */
public final class BakedGeometryCube extends ModelPart.Cube {
    private final List<Face> faces;

    public BakedGeometryCube(float minX, float minY, float minZ, float maxX, float maxY, float maxZ,
            List<Face> faces) {
        // Sizes are the max minus the min. For example, bounds from -4,0,-4 to 4,8,4 give 8,8,8.
        // The superclass also gets no inflation, no mirroring and a 64x64 texture.
        super(0, 0, minX, minY, minZ, maxX - minX, maxY - minY, maxZ - minZ,
                0.0F, 0.0F, 0.0F, false, 64.0F, 64.0F, EnumSet.allOf(Direction.class));
        // The copy makes the face list immutable.
        this.faces = List.copyOf(faces);
    }

    @Override
    public void compile(PoseStack.Pose pose, VertexConsumer consumer, int packedLight,
            int packedOverlay, int color) {
        for (Face face : faces) {
            // Each face normal is transformed once, into a fresh vector, and shared by all of that
            // face's vertices.
            Vector3f normal = pose.transformNormal(new Vector3f(face.nx(), face.ny(), face.nz()),
                    new Vector3f());
            for (Vertex vertex : face.vertices()) {
                // Dividing by 16 turns pixel units into block units, so x=8 becomes 0.5. UVs are
                // passed through unchanged.
                consumer.addVertex(pose.pose(), vertex.x() / 16.0F, vertex.y() / 16.0F,
                                vertex.z() / 16.0F)
                        .setColor(color)
                        .setUv(vertex.u(), vertex.v())
                        .setOverlay(packedOverlay)
                        .setLight(packedLight)
                        .setNormal(normal.x, normal.y, normal.z);
            }
        }
    }

    /**
     * Positions are in model pixels. The u and v values are used exactly as stored.
     */
    public record Vertex(float x, float y, float z, float u, float v) {
    }

    /**
     * The normal is given in model space. The parser only builds faces that have exactly four
     * vertices.
     */
    public record Face(float nx, float ny, float nz, List<Vertex> vertices) {
    }
}
