// Stand-in for Minecraft's ModelPart (not the game): only what futurebackport calls.
package net.minecraft.client.model.geom;

import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.Set;
import java.util.stream.Stream;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import net.minecraft.core.Direction;
import org.joml.Quaternionf;
import org.joml.Vector3f;

public class ModelPart {
    public float x, y, z, xRot, yRot, zRot;
    public float xScale = 1.0F, yScale = 1.0F, zScale = 1.0F;
    public boolean visible = true, skipDraw;
    private final List<Cube> cubes;
    private final Map<String, ModelPart> children;
    private PartPose initialPose = PartPose.ZERO;

    public ModelPart(List<Cube> cubes, Map<String, ModelPart> children) {
        this.cubes = cubes;
        this.children = children;
    }

    public void setInitialPose(PartPose pose) { this.initialPose = pose; }
    public PartPose getInitialPose() { return initialPose; }

    public void resetPose() {
        x = initialPose.x; y = initialPose.y; z = initialPose.z;
        xRot = initialPose.xRot; yRot = initialPose.yRot; zRot = initialPose.zRot;
        xScale = yScale = zScale = 1.0F;
    }

    public void copyFrom(ModelPart o) {
        x = o.x; y = o.y; z = o.z; xRot = o.xRot; yRot = o.yRot; zRot = o.zRot;
        xScale = o.xScale; yScale = o.yScale; zScale = o.zScale;
    }

    public boolean hasChild(String name) { return children.containsKey(name); }

    public ModelPart getChild(String name) {
        ModelPart child = children.get(name);
        if (child == null) throw new NoSuchElementException("Can't find part " + name);
        return child;
    }

    public Stream<ModelPart> getAllParts() { return Stream.concat(Stream.of(this), children.values().stream().flatMap(ModelPart::getAllParts)); }

    public void render(PoseStack poseStack, VertexConsumer buffer, int packedLight, int packedOverlay) { render(poseStack, buffer, packedLight, packedOverlay, -1); }

    public void render(PoseStack poseStack, VertexConsumer buffer, int packedLight, int packedOverlay, int color) {
        if (!visible || cubes.isEmpty() && children.isEmpty()) return;
        poseStack.pushPose();
        translateAndRotate(poseStack);
        if (!skipDraw) for (Cube cube : cubes) cube.compile(poseStack.last(), buffer, packedLight, packedOverlay, color);
        for (ModelPart child : children.values()) child.render(poseStack, buffer, packedLight, packedOverlay, color);
        poseStack.popPose();
    }

    public void translateAndRotate(PoseStack poseStack) {
        poseStack.translate(x / 16.0F, y / 16.0F, z / 16.0F);
        if (xRot != 0.0F || yRot != 0.0F || zRot != 0.0F) poseStack.mulPose(new Quaternionf().rotationZYX(zRot, yRot, xRot));
        if (xScale != 1.0F || yScale != 1.0F || zScale != 1.0F) poseStack.scale(xScale, yScale, zScale);
    }

    public static class Cube {
        private static final int[][] FACE_CORNERS = {{0, 1, 5, 4}, {2, 6, 7, 3}, {1, 0, 2, 3}, {4, 5, 7, 6}, {0, 4, 6, 2}, {5, 1, 3, 7}};
        public final float minX, minY, minZ, maxX, maxY, maxZ;
        private final Set<Direction> visibleFaces;
        private final float[] uvs;

        public Cube(int texU, int texV, float x, float y, float z, float width, float height, float depth, float growX, float growY,
                float growZ, boolean mirror, float texWidth, float texHeight, Set<Direction> visibleFaces) {
            minX = x - growX; minY = y - growY; minZ = z - growZ;
            maxX = x + width + growX; maxY = y + height + growY; maxZ = z + depth + growZ;
            this.visibleFaces = visibleFaces;
            float u0 = (mirror ? texU + width : texU) / texWidth, u1 = (mirror ? texU : texU + width) / texWidth;
            float v0 = texV / texHeight, v1 = (texV + height) / texHeight;
            // Every face gets this same width-by-height texture rectangle, so depth is ignored,
            // whereas the game's box mapping gives each face its own region of the texture.
            uvs = new float[] {u1, v0, u0, v0, u0, v1, u1, v1};
        }

        public void compile(PoseStack.Pose pose, VertexConsumer consumer, int packedLight, int packedOverlay, int color) {
            for (Direction d : visibleFaces) {
                Vector3f n = pose.transformNormal(new Vector3f(d.getStepX(), d.getStepY(), d.getStepZ()), new Vector3f());
                for (int i = 0; i < 4; i++) {
                    int c = FACE_CORNERS[d.ordinal()][i];
                    consumer.addVertex(pose.pose(), ((c & 1) == 0 ? minX : maxX) / 16.0F, ((c & 2) == 0 ? minY : maxY) / 16.0F,
                                    ((c & 4) == 0 ? minZ : maxZ) / 16.0F)
                            .setColor(color).setUv(uvs[i * 2], uvs[i * 2 + 1]).setOverlay(packedOverlay).setLight(packedLight)
                            .setNormal(n.x(), n.y(), n.z());
                }
            }
        }
    }
}
