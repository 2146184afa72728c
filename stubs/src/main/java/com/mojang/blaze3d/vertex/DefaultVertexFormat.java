// Stand-in for Mojang's DefaultVertexFormat (not the game): only what futurebackport calls.
package com.mojang.blaze3d.vertex;

public class DefaultVertexFormat {
    public static final VertexFormat POSITION_TEX_COLOR = new VertexFormat("position_tex_color");
}
