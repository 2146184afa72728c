/*
 * Builds adult cow, pig and chicken meshes from a variant string. "cold" adds half a pixel of
 * inflation to the coated boxes, "warm" changes only the cow's horns, and any other string gives
 * plain geometry. The fur helper sets the inflation, which also shifts the uninflated snout, beak,
 * wattle and wings outward so they stay on the coat's surface. The legs helper places the four
 * identical cow and pig legs. The cow and chicken use 64 by 32 textures and the pig uses 64 by 64.
 */
package dev.velvodex.futurebackport.spring.client;

import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeDeformation;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;
import net.minecraft.util.Mth;

/**
 * Adult cow, pig and chicken meshes per climate variant. Part names are the ones CowModel, PigModel
 * and ChickenModel read, and the UVs keep the vanilla texture layouts, because the router swaps
 * only the model and the vanilla texture stays. Cold animals grow a fur coat (inflated body and
 * head); the warm cow has long sideways horns. The warm pig and chicken differ only by texture.
 */
public final class FarmModelGeometry {
    /**
     * A private constructor, since there are only static builders and no instances.
     */
    private FarmModelGeometry() {
    }

    public static LayerDefinition cow(String variant) {
        MeshDefinition mesh = new MeshDefinition();
        PartDefinition root = mesh.getRoot();
        float f = fur(variant);
        CubeDeformation fur = new CubeDeformation(f);
        // Horns are 1 x 3 x 1 upright on the crown, or 3 x 1 x 1 pointing out from the sides of
        // the warm cow's head.
        boolean warm = "warm".equals(variant);
        // In numbers, warm horns are 3 wide and 1 tall at y = -4, spanning x -7 to -4 and 4 to 7;
        // other horns are 1 wide and 3 tall at y = -5, spanning -5 to -4 and 4 to 5.
        float hornY = warm ? -4F : -5F, hornW = warm ? 3F : 1F, hornH = warm ? 1F : 3F;
        // Both horn boxes reuse texture offset (22, 0) and take no fur inflation, so they keep
        // their size on the cold cow; the head pivots at (0, 4, -8).
        root.addOrReplaceChild("head", CubeListBuilder.create()
                .texOffs(0, 0).addBox(-4F, -4F, -6F, 8F, 8F, 6F, fur)
                .texOffs(22, 0).addBox(-4F - hornW, hornY, -4F, hornW, hornH, 1F)
                .addBox(4F, hornY, -4F, hornW, hornH, 1F), PartPose.offset(0F, 4F, -8F));
        // The body box is modelled standing up and rotated a quarter turn to lie along z, with
        // the udder on its underside.
        root.addOrReplaceChild("body", CubeListBuilder.create()
                .texOffs(18, 4).addBox(-6F, -10F, -7F, 12F, 18F, 10F, fur)
                .texOffs(52, 0).addBox(-2F, 2F, -8F, 4F, 6F, 1F),
                PartPose.offsetAndRotation(0F, 5F, 2F, Mth.PI / 2F, 0F, 0F));
        // Cow legs are 12 long, so their pivots sit at y = 12, at x = ±4, hind z = 7 and front z =
        // -6.
        legs(root, 12F, 4F, -6F);
        return LayerDefinition.create(mesh, 64, 32);
    }

    public static LayerDefinition pig(String variant) {
        MeshDefinition mesh = new MeshDefinition();
        PartDefinition root = mesh.getRoot();
        float f = fur(variant);
        CubeDeformation fur = new CubeDeformation(f);
        // The snout starts at z = -9 - f. For the cold pig, the inflated head's front face is at
        // -8.5, and the snout spans -9.5 to -8.5, so it touches the coat.
        root.addOrReplaceChild("head", CubeListBuilder.create()
                .texOffs(0, 0).addBox(-4F, -4F, -8F, 8F, 8F, 8F, fur)
                .texOffs(16, 16).addBox(-2F, 0F, -9F - f, 4F, 3F, 1F), PartPose.offset(0F, 12F, -6F));
        root.addOrReplaceChild("body", CubeListBuilder.create()
                .texOffs(28, 8).addBox(-5F, -10F, -7F, 10F, 16F, 8F, fur),
                PartPose.offsetAndRotation(0F, 11F, 2F, Mth.PI / 2F, 0F, 0F));
        // Pig legs are 6 long, pivoting at y = 18 with x = ±3, hind z = 7 and front z = -5.
        legs(root, 6F, 3F, -5F);
        return LayerDefinition.create(mesh, 64, 64);
    }

