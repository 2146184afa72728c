// Stand-in for Mojang's VertexFormat (not the game): a named format and the draw modes.
package com.mojang.blaze3d.vertex;

public record VertexFormat(String name) {
    public enum Mode { LINES, TRIANGLES, QUADS }
}
