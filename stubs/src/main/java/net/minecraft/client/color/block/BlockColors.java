// Stand-in for Minecraft's BlockColors (not the game): only what futurebackport calls.
package net.minecraft.client.color.block;

import java.util.HashMap;
import java.util.Map;
import javax.annotation.Nullable;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.BlockAndTintGetter;
import net.minecraft.world.level.FoliageColor;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

public class BlockColors {
    private final Map<Block, BlockColor> colors = new HashMap<>();

    /** The game's own tints: vanilla leaves take the foliage colour (the stand-in has no biome colormap, so its default). */
    public BlockColors() {
        // Only these two blocks are tinted here; the game tints jungle, acacia and mangrove leaves
        // and vines the same way, and gives birch and spruce leaves fixed colours.
        register((state, level, pos, tintIndex) -> FoliageColor.getDefaultColor(), Blocks.OAK_LEAVES, Blocks.DARK_OAK_LEAVES);
    }

    public void register(BlockColor color, Block... blocks) { for (Block block : blocks) colors.put(block, color); }
    public int getColor(BlockState state, @Nullable BlockAndTintGetter level, @Nullable BlockPos pos, int tintIndex) {
        BlockColor color = colors.get(state.getBlock());
        return color == null ? -1 : color.getColor(state, level, pos, tintIndex);
    }
}