    public static LayerDefinition chicken(String variant) {
        MeshDefinition mesh = new MeshDefinition();
        PartDefinition root = mesh.getRoot();
        float f = fur(variant);
        CubeDeformation fur = new CubeDeformation(f);
        // Head, beak and wattle share one pivot, so the beak and wattle follow the head's turns.
        PartPose neck = PartPose.offset(0F, 15F, -4F);
        root.addOrReplaceChild("head", CubeListBuilder.create()
                .texOffs(0, 0).addBox(-2F, -6F, -2F, 4F, 6F, 3F, fur), neck);
        // The beak moves forward by the fur: for the cold chicken it spans z -4.5 to -2.5, ending
        // on the inflated head's front face at -2.5.
        root.addOrReplaceChild("beak", CubeListBuilder.create()
                .texOffs(14, 0).addBox(-2F, -4F, -4F - f, 4F, 2F, 2F), neck);
        // red_thing is the part name the chicken model reads; it gets the same fur offset as the
        // beak.
        root.addOrReplaceChild("red_thing", CubeListBuilder.create()
                .texOffs(14, 4).addBox(-1F, -2F, -3F - f, 2F, 2F, 2F), neck);
        root.addOrReplaceChild("body", CubeListBuilder.create()
                .texOffs(0, 9).addBox(-3F, -4F, -3F, 6F, 8F, 6F, fur),
                PartPose.offsetAndRotation(0F, 16F, 0F, Mth.PI / 2F, 0F, 0F));
        // Both legs share one builder with no fur inflation and texture offset (26, 0), so cold
        // and plain chickens have the same legs.
        CubeListBuilder leg = CubeListBuilder.create().texOffs(26, 0).addBox(-1F, 0F, -3F, 3F, 5F, 3F);
        root.addOrReplaceChild("right_leg", leg, PartPose.offset(-2F, 19F, 1F));
        root.addOrReplaceChild("left_leg", leg, PartPose.offset(1F, 19F, 1F));
        // Wings hang flat against the sides, pushed out by the fur so they stay on its surface.
        root.addOrReplaceChild("right_wing", CubeListBuilder.create()
                .texOffs(24, 13).addBox(0F, 0F, -3F, 1F, 4F, 6F, fur), PartPose.offset(-4F - f, 13F, 0F));
        // The left wing mirrors the right: its pivot moves out by f and its box extends inward
        // from the pivot.
        root.addOrReplaceChild("left_wing", CubeListBuilder.create()
                .texOffs(24, 13).addBox(-1F, 0F, -3F, 1F, 4F, 6F, fur), PartPose.offset(4F + f, 13F, 0F));
        return LayerDefinition.create(mesh, 64, 32);
    }

    /** The cold variant's fur coat: half a pixel of growth on the body and head. */
    private static float fur(String variant) {
        // Any string other than "cold", including "warm", gives 0, so those variants get unchanged
        // box sizes and offsets.
        return "cold".equals(variant) ? 0.5F : 0F;
    }

    /**
     * Four 4-pixel-wide legs of the given length standing on y = 24, at x = plus or minus side,
     * hind legs at z = 7 and front legs at z = front.
     */
    private static void legs(PartDefinition root, float length, float side, float front) {
        // One 4 by length by 4 box with texture offset (0, 16) is shared by all four legs.
        CubeListBuilder leg = CubeListBuilder.create().texOffs(0, 16).addBox(-2F, 0F, -2F, 4F, length, 4F);
        // A pivot at 24 - length puts every foot on y = 24; for example, pig legs of length 6
        // pivot at y = 18 and span 18 to 24.
        root.addOrReplaceChild("right_hind_leg", leg, PartPose.offset(-side, 24F - length, 7F));
        root.addOrReplaceChild("left_hind_leg", leg, PartPose.offset(side, 24F - length, 7F));
        root.addOrReplaceChild("right_front_leg", leg, PartPose.offset(-side, 24F - length, front));
        root.addOrReplaceChild("left_front_leg", leg, PartPose.offset(side, 24F - length, front));
    }
}
