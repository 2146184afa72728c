// Stand-in for Minecraft's BlockPlaceContext (not the game): only what futurebackport calls.
package net.minecraft.world.item.context;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;

public class BlockPlaceContext extends UseOnContext {
    protected boolean replaceClicked;

    public BlockPlaceContext(UseOnContext context) { this(context.getLevel(), context.getPlayer(), context.getHand(), context.getItemInHand(), context.getHitResult()); }

    public BlockPlaceContext(Level level, Player player, InteractionHand hand, ItemStack stack, BlockHitResult hitResult) {
        super(level, player, hand, stack, hitResult);
        replaceClicked = level.getBlockState(hitResult.getBlockPos()).canBeReplaced(this);
    }

    @Override public BlockPos getClickedPos() { return replaceClicked ? super.getClickedPos() : super.getClickedPos().relative(getClickedFace()); }

    public boolean canPlace() { return replaceClicked || getLevel().getBlockState(getClickedPos()).canBeReplaced(this); }

    /**
     * Takes the first entry after the clicked-face reordering, so unless the clicked block is
     * replaced this is the face's opposite; the game takes the first of the unreordered look
     * order.
     */
    public Direction getNearestLookingDirection() { return getNearestLookingDirections()[0]; }

    public Direction getNearestLookingVerticalDirection() { return getPlayer() != null && getPlayer().getXRot() < 0.0F ? Direction.UP : Direction.DOWN; }

    public Direction[] getNearestLookingDirections() {
        Direction[] nearest = getPlayer() == null ? new Direction[] {Direction.DOWN, Direction.NORTH, Direction.EAST, Direction.SOUTH, Direction.WEST, Direction.UP}
                : Direction.orderedByNearest(getPlayer());
        if (replaceClicked) return nearest;
        List<Direction> result = new ArrayList<>(List.of(nearest));
        result.remove(getClickedFace().getOpposite());
        result.add(0, getClickedFace().getOpposite());
        return result.toArray(Direction[]::new);
    }
}
