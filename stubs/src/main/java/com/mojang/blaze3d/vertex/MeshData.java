// Stand-in for Mojang's MeshData (not the game): the vertices a BufferBuilder collected.
package com.mojang.blaze3d.vertex;

import java.util.List;

public record MeshData(VertexFormat.Mode mode, VertexFormat format, List<float[]> vertices) { }
