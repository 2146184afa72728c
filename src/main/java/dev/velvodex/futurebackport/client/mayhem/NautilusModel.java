/*
 * Builds a nautilus-shaped model from geometry loaded by asset name and animates it. Each frame it
 * resets every part, tilts the core by head pitch, bobs the core and opens and closes the mouth
 * while in water, and pulls the body back with the mouth held when dashing. The adult, baby,
 * coral, armor and saddle models all use this class, so each asset must contain root, body and the
 * three mouth parts.
 */
package dev.velvodex.futurebackport.client.mayhem;

import dev.velvodex.futurebackport.client.geometry.OfficialGeometry;
import dev.velvodex.futurebackport.mayhem.Nautilus;

import net.minecraft.client.model.HierarchicalModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;

public final class NautilusModel extends HierarchicalModel<Nautilus> {
    private final ModelPart root;
    private final ModelPart core;
    private final ModelPart body;
    private final ModelPart upper;
    private final ModelPart lower;
    private final ModelPart inner;

    public NautilusModel(String asset) {
        this.root = OfficialGeometry.load(
                ResourceLocation.fromNamespaceAndPath(
                        "futurebackport",
                        "mayhem/" + asset));
        this.core = this.root.getChild("root");
        this.body = this.core.getChild("body");
        this.upper = this.body.getChild("upper_mouth");
        this.lower = this.body.getChild("lower_mouth");
        this.inner = this.body.getChild("inner_mouth");
    }

    @Override
    public ModelPart root() {
        return this.root;
    }

    @Override
    public void setupAnim(
            Nautilus entity, float limbSwing, float limbSwingAmount, float age,
            float yaw, float pitch) {
        // The reset must come first because later steps add to y and z; without it those offsets
        // would build up every frame.
        this.root.getAllParts().forEach(ModelPart::resetPose);
        // Pitch is clamped to ±45 degrees and scaled to 35%, so looking 45° gives 45 × 0.01745 ×
        // 0.35 ≈ 0.275 rad of tilt.
        this.core.xRot = Mth.clamp(pitch, -45.0F, 45.0F) * Mth.DEG_TO_RAD * 0.35F;
        // In water, open swings between -1 and 1 over time; out of water it stays 0, which leaves
        // the mouth closed and the core still.
        float open = entity.isInWater() ? Mth.sin(age * 0.22F) : 0.0F;
        if (entity.isInWater()) {
            this.core.y += Mth.sin(age * 0.08F) * 0.25F;
        }
        this.upper.xRot = open * 0.055F;
        this.lower.xRot = -open * 0.055F;
        this.inner.z += open * 0.35F;
        // Dashing overwrites the mouth angles set above, but the inner mouth's z shift from open
        // still applies.
        if (entity.isDashing()) {
            this.body.z -= 1.25F;
            this.upper.xRot = -0.12F;
            this.lower.xRot = 0.12F;
        }
    }
}
