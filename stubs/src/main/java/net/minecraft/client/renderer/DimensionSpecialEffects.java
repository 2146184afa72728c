// Stand-in for Minecraft's DimensionSpecialEffects (not the game): only the sky type futurebackport reads.
package net.minecraft.client.renderer;

public class DimensionSpecialEffects {
    private final SkyType skyType;
    /**
     * Only the sky type; Minecraft's constructor also takes cloud level and flags.
     */
    public DimensionSpecialEffects(SkyType skyType) { this.skyType = skyType; }
    public SkyType skyType() { return skyType; }

    public enum SkyType { NONE, NORMAL, END }
}
