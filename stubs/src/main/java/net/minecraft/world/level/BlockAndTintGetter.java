// Stand-in for Minecraft's BlockAndTintGetter (not the game): only what futurebackport calls.
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;

public interface BlockAndTintGetter extends BlockGetter {
    int getBlockTint(BlockPos pos, ColorResolver resolver);

    int getBrightness(LightLayer layer, BlockPos pos);
}
