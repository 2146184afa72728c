// Stand-in for Minecraft's CubeListBuilder (not the game): collects boxes, baked into ModelPart cubes for a texture size.
package net.minecraft.client.model.geom.builders;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;
import java.util.function.BiFunction;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.core.Direction;

public class CubeListBuilder {
    private final List<BiFunction<Float, Float, ModelPart.Cube>> boxes = new ArrayList<>();
    private int u, v;
    private boolean mirror;

    public static CubeListBuilder create() { return new CubeListBuilder(); }
    public CubeListBuilder texOffs(int u, int v) { this.u = u; this.v = v; return this; }
    public CubeListBuilder mirror(boolean mirror) { this.mirror = mirror; return this; }
    public CubeListBuilder addBox(float x, float y, float z, float w, float h, float d) { return addBox(x, y, z, w, h, d, new CubeDeformation(0.0F)); }

    public CubeListBuilder addBox(float x, float y, float z, float w, float h, float d, CubeDeformation g) {
        int bu = u, bv = v;
        boolean m = mirror;
        boxes.add((tw, th) -> new ModelPart.Cube(bu, bv, x, y, z, w, h, d, g.growX, g.growY, g.growZ, m, tw, th, EnumSet.allOf(Direction.class)));
        return this;
    }

    List<ModelPart.Cube> bake(int texWidth, int texHeight) { List<ModelPart.Cube> l = new ArrayList<>(); boxes.forEach(b -> l.add(b.apply((float) texWidth, (float) texHeight))); return l; }
}
