// Stand-in for Minecraft's HoneycombItem (not the game): only what futurebackport calls.
package net.minecraft.world.item;

import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

/** Honeycomb used on a block that NeoForge's waxables data map names turns it into its waxed block, keeping its properties. */
public class HoneycombItem extends Item {
    /** NeoForge's waxables data map, block to waxed block, as the start reads it from the data; an axe reads it backwards. */
    public static final Map<Block, Block> WAXABLES = new LinkedHashMap<>();

    public HoneycombItem(Properties properties) { super(properties); }

    @Override
    public InteractionResult useOn(UseOnContext context) {
        Level level = context.getLevel();
        BlockPos pos = context.getClickedPos();
        BlockState state = level.getBlockState(pos);
        Block waxed = WAXABLES.get(state.getBlock());
        if (waxed == null) return InteractionResult.PASS;
        // No block-change game event or advancement trigger follows, and signs are never waxed,
        // unlike Minecraft's honeycomb.
        context.getItemInHand().shrink(1);
        level.setBlock(pos, waxed.withPropertiesOf(state), 11);
        level.levelEvent(context.getPlayer(), 3003, pos, 0);
        return InteractionResult.sidedSuccess(level.isClientSide);
    }
}
