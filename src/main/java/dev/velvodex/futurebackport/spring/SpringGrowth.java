/*
 * Runs a cactus growth tick that can also sprout a flower. It skips unloaded areas and blocked
 * tops, then measures the stack height by counting the cactus blocks below. The tick respects the
 * platform's crop-growth hooks. Depending on age and height, it places a flower or a new cactus
 * segment on top, advances the age, and fires the post-growth hook.
 */
package dev.velvodex.futurebackport.spring;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.CactusBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.common.CommonHooks;

public final class SpringGrowth {
    private SpringGrowth() {
    }

    public static void cactus(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {
        if (!level.isAreaLoaded(pos, 1)) {
            return;
        }
        BlockPos above = pos.above();
        if (!level.isEmptyBlock(above)) {
            return;
        }
        int height = 1;
        // Counts this block plus the connected cactus blocks below it, stopping at the world's
        // minimum build height. A block with two cacti under it gives a height of 3.
        while (pos.getY() - height >= level.getMinBuildHeight() && level.getBlockState(pos.below(height)).is(Blocks.CACTUS)) {
            height++;
        }
        int age = state.getValue(CactusBlock.AGE);
        // A stack of height 3 or more at age 15 cannot grow, and the crop hook can veto growth.
        if (height >= 3 && age == 15 || !CommonHooks.canCropGrow(level, above, state, true)) {
            return;
        }
        // At age 8 a flower may sprout on top; taller cacti flower more often.
        if (age == 8 && Blocks.CACTUS.defaultBlockState().canSurvive(level, above)
                && random.nextDouble() <= (height >= 3 ? 0.25d : 0.1d)) {
            level.setBlockAndUpdate(above, SpringPlants.CACTUS_FLOWER.get().defaultBlockState());
        } else if (age == 15 && height < 3) {
            level.setBlockAndUpdate(above, Blocks.CACTUS.defaultBlockState());
            level.setBlock(pos, state.setValue(CactusBlock.AGE, 0), Block.UPDATE_INVISIBLE);
        }
        if (age < 15) {
            // Any age under 15 advances by one whether or not a block was placed, so the age keeps
            // rising after a flower appears at age 8.
            level.setBlock(pos, state.setValue(CactusBlock.AGE, age + 1), Block.UPDATE_INVISIBLE);
        }
        CommonHooks.fireCropGrowPost(level, pos, state);
    }
}
