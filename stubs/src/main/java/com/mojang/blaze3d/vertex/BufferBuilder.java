// Stand-in for Mojang's BufferBuilder (not the game): records each vertex as {x,y,z, r,g,b,a, u,v, overlay u,v, light u,v, normal x,y,z}.
package com.mojang.blaze3d.vertex;

import java.util.ArrayList;
import java.util.List;

public class BufferBuilder implements VertexConsumer {
    public final VertexFormat.Mode mode;
    public final VertexFormat format;
    public final List<float[]> vertices = new ArrayList<>();

    public BufferBuilder(VertexFormat.Mode mode, VertexFormat format) { this.mode = mode; this.format = format; }
    private VertexConsumer set(int at, float... values) { System.arraycopy(values, 0, vertices.getLast(), at, values.length); return this; }
    /**
     * Unlike the game, this never checks that the previous vertex set every element of its format,
     * and it keeps all 16 slots whatever the format.
     */
    @Override public VertexConsumer addVertex(float x, float y, float z) { vertices.add(new float[16]); return set(0, x, y, z); }
    @Override public VertexConsumer setColor(int r, int g, int b, int a) { return set(3, r / 255F, g / 255F, b / 255F, a / 255F); }
    @Override public VertexConsumer setUv(float u, float v) { return set(7, u, v); }
    @Override public VertexConsumer setUv1(int u, int v) { return set(9, u, v); }
    @Override public VertexConsumer setUv2(int u, int v) { return set(11, u, v); }
    @Override public VertexConsumer setNormal(float x, float y, float z) { return set(13, x, y, z); }

    public MeshData buildOrThrow() {
        if (vertices.isEmpty()) throw new IllegalStateException("BufferBuilder was empty");
        return new MeshData(mode, format, List.copyOf(vertices));
    }
}
