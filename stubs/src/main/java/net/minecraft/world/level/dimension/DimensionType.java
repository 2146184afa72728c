// Stand-in for Minecraft's DimensionType (not the game): only what futurebackport calls.
package net.minecraft.world.level.dimension;

import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.Level;

public record DimensionType(boolean hasFixedTime, boolean hasSkyLight, boolean ultraWarm, int minY, int height) {
    /**
     * Any key other than the Nether or End gets overworld values here; in Minecraft, dimension
     * types come from registry data.
     */
    public static DimensionType forDimension(ResourceKey<Level> dimension) {
        if (Level.NETHER.equals(dimension)) return new DimensionType(true, false, true, 0, 256);
        return Level.END.equals(dimension) ? new DimensionType(true, false, false, 0, 256) : new DimensionType(false, true, false, -64, 384);
    }
}
