/*
 * Places the stored sulfur cube when its bucket is used on a block, then gives back an empty
 * bucket. The client only reports success, while the server spawns the cube, and a failed spawn
 * leaves the bucket unchanged.
 */
package dev.velvodex.futurebackport.chaos;

import net.minecraft.core.BlockPos;
import net.minecraft.core.component.DataComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundSource;
import net.minecraft.stats.Stats;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.ItemUtils;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.component.CustomData;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.gameevent.GameEvent;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;

public final class SulfurCubeBucketItem extends Item {
    public SulfurCubeBucketItem(Properties properties) {super(properties);}

    @Override public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.getItemInHand(hand);
        // Ignoring fluids means the ray passes through water and targets the block behind it.
        BlockHitResult hit = getPlayerPOVHitResult(level, player, ClipContext.Fluid.NONE);
        if (hit.getType() != HitResult.Type.BLOCK) return InteractionResultHolder.pass(stack);
        BlockPos clicked = hit.getBlockPos();
        // A replaceable block such as grass is spawned into directly; otherwise the cell in front
        // of the clicked face is used.
        BlockPos target = level.getBlockState(clicked).canBeReplaced() ? clicked : clicked.relative(hit.getDirection());
        if (!level.mayInteract(player, clicked) || !player.mayUseItemAt(target, hit.getDirection(), stack)) return InteractionResultHolder.fail(stack);
        // Clients stop here with success, so the hand swings; only the server spawns the cube.
        if (!(level instanceof ServerLevel server)) return InteractionResultHolder.success(stack);
        if (!release(server, target, stack, player)) return InteractionResultHolder.fail(stack);
        player.awardStat(Stats.ITEM_USED.get(this));
        // ItemUtils swaps the used stack for an empty bucket.
        return InteractionResultHolder.success(ItemUtils.createFilledResult(stack, player, new ItemStack(Items.BUCKET), false));
    }

    public static boolean release(ServerLevel level, BlockPos pos, ItemStack stack, Player player) {
        SulfurCube cube = ChaosContent.CUBE.get().create(level);
        if (cube == null) return false;
        // Restores the saved cube data, or empty data when the bucket has none.
        cube.loadFromBucketTag(stack.getOrDefault(DataComponents.BUCKET_ENTITY_DATA, CustomData.EMPTY).copyTag());
        cube.setCustomName(stack.get(DataComponents.CUSTOM_NAME));
        // Centres the cube on the block with a random yaw.
        cube.moveTo(pos.getX() + 0.5D, pos.getY(), pos.getZ() + 0.5D, level.random.nextFloat() * 360F, 0F);
        // Spawning fails outside the world border or inside blocks or entities; the false result
        // makes use fail and keep the bucket.
        if (!level.getWorldBorder().isWithinBounds(cube.getBoundingBox()) || !level.noCollision(cube) || !level.addFreshEntity(cube)) return false;
        level.playSound(null, pos, ChaosSounds.get("item.bucket.empty_sulfur_cube"), SoundSource.NEUTRAL, 1F, 1F);
        level.gameEvent(player, GameEvent.ENTITY_PLACE, pos);
        return true;
    }
}
