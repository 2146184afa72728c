// Stand-in for Minecraft's ServerPlayerGameMode (not the game): a player's use and break actions, as the server runs them.
package net.minecraft.server.level;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.ItemInteractionResult;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;

public class ServerPlayerGameMode {
    protected final ServerPlayer player;
    private GameType gameType = GameType.SURVIVAL;

    public ServerPlayerGameMode(ServerPlayer player) { this.player = player; }

    public GameType getGameModeForPlayer() { return gameType; }

    /**
     * Only instabuild and mayBuild change here. The game also sets flying, mayfly and
     * invulnerability, and returns false if the mode is unchanged.
     */
    public void changeGameModeForPlayer(GameType type) {
        gameType = type;
        player.getAbilities().instabuild = type == GameType.CREATIVE;
        player.getAbilities().mayBuild = type == GameType.SURVIVAL || type == GameType.CREATIVE;
    }

    /** A right click on a block: the block's useItemOn, then useWithoutItem, then the item's useOn (BlockItem placement, spawn eggs). */
    public InteractionResult useItemOn(ServerPlayer player, Level level, ItemStack stack, InteractionHand hand, BlockHitResult hit) {
        BlockState state = level.getBlockState(hit.getBlockPos());
        // A spectator always gets PASS here. The game opens the block's menu if it has one.
        if (gameType == GameType.SPECTATOR) return InteractionResult.PASS;
        boolean bypass = player.isSecondaryUseActive() && !(player.getMainHandItem().isEmpty() && player.getOffhandItem().isEmpty());
        if (!bypass) {
            ItemInteractionResult result = state.useItemOn(player.getItemInHand(hand), level, player, hand, hit);
            if (result.consumesAction()) return result.result();
            if (result == ItemInteractionResult.PASS_TO_DEFAULT_BLOCK_INTERACTION && hand == InteractionHand.MAIN_HAND) {
                InteractionResult plain = state.useWithoutItem(level, player, hit);
                if (plain.consumesAction()) return plain;
            }
        }
        if (stack.isEmpty() || player.getCooldowns().isOnCooldown(stack.getItem())) return InteractionResult.PASS;
        // Unlike the game, creative mode does not restore the stack's count after use.
        return stack.getItem().useOn(new UseOnContext(player, hand, hit));
    }

    /** A right click in the air: Item.use; an item with a use duration then runs its using ticks on the player's ticks. */
    public InteractionResult useItem(ServerPlayer player, Level level, ItemStack stack, InteractionHand hand) {
        if (gameType == GameType.SPECTATOR || player.getCooldowns().isOnCooldown(stack.getItem())) return InteractionResult.PASS;
        InteractionResultHolder<ItemStack> result = stack.getItem().use(level, player, hand);
        ItemStack after = result.getObject();
        if (after != stack || after.isEmpty()) player.setItemInHand(hand, after.isEmpty() ? ItemStack.EMPTY : after);
        return result.getResult();
    }

    /** Breaking a block: removed, then its drops from its loot table unless the player is in creative. */
    public boolean destroyBlock(BlockPos pos) {
        ServerLevel level = player.serverLevel();
        BlockState state = level.getBlockState(pos);
        if (state.isAir() || gameType == GameType.SPECTATOR) return false;
        BlockEntity blockEntity = level.getBlockEntity(pos);
        ItemStack tool = player.getMainHandItem();
        if (!tool.getItem().canAttackBlock(state, level, pos, player)) return false;
        if (!level.removeBlock(pos, false)) return false;
        // The tool is not worn down here, and no mining stat is counted, as the game does when a
        // block is broken.
        if (!player.isCreative() && player.hasCorrectToolForDrops(state)) {
            Block.dropResources(state, level, pos, blockEntity, player, tool);
        }
        return true;
    }
}
