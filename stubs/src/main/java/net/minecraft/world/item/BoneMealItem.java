// Stand-in for Minecraft's BoneMealItem (not the game): bone meal used on a block grows it.
package net.minecraft.world.item;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.BonemealableBlock;
import net.minecraft.world.level.block.state.BlockState;

public class BoneMealItem extends Item {
    public BoneMealItem(Properties properties) { super(properties); }

    @Override
    public InteractionResult useOn(UseOnContext context) {
        return growCrop(context.getItemInHand(), context.getLevel(), context.getClickedPos()) ? InteractionResult.sidedSuccess(context.getLevel().isClientSide) : InteractionResult.PASS;
    }

    /** A valid target takes one bone meal; on the server it grows when its success roll passes. */
    public static boolean growCrop(ItemStack stack, Level level, BlockPos pos) {
        BlockState state = level.getBlockState(pos);
        if (!(state.getBlock() instanceof BonemealableBlock block) || !block.isValidBonemealTarget(level, pos, state)) return false;
        if (level instanceof ServerLevel server) {
            if (block.isBonemealSuccess(level, level.random, pos, state)) block.performBonemeal(server, level.random, pos, state);
            stack.shrink(1);
        }
        return true;
    }
}
