// Stand-in for Minecraft's PartPose (not the game): only what futurebackport calls.
package net.minecraft.client.model.geom;

public final class PartPose {
    public static final PartPose ZERO = offset(0.0F, 0.0F, 0.0F);
    public final float x, y, z, xRot, yRot, zRot;

    private PartPose(float x, float y, float z, float xRot, float yRot, float zRot) { this.x = x; this.y = y; this.z = z; this.xRot = xRot; this.yRot = yRot; this.zRot = zRot; }
    public static PartPose offset(float x, float y, float z) { return new PartPose(x, y, z, 0.0F, 0.0F, 0.0F); }
    public static PartPose offsetAndRotation(float x, float y, float z, float xRot, float yRot, float zRot) { return new PartPose(x, y, z, xRot, yRot, zRot); }
}
