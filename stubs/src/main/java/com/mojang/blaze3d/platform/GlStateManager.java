// Stand-in for Mojang's GlStateManager (not the game): only the blend factors futurebackport names.
package com.mojang.blaze3d.platform;

public class GlStateManager {
    public enum SourceFactor { ONE, SRC_ALPHA }
    public enum DestFactor { ONE, ONE_MINUS_SRC_ALPHA, ZERO }
}
