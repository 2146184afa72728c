// Stand-in for Mojang's BufferUploader (not the game): records the meshes drawn.
package com.mojang.blaze3d.vertex;

import java.util.ArrayList;
import java.util.List;

public class BufferUploader {
    public static final List<MeshData> DRAWN = new ArrayList<>();
    /**
     * Draws nothing and never closes the mesh, unlike the game.
     */
    public static void drawWithShader(MeshData mesh) { DRAWN.add(mesh); }
}
