// Stand-in for NeoForge's CommonHooks (not the real one): only what futurebackport calls.
package net.neoforged.neoforge.common;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

public final class CommonHooks {
    private CommonHooks() { }
    /**
     * Unlike NeoForge, posts no crop-grow event, and canCropGrow just returns def.
     */
    public static boolean canCropGrow(Level level, BlockPos pos, BlockState state, boolean def) { return def; }
    public static void fireCropGrowPost(Level level, BlockPos pos, BlockState state) { }
}
